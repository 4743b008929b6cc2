/*
 * Callback pair for CustomDialog's left (negative) and right (positive) buttons.
 */
package com.solvodor.commonlib.widget;

public interface OnCustomClickLister {
    void onLeftClick();

    void onRightClick();
}
