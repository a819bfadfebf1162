/*
 * Shows and hides a splash dialog over an activity, using the launch_screen layout with the given
 * drawable as the image background. The style is full-screen or normal, and the dialog cannot be
 * cancelled. Both calls post their work to the activity's UI thread. The dialog is held in a
 * static field, so hide dismisses the one created by the most recent show.
 */
package com.selmelin.reactNativePlugin.Bean;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.ImageView;

import com.selmelin.reactNativePlugin.R;

public class Screen {
    private static Dialog mSplashDialog;
    private static Activity mActivity;

    public static void show(final Activity activity, final boolean fullScreen,final int bgDrawable) {

        if (activity != null) {
            mActivity = activity;
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    // Skips creation when the activity is finishing, so no window is attached to
                    // an activity that is going away.
                    if (!activity.isFinishing()) {
                        mSplashDialog = new Dialog(activity, fullScreen ? R.style.SplashScreen_Fullscreen : R.style.SplashScreen_SplashTheme);

                        //设置页面背景
                        Window win = mSplashDialog.getWindow();
                        win.setContentView(R.layout.launch_screen);
                        ImageView imageView = win.findViewById(R.id.image);
                        imageView.setBackgroundResource(bgDrawable);

                        //不可取消
                        mSplashDialog.setCancelable(false);

                        if (!mSplashDialog.isShowing()) {
                            mSplashDialog.show();
                        }
                    }
                }
            });
        }

    }

    public static void hide(Activity activity) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    // Does nothing if show never created a dialog or it is already dismissed.
                    if (mSplashDialog != null && mSplashDialog.isShowing()) {
                        mSplashDialog.dismiss();
                    }
                }
            });
        }
    }
}
