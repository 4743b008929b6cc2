/*
 * Shows server records in a pull-to-refresh list and opens a comment screen for a tapped row.
 * onCreateView inflates the layout, binds the views, then wires the request helper, adapter, click
 * and refresh listeners and starts a first refresh. Each refresh posts a request whose reply comes
 * back through onSuccess or onError on this fragment. The list instance is shared with the
 * adapter, so replies replace its contents in place, and an OK result from the comment screen
 * triggers another refresh.
 */
package com.solvodor.democraticdeliberate.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvodor.democraticdeliberate.R;
import com.solvodor.democraticdeliberate.adapter.TemporaryAdapter;
import com.solvodor.democraticdeliberate.tools.http.callback.SuccessCallBack;
import com.solvodor.democraticdeliberate.tools.http.request.MyRequest;
import com.solvodor.democraticdeliberate.tools.http.requestbean.DbRequestBean;
import com.solvodor.democraticdeliberate.tools.http.resultbean.TemporaryResult;
import com.solvodor.democraticdeliberate.tools.http.url.Urls;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class TemporaryFragment extends Fragment implements SuccessCallBack {

    private View view;
    private TextView tv_title;
    private RecyclerView rv_date;
    private SmartRefreshLayout refreshLayout;

    /**
     * The adapter holds this same instance, so it must be changed in place and never reassigned,
     * or the adapter would keep showing the old rows.
     */
    private List<TemporaryResult.DataBean> list = new ArrayList<>();
    private MyRequest myRequest;
    private TemporaryAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_temporary, container, false);
        // initView must run first because initData uses the views it binds.
        initView();
        initData();

        return view;
    }

    private void initView() {
        tv_title = view.findViewById(R.id.tv_title);
        rv_date = view.findViewById(R.id.rv_date);
        refreshLayout = view.findViewById(R.id.refreshLayout);
    }

    private void initData() {
        tv_title.setText(getResources().getString(R.string.temp_name));
        myRequest = new MyRequest(getActivity(), this);
        adapter = new TemporaryAdapter(list, getActivity());
        rv_date.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_date.setAdapter(adapter);
        adapter.setOnItemClickListener(new TemporaryAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position indexes the shared list, so it matches the row the adapter drew.
                TemporaryResult.DataBean bean = list.get(position);
                Intent intent = new Intent(getActivity(), CommentsActivity.class);
                intent.putExtra("appraisal_id", bean.getAppraisal_id());
                intent.putExtra("review", bean.getReview());
                intent.putExtra("chart_path", bean.getChart_path());
                intent.putExtra("name", bean.getHh_name());
                intent.putExtra("idcard", bean.getHh_identity());
                intent.putExtra("depname", bean.getUnit_name());
                // The request code must match the check in onActivityResult, or the list will not
                // reload after the comment screen returns.
                startActivityForResult(intent, Urls.REQUESTCODE_COMMENTS);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A fresh DbRequestBean is built on every refresh, and the reply returns here
                // tagged with REQUESTCODE_TEMPORARY.
                myRequest.postData(new DbRequestBean(getActivity()).toString(),
                        "https://api.example:9001/appdb/deAppraisal.do?action=tempRelifData", Urls.REQUESTCODE_TEMPORARY, false);
            }
        });
        // Starts the first load after a 100 ms delay, showing the refresh animation and firing
        // onRefresh.
        refreshLayout.autoRefresh(100);
    }

    @Override
    public void onSuccess(Object res, int tag) {
        // The spinner is stopped before the rows are replaced.
        refreshLayout.finishRefresh();
        TemporaryResult result = (TemporaryResult) res;
        // Clearing and refilling the shared list keeps the adapter's reference valid, and
        // notifyDataSetChanged redraws every row.
        list.clear();
        list.addAll(result.getData());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(Object res, int tag) {
        // On failure only the spinner stops, so the previous rows stay on screen.
        refreshLayout.finishRefresh();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the comment screen reloads; a cancelled return leaves the list
        // unchanged.
        if (requestCode == Urls.REQUESTCODE_COMMENTS && resultCode == Activity.RESULT_OK) {
            refreshLayout.autoRefresh();
        }
    }

}
