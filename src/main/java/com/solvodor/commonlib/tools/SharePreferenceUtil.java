/*
 * A single enum instance reads and writes strings in the private "share_data" preferences file.
 * getString and setValue each fetch that file through the application context and keep it in a
 * field. Missing keys read as "", and commit writes synchronously before returning.
 */
package com.solvodor.commonlib.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * @Description: 本地存储，USER 键下保存登录信息
 */
public enum SharePreferenceUtil {
    INSTANCE;

    private static final String NAME = "share_data";
    private static final String USER = "USER";

    private SharedPreferences sharedPreferences;

    public String getUSER() {
        return USER;
    }

    private SharedPreferences getShare(Context context) {
        sharedPreferences = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return sharedPreferences;
    }

    public String getString(Context context, String key) {
        return getShare(context).getString(key, "");
    }

    public void setValue(Context context, String key, String value) {
        getShare(context).edit().putString(key, value).commit();
    }

    /**
     * 清除已保存的全部数据
     */
    public void deletShare() {
        // The cached file exists only after getString or setValue has run on this instance, so
        // before that this call clears nothing.
        if (sharedPreferences != null) {
            sharedPreferences.edit().clear().commit();
        }
    }
}
