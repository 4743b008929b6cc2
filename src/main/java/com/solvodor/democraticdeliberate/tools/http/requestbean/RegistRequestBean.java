/*
 * Builds the registration JSON body from the entered account details. The constructor adds the app
 * version and current time, creates a new random user id, and derives a token from that id and the
 * timestamp. The contact number is copied from the username at construction. toString emits JSON
 * through the getters, so null fields go out as empty strings.
 */
package com.solvodor.democraticdeliberate.tools.http.requestbean;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.solvodor.commonlib.tools.APKVersionCodeUtils;
import com.solvodor.commonlib.tools.TokenUtils;

import java.util.UUID;

public class RegistRequestBean {

    String appversion;
    String timestamp;
    String username;
    String password;
    String userid;
    String fullname;
    String identity_card;
    String unit_id;
    String contact_number;
    String token;

    public RegistRequestBean(Context context, String username,String password,String fullname,String identity_card,String unit_id) {
        this.appversion = (APKVersionCodeUtils.getVersionCode(context) + "");
        this.timestamp = System.currentTimeMillis() + "";
        this.username = username;
        this.password = password;
        // A random UUID with its four hyphens removed, so 36 characters become 32 hex digits. Each
        // construction yields a new id, so two beans built from the same input carry different ids
        // and tokens.
        this.userid = UUID.randomUUID().toString().replace("-", "");
        this.fullname = fullname;
        this.identity_card = identity_card;
        this.unit_id = unit_id;
        // contact_number takes the username value only here. A later setUsername call changes
        // username but leaves contact_number as it was.
        this.contact_number = username;
        // The token is computed last, from the generated id and this bean's own timestamp. Calling
        // setUserid or setTimestamp afterwards leaves the token as first computed.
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

    /**
     * This getter reads contact_number rather than username. fastjson names JSON keys after
     * getters, so the "username" key in toString carries whatever contact_number holds.
     */
    public String getUsername() {
        return contact_number==null?"":contact_number;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password==null?"":password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUserid() {
        return userid==null?"":userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getFullname() {
        return fullname==null?"":fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getIdentity_card() {
        return identity_card==null?"":identity_card;
    }

    public void setIdentity_card(String identity_card) {
        this.identity_card = identity_card;
    }

    public String getUnit_id() {
        return unit_id==null?"":unit_id;
    }

    public void setUnit_id(String unit_id) {
        this.unit_id = unit_id;
    }

    public String getContact_number() {
        return contact_number==null?"":contact_number;
    }

    public void setContact_number(String contact_number) {
        this.contact_number = contact_number;
    }

    public String getToken() {
        return token==null?"":token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        // The JSON keys come from the public getters. username and contact_number therefore both
        // appear, and both are taken from contact_number.
        return JSON.toJSONString(this);
    }
}
