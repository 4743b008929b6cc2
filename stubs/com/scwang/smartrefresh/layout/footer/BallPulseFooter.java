// A stand-in for SmartRefreshLayout's BallPulseFooter, for this project: a plain View that keeps its color.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.View;

public class BallPulseFooter extends View {

    private int animatingColor;

    public BallPulseFooter(Context context) {
        super(context);
    }

    public BallPulseFooter setAnimatingColor(int color) {
        animatingColor = color;
        return this;
    }
}
