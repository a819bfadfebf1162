/*
 * Singleton reader that queries every phone-number row of the contacts provider sorted by display
 * name, folds the rows into one entry per contact id, and converts each entry into a React Native
 * map for the JS side. The cursor is closed before any map is built. A null activity or a null
 * cursor gives an empty list.
 */
package com.selmelin.reactNativePlugin.contacts;

import android.app.Activity;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 读取通讯录: 每个联系人一个 map, {name, phone(第一个号码), phones(全部号码)}
 * 需要 READ_CONTACTS 权限, 没有时 query 抛出 SecurityException
 */
public class Contacts {
    private static volatile Contacts instance;

    private Contacts() {
    }

    public static Contacts getInstance() {
        if (instance == null) {
            synchronized (Contacts.class) {
                if (instance == null) {
                    instance = new Contacts();
                }
            }
        }
        return instance;
    }

    public List<WritableMap> readContacts(Activity activity) {
        List<WritableMap> result = new ArrayList<>();
        if (activity == null) {
            return result;
        }
        // The three columns are read below by position 0, 1 and 2, so reordering this array
        // changes what each read means.
        String[] projection = {
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER
        };
        Cursor cursor = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                projection, null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
        if (cursor == null) {
            return result;
        }
        // 按联系人 id 归并号码, 保持查询顺序
        Map<Long, String> names = new LinkedHashMap<>();
        Map<Long, List<String>> phones = new LinkedHashMap<>();
        try {
            while (cursor.moveToNext()) {
                long id = cursor.getLong(0);
                String name = cursor.getString(1);
                String number = cursor.getString(2);
                // The first row seen for a contact fixes its name, and a null name is stored as
                // "".
                if (!names.containsKey(id)) {
                    names.put(id, name == null ? "" : name);
                    phones.put(id, new ArrayList<String>());
                }
                List<String> list = phones.get(id);
                // Numbers are trimmed before the duplicate check, so " 123" and "123" count once;
                // empty numbers are skipped, which can leave a contact with no numbers.
                if (!TextUtils.isEmpty(number) && !list.contains(number.trim())) {
                    list.add(number.trim());
                }
            }
        } finally {
            // Closing in finally releases the cursor even when reading a row throws.
            cursor.close();
        }
        for (Map.Entry<Long, String> entry : names.entrySet()) {
            List<String> list = phones.get(entry.getKey());
            WritableMap map = Arguments.createMap();
            map.putString("name", entry.getValue());
            // A contact without a usable number gets phone "" and an empty phones array.
            map.putString("phone", list.isEmpty() ? "" : list.get(0));
            WritableArray arr = Arguments.createArray();
            for (String number : list) {
                arr.pushString(number);
            }
            map.putArray("phones", arr);
            result.add(map);
        }
        return result;
    }
}
