package com.solvodor.democraticdeliberate.tools.http.request;

import android.content.Context;

import com.solvodor.democraticdeliberate.tools.http.base.IBaseRequest;
import com.solvodor.democraticdeliberate.tools.http.callback.SuccessCallBack;
import com.solvodor.democraticdeliberate.tools.http.resultbean.CommentsResultBean;
import com.solvodor.democraticdeliberate.tools.http.resultbean.DbResult;
import com.solvodor.democraticdeliberate.tools.http.resultbean.LoginResult;
import com.solvodor.democraticdeliberate.tools.http.resultbean.MsgResultBean;
import com.solvodor.democraticdeliberate.tools.http.resultbean.MyCommentsResultBean;
import com.solvodor.democraticdeliberate.tools.http.resultbean.TemporaryResult;
import com.lzy.okgo.model.HttpParams;

import java.io.File;

public class MyRequest extends IBaseRequest {
    public MyRequest(Context mContext, SuccessCallBack successCallBack) {
        super(mContext);
        this.mContext = mContext;
        this.successCallBack = successCallBack;
    }

    @Override
    public void onRequestSuccess(String response, int RequestCode) {
        switch (RequestCode) {
            case 0:
                handleResult(ResponseResult.class, response, RequestCode);
                break;
            case 1:
                handleResult(LoginResult.class, response, RequestCode);
                break;
            case 2:
                handleResult(DbResult.class, response, RequestCode);
                break;
            case 3:
                handleResult(ResponseResult.class, response, RequestCode);
                break;
            case 4:
                handleResult(CommentsResultBean.class, response, RequestCode);
                break;
            case 5:
                handleResult(ResponseResult.class, response, RequestCode);
                break;
            case 6:
                handleResult(ResponseResult.class, response, RequestCode);
                break;
            case 7:
                handleResult(MyCommentsResultBean.class, response, RequestCode);
                break;
            case 8:
                handleResult(MsgResultBean.class, response, RequestCode);
                break;
            case 9:
                handleResult(ResponseResult.class, response, RequestCode);
                break;
            case 10:
                handleResult(ResponseResult.class, response, RequestCode);
                break;
            case 11:
                handleResult(ResponseResult.class, response, RequestCode);
                break;
            case 12:
                handleResult(TemporaryResult.class, response, RequestCode);
                break;

        }
    }

    @Override
    public void onRequestError(Object response, int RequestCodeq) {
        switch (RequestCodeq) {
            case 0:
                handleError(response, RequestCodeq);
                break;
            case 1:
                handleError(response, RequestCodeq);
                break;
            case 2:
                handleError(response, RequestCodeq);
                break;
            case 3:
                handleError(response, RequestCodeq);
                break;
            case 4:
                handleError(response, RequestCodeq);
                break;
            case 5:
                handleError(response, RequestCodeq);
                break;
            case 6:
                handleError(response, RequestCodeq);
                break;
            case 7:
                handleError(response, RequestCodeq);
                break;
            case 8:
                handleError(response, RequestCodeq);
                break;
            case 9:
                handleError(response, RequestCodeq);
                break;
            case 10:
                handleError(response, RequestCodeq);
                break;
            case 11:
                handleError(response, RequestCodeq);
                break;
            case 12:
                handleError(response, RequestCodeq);
                break;

        }
    }

    public void postRegister(String json) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("json", json);

        postRequestForCode("https://server.example:9001/appdb/deAppraisal.do?action=reg", httpParams, 0, true);
    }

    public void postLogin(String json) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("json", json);

        postRequestForCode("https://server.example:9001/appdb/deAppraisal.do?action=login", httpParams, 1, true);
    }

    public void postData(String json,String Url,int requestCode, boolean isStringBody) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("json", json);
        postRequestForCode(Url, httpParams, requestCode,  isStringBody);
    }

    public void postData(String json,String Url,int requestCode, boolean isStringBody,boolean needToast) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("json", json);
        postRequestForCode(Url, httpParams, requestCode,  needToast,isStringBody);
    }

    public void postData(String json,String fiedName,File file,String Url, int requestCode, boolean isStringBody) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("json", json);
        httpParams.put(fiedName, file);
        postRequestForCode(Url, httpParams, requestCode,  isStringBody);
    }
}
