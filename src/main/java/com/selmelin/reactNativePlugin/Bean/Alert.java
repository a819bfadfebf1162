/*
 * Shows a non-cancellable alert with a title and message. The Exit button ends the whole process.
 * When canKeepAlive is true, a Continue button is also added; it dismisses the dialog and records
 * a value through LocalData.
 */
package com.selmelin.reactNativePlugin.Bean;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.selmelin.reactNativePlugin.localstorage.LocalData;

public class Alert {
    public static void showAlert(String title, String message,boolean canKeepAlive,final Activity activity) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setMessage(message);

        if (canKeepAlive == true){
            builder.setPositiveButton("继续", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Stores 2 under the key timeInApp before returning to the app.
                    LocalData.saveTime("timeInApp", 2, activity);
                }
            });
        }

        builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                closeApp();
            }
        });
        // Only creating and showing the dialog is posted to the UI thread, so showAlert may be
        // called from a worker thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                builder.setCancelable(false);
                Dialog noticeDialog = builder.create();
                noticeDialog.show();
            }
        });
    }

    private static void closeApp() {
        System.exit(0);
    }
}
