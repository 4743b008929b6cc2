// A stand-in for JPush's JPushInterface, for this project: the push service can't be had here, so setAlias
// only keeps the alias it was given.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    /** The alias from the last setAlias call. */
    public static String alias;

    private JPushInterface() {
    }

    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
    }
}
