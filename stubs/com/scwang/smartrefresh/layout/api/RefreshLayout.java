// A stand-in for SmartRefreshLayout's RefreshLayout interface, for this project: what the listeners are given.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {

    void setOnRefreshListener(OnRefreshListener listener);

    void setOnLoadMoreListener(OnLoadMoreListener listener);

    void setRefreshFooter(View footer);

    void autoRefresh();

    void autoRefresh(int delayMillis);

    void finishRefresh();

    void finishLoadMore();

    void finishLoadMore(int delayMillis);

    boolean isRefreshing();

    boolean isLoading();
}
