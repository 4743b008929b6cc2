/*
 * Login form data whose toString is the fastjson serialization used as a request body. The getters
 * turn null into "", so a missing field is sent as an empty string rather than left out.
 */
package com.solvodor.democraticdeliberate.tools.http.requestbean;

import com.alibaba.fastjson.JSON;

public class LoginRequestBean {

    /**
     * username : xx
     * password : xx
     */

    String username;
    String password;

    public LoginRequestBean(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public String getUsername() {
        return username == null ? "" : username;
    }

    public String getPassword() {
        return password == null ? "" : password;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
