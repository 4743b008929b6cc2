/*
 * Reads the versionCode of the running app's own package from PackageManager; if the package
 * lookup fails, the stack trace is printed and 0 is returned.
 */
package com.solvodor.commonlib.tools;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * @Description: 当前应用版本号
 */
public class APKVersionCodeUtils {

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
