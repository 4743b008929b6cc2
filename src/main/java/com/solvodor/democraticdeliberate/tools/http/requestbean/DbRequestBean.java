/*
 * Builds a signed JSON body that also carries the user's unit. Version and timestamp come from the
 * device, the user and unit ids from the stored login, and the token from the user id and
 * timestamp. The constructor never sets key, so it goes out empty unless setKey is called.
 */
package com.solvodor.democraticdeliberate.tools.http.requestbean;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.solvodor.commonlib.tools.APKVersionCodeUtils;
import com.solvodor.commonlib.tools.SharePreferenceUtil;
import com.solvodor.commonlib.tools.TokenUtils;
import com.solvodor.democraticdeliberate.tools.http.resultbean.LoginResult;

public class DbRequestBean {


    /**
     * appversion : 1
     * timestamp : 2
     * userid : 3
     * key : 4
     * unit_id : 5
     * token : 6
     */

    String appversion;
    String timestamp;
    String userid;
    String key;
    String unit_id;
    String token;

    public DbRequestBean(Context context) {
        this.appversion = APKVersionCodeUtils.getVersionCode(context) + "";
        this.timestamp = System.currentTimeMillis() + "";
        // One parse gives both ids; with no stored user both stay null, and their getters return
        // empty strings.
        String s = SharePreferenceUtil.INSTANCE.getString(context, SharePreferenceUtil.INSTANCE.getUSER());
        if (!TextUtils.isEmpty(s)) {
            LoginResult.DataBean dataBean = JSON.parseObject(s, LoginResult.DataBean.class);
            this.userid = dataBean.getUserid();
            this.unit_id = dataBean.getUnit_id();
        }

        // Runs after userid is read because the token depends on it; the unit id plays no part in
        // it.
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

    public String getKey() {
        return key == null ? "" : key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getUnit_id() {
        return unit_id == null ? "" : unit_id;
    }

    public void setUnit_id(String unit_id) {
        this.unit_id = unit_id;
    }

    public String getToken() {
        return token == null ? "" : token;
    }

    public void setToken(String token) {
        this.token = token;
    }


    @Override
    public String toString() {
        // fastjson writes through the getters, so null fields become empty strings in the body.
        return JSON.toJSONString(this);
    }
}
