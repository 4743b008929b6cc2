/*
 * Builds the signed JSON body that asks about one appraisal_id. It holds the version, timestamp
 * and stored user id, plus a token made from the user id and timestamp. toString hands the bean to
 * fastjson, whose use of the getters sends empty strings for nulls.
 */
package com.solvodor.democraticdeliberate.tools.http.requestbean;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.solvodor.commonlib.tools.APKVersionCodeUtils;
import com.solvodor.commonlib.tools.SharePreferenceUtil;
import com.solvodor.commonlib.tools.TokenUtils;
import com.solvodor.democraticdeliberate.tools.http.resultbean.LoginResult;

public class DownSignRequestBean {


    /**
     * appversion : 1
     * timestamp : 2
     * userid : 3
     * token : 5
     * appraisal_id : 6
     */

    String appversion;
    String timestamp;
    String userid;
    String token;
    String appraisal_id;

    public DownSignRequestBean(Context context, String appraisal_id) {
        this.appversion = APKVersionCodeUtils.getVersionCode(context) + "";
        this.timestamp = System.currentTimeMillis() + "";
        // Reads the stored login JSON; an empty value leaves userid null, and its getter then
        // reports an empty string.
        String s = SharePreferenceUtil.INSTANCE.getString(context, SharePreferenceUtil.INSTANCE.getUSER());
        if (!TextUtils.isEmpty(s))
            this.userid = JSON.parseObject(s, LoginResult.DataBean.class).getUserid();
        // Must follow the userid lookup because the token depends on it; appraisal_id comes
        // afterwards because it is not part of the token.
        this.token = TokenUtils.getToken(userid, timestamp);
        this.appraisal_id = appraisal_id;
    }

    public String getAppversion() {
        return appversion == null ? "" : appversion;
    }

    public void setAppversion(String appversion) {
        this.appversion = appversion;
    }

    public String getTimestamp() {
        return timestamp == null ? "" : timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getUserid() {
        return userid == null ? "" : userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getToken() {
        return token == null ? "" : token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Returns an empty string when the caller passed null, so the body still has the key.
     */
    public String getAppraisal_id() {
        return appraisal_id == null ? "" : appraisal_id;
    }

    public void setAppraisal_id(String appraisal_id) {
        this.appraisal_id = appraisal_id;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
