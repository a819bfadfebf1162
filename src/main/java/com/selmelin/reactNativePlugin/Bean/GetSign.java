/*
 * Static helpers that report the SHA1 fingerprint of the app's own signing certificate and check
 * whether a path is an executable file.
 */
package com.selmelin.reactNativePlugin.Bean;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.io.File;
import java.security.MessageDigest;

/**
 * 签名 SHA1 与文件可执行检查
 */
public class GetSign {

    /**
     * 签名证书的 SHA1, 形如 "XX:XX:...:XX"(大写, 冒号分隔); 取不到时返回 ""
     */
    public static String sHA1(Context context) {
        try {
            // Only the first signature is hashed, so a package signed by several certificates
            // reports one fingerprint.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            byte[] digest = MessageDigest.getInstance("SHA1").digest(signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < digest.length; i++) {
                if (i > 0) {
                    sb.append(':');
                }
                // The 0xff mask keeps negative bytes to two digits; SHA1's 20 bytes give 40
                // upper-case digits and 19 colons, 59 characters in all.
                sb.append(String.format("%02X", digest[i] & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Same value as sHA1 under a second name.
     */
    public static String getApkSha1Info(Context context) {
        return sHA1(context);
    }

    // 文件存在且可执行
    public static boolean isCanExecute(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        // canExecute reports the calling process's permission and is checked only for a file that
        // exists.
        return file.exists() && file.canExecute();
    }
}
