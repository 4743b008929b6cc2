/*
 * Posts JSON payloads and routes the replies by request code. Each post method wraps the caller's
 * JSON string in a form field named "json" and hands it to postRequestForCode together with a Urls
 * request code. When a reply comes back through onRequestSuccess or onRequestError, that same code
 * picks the result class for handleResult or sends the failure to handleError. A new request code
 * must be added to both switches, because a code missing from them is dropped without any call.
 */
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
import com.solvodor.democraticdeliberate.tools.http.url.Urls;
import com.lzy.okgo.model.HttpParams;

import java.io.File;

public class MyRequest extends IBaseRequest {
    /**
     * Stores the context and listener in fields inherited from IBaseRequest after the super call,
     * so both are set before any post is made.
     */
    public MyRequest(Context mContext, SuccessCallBack successCallBack) {
        super(mContext);
        this.mContext = mContext;
        this.successCallBack = successCallBack;
    }

    @Override
    public void onRequestSuccess(String response, int RequestCode) {
        switch (RequestCode) {
            case Urls.REQUESTCODE_REGISTER:
                handleResult(ResponseResult.class, response, RequestCode);
                break;
            case Urls.REQUESTCODE_LOGIN:
                handleResult(LoginResult.class, response, RequestCode);
                break;
            case Urls.REQUESTCODE_BASEDATA:
                handleResult(DbResult.class, response, RequestCode);
                break;
            case Urls.REQUESTCODE_SIGN:
                handleResult(ResponseResult.class, response, RequestCode);
                break;
            case Urls.REQUESTCODE_SIGNDATA:
                handleResult(CommentsResultBean.class, response, RequestCode);
                break;
            case Urls.REQUESTCODE_CHGPASS:
                handleResult(ResponseResult.class, response, RequestCode);
                break;
            case Urls.REQUESTCODE_VALID:
                handleResult(ResponseResult.class, response, RequestCode);
                break;
            case Urls.REQUESTCODE_HASAPPRAISE:
                handleResult(MyCommentsResultBean.class, response, RequestCode);
                break;
            case Urls.REQUESTCODE_MSG:
                handleResult(MsgResultBean.class, response, RequestCode);
                break;
            case Urls.REQUESTCODE_DELMSG:
                handleResult(ResponseResult.class, response, RequestCode);
                break;
            case Urls.REQUESTCODE_RESETPASS:
                handleResult(ResponseResult.class, response, RequestCode);
                break;
            case Urls.REQUESTCODE_MARK:
                handleResult(ResponseResult.class, response, RequestCode);
                break;
            case Urls.REQUESTCODE_TEMPORARY:
                handleResult(TemporaryResult.class, response, RequestCode);
                break;

        }
    }

    @Override
    public void onRequestError(Object response, int RequestCode) {
        switch (RequestCode) {
            case Urls.REQUESTCODE_REGISTER:
                handleError(response, RequestCode);
                break;
            case Urls.REQUESTCODE_LOGIN:
                handleError(response, RequestCode);
                break;
            case Urls.REQUESTCODE_BASEDATA:
                handleError(response, RequestCode);
                break;
            case Urls.REQUESTCODE_SIGN:
                handleError(response, RequestCode);
                break;
            case Urls.REQUESTCODE_SIGNDATA:
                handleError(response, RequestCode);
                break;
            case Urls.REQUESTCODE_CHGPASS:
                handleError(response, RequestCode);
                break;
            case Urls.REQUESTCODE_VALID:
                handleError(response, RequestCode);
                break;
            case Urls.REQUESTCODE_HASAPPRAISE:
                handleError(response, RequestCode);
                break;
            case Urls.REQUESTCODE_MSG:
                handleError(response, RequestCode);
                break;
            case Urls.REQUESTCODE_DELMSG:
                handleError(response, RequestCode);
                break;
            case Urls.REQUESTCODE_RESETPASS:
                handleError(response, RequestCode);
                break;
            case Urls.REQUESTCODE_MARK:
                handleError(response, RequestCode);
                break;
            case Urls.REQUESTCODE_TEMPORARY:
                handleError(response, RequestCode);
                break;

        }
    }

    /**
     * Posts the registration JSON to a fixed address with REQUESTCODE_REGISTER, so its reply is
     * read as a plain ResponseResult; the trailing true is the flag that postData calls
     * isStringBody.
     */
    public void postRegister(String json) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("json", json);

        postRequestForCode("https://server.example:9001/appdb/deAppraisal.do?action=reg", httpParams, Urls.REQUESTCODE_REGISTER, true);
    }

    /**
     * Same shape as postRegister, but tagged REQUESTCODE_LOGIN, so the reply is read as
     * LoginResult.
     */
    public void postLogin(String json) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("json", json);

        postRequestForCode("https://server.example:9001/appdb/deAppraisal.do?action=login", httpParams, Urls.REQUESTCODE_LOGIN, true);
    }

    /**
     * General form for any address. The caller chooses the request code, and the reply is
     * processed only if that code is listed in the two switches above.
     */
    public void postData(String json,String Url,int requestCode, boolean isStringBody) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("json", json);
        postRequestForCode(Url, httpParams, requestCode,  isStringBody);
    }

    /**
     * Adds a toast flag; it is passed to postRequestForCode ahead of isStringBody, the reverse of
     * this method's own parameter order.
     */
    public void postData(String json,String Url,int requestCode, boolean isStringBody,boolean needToast) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("json", json);
        postRequestForCode(Url, httpParams, requestCode,  needToast,isStringBody);
    }

    /**
     * Sends a file in the same parameter set as the JSON, under a field name the caller chooses;
     * the code and flag work as in the other postData forms.
     */
    public void postData(String json,String fieldName,File file,String Url, int requestCode, boolean isStringBody) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("json", json);
        httpParams.put(fieldName, file);
        postRequestForCode(Url, httpParams, requestCode,  isStringBody);
    }
}
