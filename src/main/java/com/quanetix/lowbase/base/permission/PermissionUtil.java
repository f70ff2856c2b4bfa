/*
 * Opens the system app-details settings screen for a given package, where the user can grant
 * permissions by hand.
 */
package com.quanetix.lowbase.base.permission;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class PermissionUtil {

    /**
     * 打开应用详情设置页
     */
    public static void gotPermisstionSetting(Activity activity, String packageName) {
        // The package: scheme with the package name tells the details screen which app to show.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null));
        activity.startActivity(intent);
    }
}
