/*
 * Holds a response with three status strings and a list of entries. Its entry type has the same
 * field set as DbResult.DataBean, but it is a separate class, so entries of the two types cannot
 * be put into each other's lists. Top-level getters pass nulls through unchanged. Entry getters
 * replace null with "", so string calls on entry values need no null checks.
 */
package com.solvodor.democraticdeliberate.tools.http.resultbean;

import java.util.List;

public class TemporaryResult {

    /**
     * Status values are held as text exactly as set. Testing for success means comparing strings,
     * and each may be null.
     */
    private String code;
    private String message;
    private String success;
    /**
     * The list is null until setData runs. Callers should check for null before iterating, since
     * getData adds no default.
     */
    private List<DataBean> data;

    /**
     * Returns null for an unset value, unlike the empty-string defaults of the entry getters
     * below.
     */
    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Hands back the same list object that was set. Adding or removing items through it changes
     * what this result holds.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One list entry with only String fields. Its getters default null to "", and its setters
     * store values unchanged, so null is allowed on input.
     */
    public static class DataBean {
        private String hh_id;
        private String unit_id;
        private String unit_name;
        /**
         * permit_date and stop_date are strings. Nothing here checks their format, so any
         * comparison needs parsing by the caller.
         */
        private String permit_date;
        private String version_num;
        private String ensure_typen;
        private String stop_date;
        private String ensure_id;
        /**
         * total_money is text. Parsing it as a number fails on the "" that the getter returns when
         * it is absent.
         */
        private String total_money;
        /**
         * Flag-like fields (iscity, isapply, paperless_log_state) hold whatever text was set.
         * Absent values read as "".
         */
        private String iscity;
        private String sure_population;
        private String paperless_logo;
        /**
         * These use the same key names that SignRequestBean takes as constructor arguments.
         */
        private String appraisal_id;
        private String query_content;
        private String review;
        private String start;
        private String chart_path;
        private String isapply;
        private String paperless_log_state;
        private String hh_name;
        private String hh_identity;

        /**
         * The null-to-empty mapping means an unset id and an empty id look identical to callers.
         */
        public String getHh_id() {
            return hh_id == null ? "" : hh_id;
        }

        public void setHh_id(String hh_id) {
            this.hh_id = hh_id;
        }

        public String getVersion_num() {
            return version_num == null ? "" : version_num;
        }

        public void setVersion_num(String version_num) {
            this.version_num = version_num;
        }

        public String getHh_name() {
            return hh_name==null?"":hh_name;
        }

        public void setHh_name(String hh_name) {
            this.hh_name = hh_name;
        }

        public String getHh_identity() {
            return hh_identity==null?"":hh_identity;
        }

        public void setHh_identity(String hh_identity) {
            this.hh_identity = hh_identity;
        }

        public String getUnit_id() {
            return unit_id==null?"":unit_id;
        }

        public void setUnit_id(String unit_id) {
            this.unit_id = unit_id;
        }

        public String getUnit_name() {
            return unit_name==null?"":unit_name;
        }

        public void setUnit_name(String unit_name) {
            this.unit_name = unit_name;
        }

        public String getPermit_date() {
            return permit_date==null?"":permit_date;
        }

        public void setPermit_date(String permit_date) {
            this.permit_date = permit_date;
        }

        public String getEnsure_typen() {
            return ensure_typen==null?"":ensure_typen;
        }

        public void setEnsure_typen(String ensure_typen) {
            this.ensure_typen = ensure_typen;
        }

        public String getStop_date() {
            return stop_date==null?"":stop_date;
        }

        public void setStop_date(String stop_date) {
            this.stop_date = stop_date;
        }

        public String getEnsure_id() {
            return ensure_id==null?"":ensure_id;
        }

        public void setEnsure_id(String ensure_id) {
            this.ensure_id = ensure_id;
        }

        public String getTotal_money() {
            return total_money==null?"":total_money;
        }

        public void setTotal_money(String total_money) {
            this.total_money = total_money;
        }

        public String getIscity() {
            return iscity==null?"":iscity;
        }

        public void setIscity(String iscity) {
            this.iscity = iscity;
        }

        public String getSure_population() {
            return sure_population==null?"":sure_population;
        }

        public void setSure_population(String sure_population) {
            this.sure_population = sure_population;
        }

        public String getPaperless_logo() {
            return paperless_logo==null?"":paperless_logo;
        }

        public void setPaperless_logo(String paperless_logo) {
            this.paperless_logo = paperless_logo;
        }

        public String getAppraisal_id() {
            return appraisal_id==null?"":appraisal_id;
        }

        public void setAppraisal_id(String appraisal_id) {
            this.appraisal_id = appraisal_id;
        }

        public String getQuery_content() {
            return query_content==null?"":query_content;
        }

        public void setQuery_content(String query_content) {
            this.query_content = query_content;
        }

        public String getReview() {
            return review==null?"":review;
        }

        public void setReview(String review) {
            this.review = review;
        }

        /**
         * This gives "" for a missing value. Numeric parsing of the result must cover the empty
         * case.
         */
        public String getStart() {
            return start==null?"":start;
        }

        public void setStart(String start) {
            this.start = start;
        }

        public String getChart_path() {
            return chart_path==null?"":chart_path;
        }

        public void setChart_path(String chart_path) {
            this.chart_path = chart_path;
        }

        public String getIsapply() {
            return isapply==null?"":isapply;
        }

        public void setIsapply(String isapply) {
            this.isapply = isapply;
        }

        public String getPaperless_log_state() {
            return paperless_log_state==null?"":paperless_log_state;
        }

        /**
         * Passing null is accepted. The getter will still return "" afterwards.
         */
        public void setPaperless_log_state(String paperless_log_state) {
            this.paperless_log_state = paperless_log_state;
        }
    }
}
