/*
 * Stateless permission checks and requests over AndroidX compat APIs. One method checks whether a
 * single permission is held. Another reads a grant result out of a permission-result callback. A
 * third requests coarse location, adding notification posting on Android 13 and later when it is
 * not yet granted.
 */
package app.support;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import kotlin.collections.ArraysKt;

public final class PermissionHelper {
    public static final PermissionHelper INSTANCE = new PermissionHelper();

    public static final boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context,
                permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Finds the permission's position in the request array and reads the grant at that index. An
     * absent permission (index -1) or a grantResults array too short for that index gives false
     * instead of throwing.
     */
    public static final boolean isPermissionGranted(String permission, String[] permissions, int[] grantResults) {
        int i = ArraysKt.indexOf(permissions,
                permission);
        if (0 <= i && i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    /**
     * Both paths use the same requestCode. On API 33 and later, when POST_NOTIFICATIONS is
     * missing, location and notifications are requested in one dialog batch. Otherwise only coarse
     * location is requested.
     */
    public static final void requestLocationAndNotificationPermissions(Activity activity, int requestCode) {
        PermissionHelper permissionHelper = INSTANCE;
        String[] locationPermission = new String[]{"android.permission.ACCESS_COARSE_LOCATION"};
        String[] postNotificationPermission = new String[]{"android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.POST_NOTIFICATIONS"};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !hasPermission(activity, "android.permission.POST_NOTIFICATIONS")) {
            permissionHelper.requestPermissionsCompat(activity, postNotificationPermission, requestCode);
        } else {
            permissionHelper.requestPermissionsCompat(activity, locationPermission, requestCode);
        }
    }

    private final void requestPermissionsCompat(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    private PermissionHelper() {}
}
