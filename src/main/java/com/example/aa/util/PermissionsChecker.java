/*
 * Reports whether a set of runtime permissions still needs granting, checked through
 * ContextCompat.
 */
package com.example.aa.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class PermissionsChecker {

    /**
     * True when any of the permissions is not granted.
     */
    public static boolean lacksPermissions(Context context, String... permissions) {
        // Stops at the first permission that is not granted; with no permissions passed, the loop
        // is skipped and the result is false.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }
}
