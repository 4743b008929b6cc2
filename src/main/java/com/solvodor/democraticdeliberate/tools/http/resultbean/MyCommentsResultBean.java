package com.solvodor.democraticdeliberate.tools.http.resultbean;

import java.util.List;

/**
 * One page of the households this user has voted on: the paging in pb, the rows in list.
 */
public class MyCommentsResultBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Reuses the message list's paging bean, so both lists page on the same totalPage field.
         */
        private MsgResultBean.DataBean.PbBean pb;
        /**
         * Rows are parsed as DbResult.DataBean, so changes to that class change this parse too.
         */
        private List<DbResult.DataBean> list;

        public MsgResultBean.DataBean.PbBean getPb() {
            return pb;
        }

        public void setPb(MsgResultBean.DataBean.PbBean pb) {
            this.pb = pb;
        }

        public List<DbResult.DataBean> getList() {
            return list;
        }

        public void setList(List<DbResult.DataBean> list) {
            this.list = list;
        }
    }
}
