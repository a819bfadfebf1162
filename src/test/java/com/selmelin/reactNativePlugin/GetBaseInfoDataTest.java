/*
 * Tests for getContactList, saveCookie, setNativeCookie and getMD5Digest on a module built by
 * ModuleHost, with results read through JsPromise.await. PhoneBook is a fake contacts provider
 * that only the contacts test registers under ContactsContract.AUTHORITY. It answers one row per
 * phone number, so the test can check that rows are grouped by contact and that numbers are
 * trimmed. The cookie tests read back SharePerference and the WebView CookieManager, and the
 * digest test checks that hex output is zero-padded.
 */
package com.selmelin.reactNativePlugin;

import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.webkit.CookieManager;

import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.selmelin.reactNativePlugin.Bean.SharePerference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** getContactList, saveCookie / setNativeCookie and getMD5Digest, as the JS side calls them. */
@RunWith(RobolectricTestRunner.class)
public class GetBaseInfoDataTest {
    /**
     * setUp replaces the host before each test.
     */
    private ModuleHost host;

    /** The phone's contacts: one phone-number row per number, as the contacts provider answers Phone.CONTENT_URI. */
    public static class PhoneBook extends ContentProvider {
        /**
         * Columns are contact id, display name and number: Ann's two rows share id 1 and must
         * become one contact with two numbers, and Bob's number has spaces around it.
         */
        static final Object[][] ROWS = {{1L, "Ann", "100 200"}, {1L, "Ann", "300"}, {2L, "Bob", " 400 "}};

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor carries exactly the requested columns, and any Uri other than
            // Phone.CONTENT_URI gets an empty cursor.
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.equals(Phone.CONTENT_URI)) {
                for (Object[] row : ROWS) {
                    MatrixCursor.RowBuilder builder = cursor.newRow();
                    for (String column : projection) {
                        // Maps a requested column to its place in the row, and a column it does
                        // not know gets null.
                        int i = Arrays.asList(Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER).indexOf(column);
                        builder.add(i < 0 ? null : row[i]);
                    }
                }
            }
            return cursor;
        }
    }

    @Before
    public void setUp() {
        host = new ModuleHost();
    }

    @Test
    public void contactListHasTheProvidersContactsWithTheirNumbers() {
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        JsPromise promise = new JsPromise();
        host.module.getContactList(promise);

        ReadableArray contacts = (ReadableArray) promise.await().value;
        // Three rows give two contacts.
        assertEquals(2, contacts.size());
        ReadableMap ann = contacts.getMap(0);
        assertEquals("Ann", ann.getString("name"));
        // phone is the contact's first number, with its inner space kept.
        assertEquals("100 200", ann.getString("phone"));
        assertEquals(Arrays.asList("100 200", "300"), ann.getArray("phones").toArrayList());
        ReadableMap bob = contacts.getMap(1);
        assertEquals("Bob", bob.getString("name"));
        // " 400 " loses only its outer spaces and becomes "400".
        assertEquals("400", bob.getString("phone"));
    }

    @Test
    public void saveCookieStoresTheSessionPartAndAnEmptyArrayStoresNothing() {
        JsPromise empty = new JsPromise();
        host.module.saveCookie(JavaOnlyArray.of(), empty);
        empty.await();
        // An empty array leaves the stored value reading back as "".
        assertEquals("", SharePerference.getValue("local_cookie", host.app));

        JsPromise saved = new JsPromise();
        // Only the first cookie's part before its first ";" is stored: "SESSION=abc; Path=/;
        // HttpOnly" becomes "SESSION=abc", and "other=1" is ignored.
        host.module.saveCookie(JavaOnlyArray.of("SESSION=abc; Path=/; HttpOnly", "other=1"), saved);
        assertEquals("存储成功", saved.await().value);
        assertEquals("SESSION=abc", SharePerference.getValue("local_cookie", host.app));
    }

    @Test
    public void setNativeCookieSetsTheWebViewCookie() {
        host.module.setNativeCookie("http://127.0.0.1/", "SESSION=abc");
        // Read back through CookieManager for the same URL.
        assertEquals("SESSION=abc", CookieManager.getInstance().getCookie("http://127.0.0.1/"));
    }

    @Test
    public void md5DigestsKeepTheirLeadingZeros() {
        // The second and third digests start with two and eight zero digits, so output that
        // dropped leading zeros would be 30 or 24 characters instead of 32.
        String[][] cases = {{"abc", "900150983cd24fb0d6963f7d28e17f72"}, {"363", "00411460f7c92d2124a67ea0f4cb5f85"},
                {"jk8ssl", "0000000018e6137ac2caab16074784a6"}};
        for (String[] c : cases) {
            JsPromise promise = new JsPromise();
            host.module.getMD5Digest(c[0], promise);
            assertEquals(c[1], promise.await().value);
        }
    }
}
