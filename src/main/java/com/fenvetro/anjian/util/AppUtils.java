package com.fenvetro.anjian.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;

/**
 * App-wide helpers: the installed version as the package manager reports it, and dp to pixel
 * conversion with the system display metrics (no Context needed).
 */
public class AppUtils {

    /**
     * The versionName of this app, or "" if the package cannot be found.
     */
    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    /**
     * The versionCode of this app, or 0 if the package cannot be found. It is sent to the server
     * to ask for a newer version.
     */
    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * Converts dp to whole pixels, rounded to the nearest pixel, e.g. 36dp at density 2.0 is 72px.
     */
    public static int dp2px(float dp) {
        // Uses the system's display metrics rather than an activity's, which is why no Context is
        // needed.
        float density = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values to the nearest pixel, e.g. 1.3dp at
        // density 1.5 is 1.95, plus 0.5, giving 2px.
        return (int) (dp * density + 0.5f);
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flag 0 asks only for the basic package fields, which include versionName and
            // versionCode.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The exception is logged and turned into null, which the public getters map to "" or
            // 0.
            e.printStackTrace();
            return null;
        }
    }
}
