/*
 * Adapts an OkGo string callback so a screen can show a spinner while a request runs, toast
 * failures, and get replies through a SuccessCallBack listener. OkGo calls onStart first, then
 * onSuccess or onError, then onFinish, so the dialog built in the constructor is shown at the
 * start and dismissed at the end. A reply reaches the listener's onSuccess only when its body
 * contains "success" and the parsed success field equals the string "true". Transport errors, and
 * bodies without that word, go to the listener's onError with one fixed message.
 */
package com.solvodor.democraticdeliberate.tools.http.callback;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.Window;

import com.alibaba.fastjson.JSON;
import com.solvodor.democraticdeliberate.tools.http.request.ResponseResult;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.magiclon.individuationtoast.ToastUtil;

public abstract class StringDialogCallback extends StringCallback {

    private ProgressDialog dialog;
    private boolean mNeedshowProgress = false;
    private boolean mNeedsToast = false;
    private Context mContext;
    private SuccessCallBack successCallBack;
    /**
     * Passed back with every listener call, so one listener can tell which request answered.
     */
    private int requestCode = 0;

    public StringDialogCallback(Context context, boolean needsProgress, boolean needsToast, int requestCode, SuccessCallBack successCallBack) {
        this.mContext = context;
        this.mNeedshowProgress = needsProgress;
        this.mNeedsToast = needsToast;
        this.successCallBack = successCallBack;
        this.requestCode = requestCode;
        // The dialog exists only when progress was asked for, and onStart and onFinish check it
        // for null, so a callback built without it never touches a window.
        if (mNeedshowProgress) {
            dialog = new ProgressDialog(mContext);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//消除标题
            dialog.setCanceledOnTouchOutside(false);
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.setMessage("请稍候...");
        }
    }

    @Override
    public void onStart(Request<String, ? extends Request> request) {
        if (mNeedshowProgress) {
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    @Override
    public void onSuccess(Response<String> response) {
        // A plain text check runs before parsing: a body that lacks the word, such as an HTML
        // error page, is reported as a server error and never reaches fastjson.
        if (!response.body().contains("success")) {
            try {
                if (mNeedsToast)
                    ToastUtil.showerror(mContext, "服务器出错了");
                successCallBack.onError("服务器出错了", requestCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ResponseResult responseResult = JSON.parseObject(response.body(), ResponseResult.class);
            if (responseResult.success.equals("true")) {
                try {
                    successCallBack.onSuccess(response.body(), requestCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // When success is anything other than "true", only the server's message is
                // toasted, and only if toasts are enabled; the listener gets neither onSuccess nor
                // onError.
                if (mNeedsToast)
                    ToastUtil.showerror(mContext, responseResult.message);
            }
        }
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        if (mNeedsToast) {
            ToastUtil.showerror(mContext, "服务器出错了");
        }
        try {
            // The listener receives the fixed message text, not the response object.
            successCallBack.onError("服务器出错了", requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFinish() {
        try {
            if (mNeedshowProgress && dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
