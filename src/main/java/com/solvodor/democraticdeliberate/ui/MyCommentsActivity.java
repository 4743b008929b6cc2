/*
 * Shows the user's submitted appraisals as a paged list with pull-to-refresh and load-more. Tabs 0
 * and 1 choose which of two server actions feeds the list, and any other tab shows a waiting image
 * instead. Both actions share one request code, so onSuccess handles them the same way. curPage,
 * totalPage and the shared list form the paging state: a refresh resets to page 1 and replaces the
 * list, load-more appends the next page until totalPage is reached, and onError undoes a page
 * advance. Tapping a row opens CommentsActivity with that row's details.
 */
package com.solvodor.democraticdeliberate.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvodor.democraticdeliberate.R;
import com.solvodor.democraticdeliberate.adapter.DateListAdapter;
import com.solvodor.democraticdeliberate.tools.http.callback.SuccessCallBack;
import com.solvodor.democraticdeliberate.tools.http.request.MyRequest;
import com.solvodor.democraticdeliberate.tools.http.requestbean.MyCommentRequestBean;
import com.solvodor.democraticdeliberate.tools.http.resultbean.DbResult;
import com.solvodor.democraticdeliberate.tools.http.resultbean.MyCommentsResultBean;
import com.solvodor.democraticdeliberate.tools.http.url.Urls;
import com.jaeger.library.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MyCommentsActivity extends AppCompatActivity implements SuccessCallBack {
    private RecyclerView rv_mcomments;
    private TextView tv_titlewithicon;
    private DateListAdapter adapter;
    /**
     * This instance is handed to the adapter in initData and is afterwards only cleared and
     * appended to in place, never reassigned.
     */
    private List<DbResult.DataBean> list = new ArrayList<>();
    private TabLayout tab;
    private ImageView iv_waiting;
    private SmartRefreshLayout refreshLayout;
    /**
     * Pages count from 1. totalPage starts at 1, so load-more sends nothing until the first reply
     * reports the real page count.
     */
    private int curPage = 1,totalPage = 1;
    private int from = 0;///当前选中的标签页
    private MyRequest myRequest;
    private String url = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_comments);
        StatusBarUtil.setTransparentForImageView(this,null);
        initView();
        initEvents();
        initData();
    }

    private void initView(){
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setVisibility(View.GONE);

        tv_titlewithicon = findViewById(R.id.tv_titlewithicon);
        tv_titlewithicon.setText("我的评议");
        tv_titlewithicon.setVisibility(View.VISIBLE);
        
        rv_mcomments = findViewById(R.id.rv_mcomments);
        tab = findViewById(R.id.tab);
        iv_waiting = findViewById(R.id.iv_waiting);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshFooter(new BallPulseFooter(this).setAnimatingColor(ContextCompat.getColor(this,R.color.colorPrimary)));

    }

    private void initEvents(){
        tv_titlewithicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyCommentsActivity.this.finish();
            }
        });

        tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int pos = tab.getPosition();
                from = pos;
                // Only the first two tabs have list data; the adapter is told which tab it is
                // rendering before the refresh reloads page 1 from the matching action.
                if (pos==0 || 1==pos){
                    rv_mcomments.setVisibility(View.VISIBLE);
                    iv_waiting.setVisibility(View.GONE);
                    adapter.setFrom(from);
                    refreshLayout.autoRefresh();
                }else{
                    rv_mcomments.setVisibility(View.GONE);
                    iv_waiting.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                curPage=1;
                // For any tab index other than 0 or 1, url keeps whatever value it last had.
                if (from==0){
                    url = "https://deliberation.example:9001/appdb/deAppraisal.do?action=hasAppraise";
                }else if (from==1){
                    url = "https://deliberation.example:9001/appdb/deAppraisal.do?action=hasTrAppraise";
                }
                // curPage is 1 here, so onSuccess will clear the list before adding this reply;
                // the page number is sent as a string.
                myRequest.postData(new MyCommentRequestBean(MyCommentsActivity.this,"",curPage+"").toString(),
                        url,Urls.REQUESTCODE_HASAPPRAISE,false);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: with totalPage 3, two load-more gestures fetch pages 2 and 3. A third
                // finds curPage equal to totalPage and only ends the footer animation after 1 ms,
                // without sending a request.
                if (curPage < totalPage){
                    curPage++;
                    if (from==0){
                        url = "https://deliberation.example:9001/appdb/deAppraisal.do?action=hasAppraise";
                    }else if (from==1){
                        url = "https://deliberation.example:9001/appdb/deAppraisal.do?action=hasTrAppraise";
                    }
                    myRequest.postData(new MyCommentRequestBean(MyCommentsActivity.this,"",curPage+"").toString(),
                            url,Urls.REQUESTCODE_HASAPPRAISE,false);
                }else{
                    refreshLayout.finishLoadMore(1);
                }
            }
        });


    }

    private void initData(){
        adapter  = new DateListAdapter(list,this);
        rv_mcomments.setLayoutManager(new LinearLayoutManager(this));
        rv_mcomments.setAdapter(adapter);
        adapter.setOnItemClickListener(new DateListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                DbResult.DataBean bean = list.get(position);
                Intent intent = new Intent(MyCommentsActivity.this, CommentsActivity.class);
                intent.putExtra("appraisal_id",bean.getAppraisal_id());
                intent.putExtra("review","1");
                intent.putExtra("chart_path",bean.getChart_path());
                intent.putExtra("name",bean.getHh_name());
                intent.putExtra("idcard",bean.getHh_identity());
                intent.putExtra("depname",bean.getUnit_name());
                startActivityForResult(intent,Urls.REQUESTCODE_COMMENTS);
            }
        });

        // myRequest must exist before autoRefresh, because the refresh listener posts through it;
        // autoRefresh triggers the first page load for tab 0.
        myRequest = new MyRequest(this,this);
        refreshLayout.autoRefresh();
    }

    @Override
    public void onSuccess(Object object, int type) {
        if (type==Urls.REQUESTCODE_HASAPPRAISE){
            // Only a page-1 reply clears the list, so a refresh replaces the contents while later
            // pages are appended.
            if (curPage==1)
                list.clear();
            MyCommentsResultBean myCommentsResultBean = (MyCommentsResultBean) object;
            // If the reply lacks paging info, the exception is caught and totalPage keeps its
            // previous value, which then still limits load-more.
            try{
                totalPage = myCommentsResultBean.getData().getPb().getTotalPage();
            }catch(Exception e){
                e.printStackTrace();
            }

            list.addAll(myCommentsResultBean.getData().getList());
            adapter.notifyDataSetChanged();
        }
        // Both indicators are checked because the same callback answers pull-to-refresh and
        // load-more; whichever one is running is stopped.
        if (refreshLayout.isRefreshing()){
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.isLoading()){
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onError(Object object, int type) {
        // Load-more increments curPage before sending, so a failure steps it back and the next
        // load-more retries the same page; curPage is never decremented below 1.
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
