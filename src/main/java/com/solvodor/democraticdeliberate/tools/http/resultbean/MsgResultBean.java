/*
 * Holds one page of messages as fastjson fills it through the setters: data wraps a PbBean with
 * the page count and a list of ListBean rows. Every String getter of ListBean maps an absent field
 * to "". getData, getPb and getList instead return null when their part is missing, so callers
 * must test those before use.
 */
package com.solvodor.democraticdeliberate.tools.http.resultbean;

import java.util.List;

/**
 * One page of the user's messages: the paging in pb, the messages in list.
 */
public class MsgResultBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private PbBean pb;
        private List<ListBean> list;

        public PbBean getPb() {
            return pb;
        }

        public void setPb(PbBean pb) {
            this.pb = pb;
        }

        /**
         * The list keeps the order the server sent. An empty JSON array gives an empty list, while
         * a missing one gives null.
         */
        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * MyCommentsResultBean reuses this class for its own paging. totalPage is a primitive int,
         * so an answer without it reads as 0 rather than null.
         */
        public static class PbBean {
            private int totalPage;

            public int getTotalPage() {
                return totalPage;
            }

            public void setTotalPage(int totalPage) {
                this.totalPage = totalPage;
            }
        }

        /**
         * One message; mark "1" is read, type "1" 城乡低保, "2" 临时救助.
         */
        public static class ListBean {
            private String damid;
            private String title;
            private String content;
            private String create_time;
            private String type;
            private String mark;
            private String appraisal_id;
            private String review;
            private String chart_path;
            private String hh_name;
            private String hh_identity;
            private String unit_name;

            public String getDamid() {
                return damid == null ? "" : damid;
            }

            public void setDamid(String damid) {
                this.damid = damid;
            }

            public String getTitle() {
                return title == null ? "" : title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content == null ? "" : content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getCreate_time() {
                // create_time is returned exactly as sent; no date parsing happens here.
                return create_time == null ? "" : create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public String getType() {
                // Because absent maps to "", a message without type matches neither "1" nor "2".
                return type == null ? "" : type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getMark() {
                // A message without mark yields "", which compares unequal to "1", so it counts as
                // unread.
                return mark == null ? "" : mark;
            }

            public void setMark(String mark) {
                this.mark = mark;
            }

            public String getAppraisal_id() {
                return appraisal_id == null ? "" : appraisal_id;
            }

            public void setAppraisal_id(String appraisal_id) {
                this.appraisal_id = appraisal_id;
            }

            public String getReview() {
                // review is compared as text as well; the "" from an absent field is never "1".
                return review == null ? "" : review;
            }

            public void setReview(String review) {
                this.review = review;
            }

            public String getChart_path() {
                // chart_path comes back as the string that was sent, or "" when absent; no URL
                // check happens here.
                return chart_path == null ? "" : chart_path;
            }

            public void setChart_path(String chart_path) {
                this.chart_path = chart_path;
            }

            public String getHh_name() {
                return hh_name == null ? "" : hh_name;
            }

            public void setHh_name(String hh_name) {
                this.hh_name = hh_name;
            }

            public String getHh_identity() {
                return hh_identity == null ? "" : hh_identity;
            }

            public void setHh_identity(String hh_identity) {
                this.hh_identity = hh_identity;
            }

            public String getUnit_name() {
                return unit_name == null ? "" : unit_name;
            }

            public void setUnit_name(String unit_name) {
                this.unit_name = unit_name;
            }
        }
    }
}
