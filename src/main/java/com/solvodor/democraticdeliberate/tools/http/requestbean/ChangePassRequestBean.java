/*
 * Builds the JSON body for a password change. The constructor fills the version, timestamp and
 * user id from the device and the stored login, replaces both passwords with MD5Util.encrypt
 * results, and signs the bean with a token. toString serializes it with fastjson, which reads the
 * getters, so a null field goes out as an empty string.
 */
package com.solvodor.democraticdeliberate.tools.http.requestbean;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.solvodor.commonlib.tools.APKVersionCodeUtils;
import com.solvodor.commonlib.tools.MD5Util;
import com.solvodor.commonlib.tools.SharePreferenceUtil;
import com.solvodor.commonlib.tools.TokenUtils;
import com.solvodor.democraticdeliberate.tools.http.resultbean.LoginResult;

public class ChangePassRequestBean {


    /**
     * appversion : xx
     * timestamp : xx
     * token : xx
     * userid : xx
     * password : xx
     * newpassword : xx
     */

    String appversion;
    String timestamp;
    String token;
    String userid;
    String password;
    String newpassword;

    public ChangePassRequestBean(Context context, String oldpassword, String newpassword) {
        // The version code becomes a string by concatenation, so 12 becomes "12".
        this.appversion = APKVersionCodeUtils.getVersionCode(context) + "";
        this.timestamp = System.currentTimeMillis() + "";
        // The stored user is a JSON string of LoginResult.DataBean; when nothing is stored, the
        // check below skips parsing and userid stays null.
        String s = SharePreferenceUtil.INSTANCE.getString(context, SharePreferenceUtil.INSTANCE.getUSER());
        if (!TextUtils.isEmpty(s))
            this.userid = JSON.parseObject(s, LoginResult.DataBean.class).getUserid();
        // Only the values MD5Util.encrypt returns with "SHA-256" are kept, never the passwords
        // passed in.
        this.password = MD5Util.encrypt(oldpassword, "SHA-256");
        this.newpassword = MD5Util.encrypt(newpassword, "SHA-256");
        // Must run last: the token is made from userid and timestamp, so both are set first, and a
        // null userid is passed on as is when no user is stored.
        this.token = TokenUtils.getToken(userid, timestamp);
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

    public String getPassword() {
        return password == null ? "" : password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getNewpassword() {
        return newpassword == null ? "" : newpassword;
    }

    public void setNewpassword(String newpassword) {
        this.newpassword = newpassword;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
