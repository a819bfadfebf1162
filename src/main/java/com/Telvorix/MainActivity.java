package com.Telvorix;

import android.os.Bundle;

import com.facebook.react.ReactActivity;
import com.selmelin.reactNativePlugin.Bean.Screen;
import com.selmelin.reactNativePlugin.Imp.DownHotZipWithoutFeel;

/**
 * The start activity: hosts React Native, shows the splash until JS calls hideScreen, and on coming back from the
 * background reloads a hot bundle that was downloaded without the user noticing.
 */
public class MainActivity extends ReactActivity {
    private long enterBackgroundTimeStamp;

    @Override
    protected String getMainComponentName() {
        return "Telvorix";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Screen.show(this, true, R.drawable.launch_screen);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        enterBackgroundTimeStamp = System.currentTimeMillis();
    }

    @Override
    protected void onResume() {
        super.onResume();
        DownHotZipWithoutFeel.reload(getFilesDir().getAbsolutePath() + "/bundle", this, enterBackgroundTimeStamp);
    }
}
