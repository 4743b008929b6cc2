// A stand-in for the IndividuationToast library, for this project: every kind is a plain short Toast.
package com.magiclon.individuationtoast;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    private ToastUtil() {
    }

    public static void showwarning(Context context, String text) {
        show(context, text);
    }

    public static void showsuccess(Context context, String text) {
        show(context, text);
    }

    public static void showerror(Context context, String text) {
        show(context, text);
    }

    private static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
