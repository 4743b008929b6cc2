/*
 * Request body for the forgotten-password flow holding a user name, full name and card id exactly
 * as given, with no hashing, timestamp or token. The getters return empty strings for nulls, and
 * toString serializes through them with fastjson, so a missing value goes out as "" rather than
 * being left out.
 */
package com.solvodor.democraticdeliberate.tools.http.requestbean;

import com.alibaba.fastjson.JSON;

public class ForgetRequestInfoBean {


    /**
     * username : xx
     * fullname : xx
     * card_id : xx
     */

    String username;
    String fullname;
    String card_id;

    public ForgetRequestInfoBean(String username, String fullname, String card_id) {
        this.username = username;
        this.fullname = fullname;
        this.card_id = card_id;
    }

    public String getUsername() {
        return username == null ? "" : username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getFullname() {
        return fullname == null ? "" : fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getCard_id() {
        return card_id == null ? "" : card_id;
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
