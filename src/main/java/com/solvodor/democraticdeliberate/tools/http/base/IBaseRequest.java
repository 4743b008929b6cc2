/*
 * Base class for request classes. postRequestForCode posts form params with OkGo through a
 * StringDialogCallback, whose outcome is routed to the subclass's onRequestSuccess or
 * onRequestError along with the same request code. The subclass then picks a result class and
 * calls handleResult, which parses the body with fastjson, or calls handleError. Both forward to
 * successCallBack, which this class never assigns, so a subclass must set it before either is
 * called.
 */
package com.solvodor.democraticdeliberate.tools.http.base;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.solvodor.democraticdeliberate.tools.http.callback.StringDialogCallback;
import com.solvodor.democraticdeliberate.tools.http.callback.SuccessCallBack;

/**
 * @Description: 网络请求基类，请求结果按请求码交给子类解析，再回调给页面
 */
public abstract class IBaseRequest {
    protected Context mContext;
    protected SuccessCallBack successCallBack;

    public IBaseRequest(Context mContext) {
        this.mContext = mContext;
    }

    public abstract void onRequestSuccess(String response, int RequestCode);

    public abstract void onRequestError(Object response, int RequestCode);

    public void postRequestForCode(String url, HttpParams params, int requestCode, boolean isStringBody) {
        // This shorter overload always asks for toasts by passing needToast as true.
        postRequestForCode(url, params, requestCode, true, isStringBody);
    }

    public void postRequestForCode(String url, HttpParams params, int requestCode, boolean needToast, boolean isStringBody) {
        OkGo.<String>post(url).params(params).execute(new StringDialogCallback(mContext, isStringBody, needToast, requestCode,
                new SuccessCallBack() {
                    @Override
                    public void onSuccess(Object response, int RequestCode) {
                        // The callback's success value is cast to String, so it must be the raw
                        // response body.
                        onRequestSuccess((String) response, RequestCode);
                    }

                    @Override
                    public void onError(Object response, int RequestCode) {
                        onRequestError(response, RequestCode);
                    }
                }) {
        });
    }

    protected void handleResult(Class<?> clazz, String response, int RequestCode) {
        // For example, LoginResult.class turns the body into a LoginResult, which is handed on
        // with the unchanged request code.
        successCallBack.onSuccess(JSON.parseObject(response, clazz), RequestCode);
    }

    protected void handleError(Object response, int RequestCode) {
        successCallBack.onError(response, RequestCode);
    }
}
