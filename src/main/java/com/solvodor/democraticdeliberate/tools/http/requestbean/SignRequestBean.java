/*
 * Builds a JSON body that pairs an appraisal id, an agree state and query content, all supplied by
 * the caller, with the signed-in user. The constructor adds the app version, the current
 * timestamp, and the user id from the stored login record, then a token derived from that id and
 * the timestamp. toString serialises through the getters, so null fields become empty strings.
 */
package com.solvodor.democraticdeliberate.tools.http.requestbean;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.solvodor.commonlib.tools.APKVersionCodeUtils;
import com.solvodor.commonlib.tools.SharePreferenceUtil;
import com.solvodor.commonlib.tools.TokenUtils;
import com.solvodor.democraticdeliberate.tools.http.resultbean.LoginResult;

public class SignRequestBean {

    String appversion;
    String timestamp;
    String userid;
    String token;
    String appraisal_id;
    String agree_state;
    String query_content;

    public SignRequestBean(Context context, String appraisal_id, String agree_state, String query_content) {
        this.appversion = (APKVersionCodeUtils.getVersionCode(context) + "");
        this.timestamp = System.currentTimeMillis() + "";
        String dataBean = SharePreferenceUtil.INSTANCE.getString(context, SharePreferenceUtil.INSTANCE.getUSER());
        // If no login record is stored, userid stays null, and the token call below receives null
        // as its id.
        if (!TextUtils.isEmpty(dataBean)) {
            // Only the user id is taken from the stored record here. Unlike MyCommentRequestBean,
            // no unit id is read or sent.
            LoginResult.DataBean bean = JSON.parseObject(dataBean,LoginResult.DataBean.class);
            this.userid = bean.getUserid();
        }
        // The token must follow the user id lookup, because it is built from userid. Placed
        // earlier, it would always see null.
        this.token = TokenUtils.getToken(userid, timestamp);
        this.appraisal_id = appraisal_id;
        // agree_state and query_content are stored exactly as passed. Nothing here checks their
        // values or length.
        this.agree_state = agree_state;
        this.query_content = query_content;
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

    public String getAppraisal_id() {
        return appraisal_id==null?"":appraisal_id;
    }

    public void setAppraisal_id(String appraisal_id) {
        this.appraisal_id = appraisal_id;
    }

    public String getAgree_state() {
        return agree_state==null?"":agree_state;
    }

    public void setAgree_state(String agree_state) {
        this.agree_state = agree_state;
    }

    public String getQuery_content() {
        return query_content==null?"":query_content;
    }

    public void setQuery_content(String query_content) {
        this.query_content = query_content;
    }

    @Override
    public String toString() {
        // fastjson reads the getters, so all seven keys appear in the output even when a field was
        // never set.
        return JSON.toJSONString(this);
    }
}
