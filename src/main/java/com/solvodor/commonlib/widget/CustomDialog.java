/*
 * An AlertDialog built with a title, a message and two buttons. The left label goes on the
 * negative button and calls onLeftClick, the right label goes on the positive button and calls
 * onRightClick, and AlertDialog dismisses itself after either click.
 */
package com.solvodor.commonlib.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * @Description: 提示框，左右两个按钮，点击后回调并关闭
 */
public class CustomDialog extends AlertDialog {

    public CustomDialog(Context context, String title, String message, String left, String right,
                        final OnCustomClickLister lister) {
        super(context);
        setTitle(title);
        setMessage(message);
        setButton(BUTTON_NEGATIVE, left, new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                lister.onLeftClick();
            }
        });
        setButton(BUTTON_POSITIVE, right, new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                lister.onRightClick();
            }
        });
    }
}
