/*
 * Android runtime-permission helper for a React Native app, kept as a lazily created singleton.
 * checkPermissions is the main path: below API 23 it reports success at once; otherwise it checks
 * every permission, and if any is missing it asks through the PermissionAwareActivity with a
 * listener. That listener matches the request code, checks the grant results, then uses the
 * rationale check to report either a plain denial or a denial with "don't ask again".
 * permissionCheck reads the Context stored by setContext, so setContext must run first.
 */
package com.selmelin.reactNativePlugin.permission;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;

public class PermissionUtil {
    /**
     * The singleton keeps a Context in a static field, which is what this lint suppression covers.
     */
    @SuppressLint("StaticFieldLeak")
    private volatile static PermissionUtil instance = null;
    //上下文
    private Context context;

    /**
     * Only permissionCheck reads this field; the other checks take their Context as an argument.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Per matching request result, checkPermissions' flow calls exactly one of these three
     * methods.
     */
    public interface PermissionCallBack {
        void permissionsGranted();
        void permissionsDenied();
        void permissionsDeniedForever();
    }

    private PermissionUtil() {
    }

    /**
     * Double-checked locking; the volatile field ensures other threads never see a partly built
     * instance.
     */
    public static PermissionUtil getInstance() {
        if (instance == null) {
            synchronized(PermissionUtil.class) {
                if (instance == null) {
                    instance = new PermissionUtil();
                }
            }
        }
        return instance;
    }

    public boolean permissionCheck(String permissionName) {
        int permission = ActivityCompat.checkSelfPermission(this.context, permissionName);
        boolean isPermission = permission == PackageManager.PERMISSION_GRANTED;
        Log.d("====权限", isPermission + permissionName);
        return isPermission;
    }


    /**
     * Below API 23 this does nothing. The result arrives in the activity's own
     * onRequestPermissionsResult with code 111, not through a PermissionCallBack.
     */
    public void requestPermission(final Activity activity, String permissionName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(new String[]{permissionName}, 111);
        }
    }

    /**
     * 判断权限集合是否全部已授权
     */
    public boolean hasSelfPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            // Below API 23 no check runs, so the method returns true for any list, and an empty
            // list also returns true.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    public boolean verifyPermissions(int[] grantResults) {
        // An empty grantResults array (the request was interrupted) counts as not granted.
        if (grantResults.length == 0) {
            return false;
        }
        // For example {GRANTED, DENIED} returns false at the second entry.
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     *  校验权限 如果弹出权限框之后用户点击禁止后，
     *  再次弹出框会展示“是否已禁止权限申请” 如果选中 和 再次禁止时返回false
     *  可以根据该方法判断是选择禁止还是 选择禁止且不在提示
     *  如果选择禁止 则返回true
     */
    public boolean shouldShowRequestPermissionRationale(Context context,String ...permissions) {
        for (String permission : permissions) {
            // The context is cast to Activity, so passing any other Context throws
            // ClassCastException. A permission already granted is not a denial and is skipped.
            if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED
                    && !ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission)) {
                //禁止之后会返回false
                return false;
            }
        }
        //禁止之前会返回true
        return true;
    }



    /**
     * The callback may run synchronously, before this method returns. When a request is needed,
     * mActivity is cast to PermissionAwareActivity, so other activities throw ClassCastException.
     */
    public void checkPermissions(Activity mActivity, PermissionCallBack permissionCallBack, int code, String ...permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            permissionCallBack.permissionsGranted();
        } else {
            boolean hasPermissions = hasSelfPermissions(mActivity, permissions);
            if (!hasPermissions) {
                request((PermissionAwareActivity) mActivity, permissionCallBack,code,  permissions);
            } else {
                permissionCallBack.permissionsGranted();
            }
        }
    }


    private void request(PermissionAwareActivity activity, PermissionCallBack permissionCallBack,int requestCode, String[]permissions) {
        activity.requestPermissions(permissions, requestCode, new PermissionListener() {
            @Override
            public boolean onRequestPermissionsResult(int code, String[] permissions, int[] grantResults) {
                // Results for other request codes are ignored and no callback fires.
                if (code == requestCode) {
                    //先验证权限
                    if (PermissionUtil.this.verifyPermissions(grantResults)) {
                        //允许
                        permissionCallBack.permissionsGranted();
                    } else {
                        //验证是否可选择禁止且不在提示
                        if (PermissionUtil.this.shouldShowRequestPermissionRationale((Context) activity, permissions)) {
                            // At least one permission can still be asked for again, so this is an
                            // ordinary denial.
                            permissionCallBack.permissionsDenied();
                        }else{
                            // A denied permission has no rationale to show, which is treated as
                            // "don't ask again".
                            permissionCallBack.permissionsDeniedForever();
                        }
                    }
                }
                // True is returned whether or not the code matched.
                return true;
            }
        });
    }

}
