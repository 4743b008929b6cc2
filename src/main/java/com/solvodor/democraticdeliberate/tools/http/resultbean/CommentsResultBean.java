/*
 * fastjson fills data and its DataBean through the setters. The DataBean getters return "" for
 * absent fields, and CommentsActivity treats agree_state "1" as agree and any other value,
 * including "", as disagree.
 */
package com.solvodor.democraticdeliberate.tools.http.resultbean;

/**
 * Answer to signData: the vote this user already gave on one household.
 */
public class CommentsResultBean {

    /**
     * Stays null when the answer carries no data object; its getter has no fallback.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String agree_state;
        private String query_content;

        public String getAgree_state() {
            return agree_state == null ? "" : agree_state;
        }

        public void setAgree_state(String agree_state) {
            this.agree_state = agree_state;
        }

        public String getQuery_content() {
            return query_content == null ? "" : query_content;
        }

        public void setQuery_content(String query_content) {
            this.query_content = query_content;
        }
    }
}
