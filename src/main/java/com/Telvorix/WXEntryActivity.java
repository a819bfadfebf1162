/*
 * Finishes as soon as it is created, showing nothing and ignoring its launching intent.
 */
package com.Telvorix;

import android.app.Activity;
import android.os.Bundle;

public class WXEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
