/*
 * fastjson fills data through the setters. Each DataBean getter maps an absent field to "", and
 * toString serializes the bean back to JSON through those getters, so the text has every key; for
 * example, an absent fullname becomes "fullname":"".
 */
package com.solvodor.democraticdeliberate.tools.http.resultbean;

import com.alibaba.fastjson.JSON;

/**
 * Answer to a login: data is the user, stored as JSON (DataBean.toString) and parsed back by the request beans.
 */
public class LoginResult {

    /**
     * getData returns null when the answer has no data object, because unlike the string getters
     * it has no fallback.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Fields keep the server's snake_case names, which fastjson matches through the setter names,
     * e.g. setUnit_id for unit_id.
     */
    public static class DataBean {
        private String userid;
        private String unit_id;
        private String fullname;
        private String contact_number;

        public String getUserid() {
            return userid == null ? "" : userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getUnit_id() {
            return unit_id == null ? "" : unit_id;
        }

        public void setUnit_id(String unit_id) {
            this.unit_id = unit_id;
        }

        public String getFullname() {
            return fullname == null ? "" : fullname;
        }

        public void setFullname(String fullname) {
            this.fullname = fullname;
        }

        public String getContact_number() {
            return contact_number == null ? "" : contact_number;
        }

        public void setContact_number(String contact_number) {
            this.contact_number = contact_number;
        }

        @Override
        public String toString() {
            return JSON.toJSONString(this);
        }
    }
}
