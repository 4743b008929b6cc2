/*
 * Request body for the forgotten-password flow, needing no stored login, timestamp or token. The
 * new password is kept only as the value MD5Util.encrypt returns with "SHA-256", and toString
 * gives the fastjson text built from the null-safe getters.
 */
package com.solvodor.democraticdeliberate.tools.http.requestbean;

import com.alibaba.fastjson.JSON;
import com.solvodor.commonlib.tools.MD5Util;

public class ForgetRequestBean {

    /**
     * username : xx
     * newpassword : xx
     */

    String username;
    String newpassword;

    public ForgetRequestBean(String username, String newpassword) {
        this.username = username;
        this.newpassword = MD5Util.encrypt(newpassword, "SHA-256");
    }

    public String getUsername() {
        return username == null ? "" : username;
    }

    public void setUsername(String username) {
        this.username = username;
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
