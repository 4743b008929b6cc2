/*
 * Builds the JSON body for a paged query by key. The constructor records the app version and the
 * current time. It reads the user id and unit id from the stored login record, then derives a
 * token from the user id and that time. toString turns the bean into JSON through its getters, so
 * any field left null is written as an empty string.
 */
package com.solvodor.democraticdeliberate.tools.http.requestbean;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.solvodor.commonlib.tools.APKVersionCodeUtils;
import com.solvodor.commonlib.tools.SharePreferenceUtil;
import com.solvodor.commonlib.tools.TokenUtils;
import com.solvodor.democraticdeliberate.tools.http.resultbean.LoginResult;

public class MyCommentRequestBean {

    String appversion;
    String timestamp;
    String userid;
    String token;
    String unit_id;
    String key;
    String pagenum;

    public MyCommentRequestBean(Context context, String key, String pagenum) {
        // Concatenating with an empty string turns the numeric version code into text, so a code
        // of 12 becomes "12".
        this.appversion = (APKVersionCodeUtils.getVersionCode(context) + "");
        // Milliseconds since the epoch, written as a decimal string. The same value is passed to
        // the token call below, so the token and the timestamp field refer to one instant.
        this.timestamp = System.currentTimeMillis() + "";
        // The stored user record is JSON text. When nothing is stored, TextUtils.isEmpty is true
        // for both null and "", the parse is skipped, and userid and unit_id stay null.
        String dataBean = SharePreferenceUtil.INSTANCE.getString(context, SharePreferenceUtil.INSTANCE.getUSER());
        if(!TextUtils.isEmpty(dataBean)){
            LoginResult.DataBean bean = JSON.parseObject(dataBean, LoginResult.DataBean.class);
            this.userid = bean.getUserid();
            this.unit_id = bean.getUnit_id();
        }
        this.key = key;
        this.pagenum = pagenum;
        // This runs after userid is read so the token covers the stored id. If it were moved above
        // the stored-record lookup, it would always receive a null userid.
        this.token = TokenUtils.getToken(userid, timestamp);
    }

    public String getAppversion() {
        return appversion==null?"":appversion;
    }

    public void setAppversion(String appversion) {
        this.appversion = appversion;
    }

    public String getTimestamp() {
        return timestamp==null?"":timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getUserid() {
        return userid==null?"":userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getToken() {
        return token==null?"":token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUnit_id() {
        return unit_id==null?"":unit_id;
    }

    public void setUnit_id(String unit_id) {
        this.unit_id = unit_id;
    }

    public String getKey() {
        return key==null?"":key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getPagenum() {
        return pagenum==null?"":pagenum;
    }

    public void setPagenum(String pagenum) {
        this.pagenum = pagenum;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
