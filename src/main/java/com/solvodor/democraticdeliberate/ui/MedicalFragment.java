/*
 * Inflates the medical-examination page and sets its title from the medical_name string resource;
 * the RecyclerView is looked up, but no adapter or layout manager is attached to it here.
 */
package com.solvodor.democraticdeliberate.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvodor.democraticdeliberate.R;
import com.solvodor.democraticdeliberate.adapter.DateListAdapter;
import com.solvodor.democraticdeliberate.bean.DataBean;

import java.util.List;

/**
 * @Description: 体检信息
 */
public class MedicalFragment extends Fragment {
    private View view;
    private DateListAdapter adapter;
    private List<DataBean> list;
    private TextView tv_title;
    private RecyclerView rv_date;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with attachToRoot false leaves it to the fragment manager to add the view to
        // the container; view must be assigned before initView, which finds its children through
        // it.
        view = inflater.inflate(R.layout.fragment_medical,container,false);
        initView();
        initData();
        return view;
    }

    private void initView(){
        tv_title = view.findViewById(R.id.tv_title);
        rv_date = view.findViewById(R.id.rv_date);
    }

    private void initData(){
        tv_title.setText(getResources().getString(R.string.medical_name));
    }
}
