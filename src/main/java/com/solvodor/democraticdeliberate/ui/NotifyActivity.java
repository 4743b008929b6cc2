/*
 * Shows the user's messages as a paged list, with pull-to-refresh reloading page 1 and load-more
 * appending the next page. Every server reply comes back through onSuccess or onError, and the
 * request code tells a message page apart from a deletion. curPage and totalPage are shared
 * between the refresh listeners and those callbacks. Tapping an item opens CommentsActivity with
 * that item's fields, and a long press asks before deleting it. Listeners, list and adapter are
 * set up before myRequest is created and the first autoRefresh fires, because the refresh listener
 * needs all of them.
 */
package com.solvodor.democraticdeliberate.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.solvodor.commonlib.widget.CustomDialog;
import com.solvodor.commonlib.widget.OnCustomClickLister;
import com.solvodor.democraticdeliberate.R;
import com.solvodor.democraticdeliberate.adapter.NotifyAdapter;
import com.solvodor.democraticdeliberate.tools.http.callback.SuccessCallBack;
import com.solvodor.democraticdeliberate.tools.http.request.MyRequest;
import com.solvodor.democraticdeliberate.tools.http.requestbean.DelMsgRequestBean;
import com.solvodor.democraticdeliberate.tools.http.requestbean.MsgRequestBean;
import com.solvodor.democraticdeliberate.tools.http.resultbean.MsgResultBean;
import com.solvodor.democraticdeliberate.tools.http.url.Urls;
import com.jaeger.library.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class NotifyActivity extends AppCompatActivity implements SuccessCallBack{
    private RecyclerView rv_notify;
    private TextView tv_title;
    private TextView tv_titlewithicon;
    private SmartRefreshLayout refreshLayout;

    private MyRequest myRequest;
    private NotifyAdapter adapter;
    /**
     * Page most recently requested, starting at 1. Load-more raises it, onError lowers it again
     * when a later page fails, and onSuccess clears the list only while it is 1.
     */
    private int curPage = 1;
    /**
     * Taken from each page response. It starts at 1, so load-more sends nothing until the first
     * response sets it, and it keeps its old value if reading it throws.
     */
    private int totalPage = 1;
    /**
     * The same instance is handed to the adapter, so it is only changed in place and the adapter
     * is then notified.
     */
    List<MsgResultBean.DataBean.ListBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify);
        StatusBarUtil.setTransparentForImageView(this, null);
        initView();
        initEvents();
        initData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent reaching this activity reloads from page 1, but only once the layout has
        // been bound.
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    private void initView() {
        tv_title = findViewById(R.id.tv_title);
        tv_title.setVisibility(View.GONE);
        tv_titlewithicon = findViewById(R.id.tv_titlewithicon);
        tv_titlewithicon.setText("消息管理");
        tv_titlewithicon.setVisibility(View.VISIBLE);
        rv_notify = findViewById(R.id.rv_notify);
        refreshLayout = findViewById(R.id.refreshLayout);
    }

    private void initEvents() {
        tv_titlewithicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Setting the page back to 1 makes onSuccess clear the old items before adding the
                // new page.
                curPage = 1;
                myRequest.postData(new MsgRequestBean(NotifyActivity.this, curPage+"").toString(), "https://server.example:9001/appdb/deAppraisal.do?action=msgTr", Urls.REQUESTCODE_MSG,false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: with totalPage 3 and curPage 2 it requests page 3; once curPage is 3
                // nothing is sent and finishLoadMore(1) closes the indicator after a 1 ms delay.
                if (curPage<totalPage) {
                    curPage++;
                    myRequest.postData(new MsgRequestBean(NotifyActivity.this, curPage+"").toString(), "https://server.example:9001/appdb/deAppraisal.do?action=msgTr", Urls.REQUESTCODE_MSG,false);
                }else{
                    refreshLayout.finishLoadMore(1);
                }
            }
        });
        // The list and adapter exist before initData starts the first refresh, because onSuccess
        // writes into them.
        list = new ArrayList<>();
        adapter = new NotifyAdapter(list, this);
        rv_notify.setLayoutManager(new LinearLayoutManager(this));
        rv_notify.setAdapter(adapter);
        adapter.setOnItemClickListener(new NotifyAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes the same list the adapter displays.
                MsgResultBean.DataBean.ListBean bean = list.get(position);
                Intent intent = new Intent(NotifyActivity.this, CommentsActivity.class);
                intent.putExtra("appraisal_id",bean.getAppraisal_id());
                intent.putExtra("review",bean.getReview());
                intent.putExtra("chart_path",bean.getChart_path());
                intent.putExtra("name",bean.getHh_name());
                intent.putExtra("idcard",bean.getHh_identity());
                intent.putExtra("depname",bean.getUnit_name());
                intent.putExtra("type",bean.getType());
                // The message's damid is passed on only when its mark is "2".
                if (!TextUtils.isEmpty(bean.getMark()) && "2".equals(bean.getMark()))
                    intent.putExtra("damid",bean.getDamid());
                // The request code lets onActivityResult recognise this screen's result and reload
                // when it reports RESULT_OK.
                startActivityForResult(intent,Urls.REQUESTCODE_COMMENTS);
            }

            @Override
            public void onItemLongClick(View view, int position) {
                CustomDialog  customDialog = new CustomDialog(NotifyActivity.this, "提示", "确定要删除此信息？"
                        , "取消", "确定", new OnCustomClickLister() {
                    @Override
                    public void onLeftClick() {

                    }

                    @Override
                    public void onRightClick() {
                        // The item is looked up when the user confirms, by the position captured
                        // at the long press.
                        MsgResultBean.DataBean.ListBean bean = list.get(position);
                        // A successful deletion lands in onSuccess under REQUESTCODE_DELMSG, which
                        // reloads the list from page 1.
                        myRequest.postData(new DelMsgRequestBean(NotifyActivity.this, bean.getDamid()).toString(), "https://server.example:9001/appdb/deAppraisal.do?action=delMsg", Urls.REQUESTCODE_DELMSG,true);
                    }
                });
                customDialog.show();
            }
        });
    }

    private void initData() {
        // myRequest must exist before autoRefresh, because the refresh listener it triggers posts
        // through this object.
        myRequest = new MyRequest(this, this);
        refreshLayout.autoRefresh();
    }

    @Override
    public void onSuccess(Object result, int type) {
        if (type == Urls.REQUESTCODE_MSG) {
            // A page-1 reply replaces the contents and later pages are appended. Example: refresh
            // clears the list and adds page 1, then load-more adds page 2 after it.
            if (curPage == 1) {
                list.clear();
            }
            MsgResultBean bean = (MsgResultBean) result;
            // Only the total-page read is guarded here; the list is read without a guard on the
            // next step.
            try {
                totalPage = bean.getData().getPb().getTotalPage();
            }catch (Exception e) {
                e.printStackTrace();
            }
            list.addAll(bean.getData().getList());
            adapter.notifyDataSetChanged();
            // The same callback serves both refresh and load-more, so it closes whichever
            // indicator is running.
            if (refreshLayout.isRefreshing()) {
                refreshLayout.finishRefresh();
            }
            if (refreshLayout.isLoading()) {
                refreshLayout.finishLoadMore();
            }
        }else if (type == Urls.REQUESTCODE_DELMSG) {
            // After a deletion the list is reloaded from page 1 rather than removing the item
            // locally.
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onError(Object result, int type) {
        if (type == Urls.REQUESTCODE_MSG) {
            // The increment is undone so the next load-more asks for the same page again. Example:
            // going from page 2 to 3 fails, curPage returns to 2, and the next scroll requests 3
            // once more.
            if (curPage!=1)
                curPage--;
            if (refreshLayout.isRefreshing()){
                refreshLayout.finishRefresh();
            }
            if (refreshLayout.isLoading()){
                refreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list is reloaded only when CommentsActivity reports RESULT_OK; any other result
        // leaves it unchanged.
        if (requestCode == Urls.REQUESTCODE_COMMENTS && resultCode == RESULT_OK)
            refreshLayout.autoRefresh();
    }
}
