/*
 * Personal-center tab: shows the signed-in user's name and phone, read from login JSON kept in
 * shared preferences. Its rows open the messages, my-comments and change-password screens, log
 * out, or check for an app upgrade. Logging out is confirmed in a dialog, then resets the push
 * alias, deletes the stored preferences and restarts at LoginActivity in a fresh task. The upgrade
 * check runs only after every requested permission is granted. The dialog and the permission
 * helper are each created on first use and reused after that.
 */
package com.solvodor.democraticdeliberate.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.solvodor.commonlib.tools.SharePreferenceUtil;
import com.solvodor.commonlib.widget.CustomDialog;
import com.solvodor.commonlib.widget.OnCustomClickLister;
import com.solvodor.democraticdeliberate.R;
import com.solvodor.democraticdeliberate.tools.http.resultbean.LoginResult;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.bugly.beta.Beta;

import io.reactivex.functions.Consumer;

public class PersonalCenterFragment extends Fragment {
    /**
     * Root of the inflated layout; initView looks up every child through it, so it must be
     * assigned first.
     */
    private View view;

    private TextView tv_title;
    private RelativeLayout toolbar;
    private ImageView iv_setting;
    private ConstraintLayout cl_mcomments;
    private ConstraintLayout cl_change;
    private ConstraintLayout cl_safeout;
    private ConstraintLayout cl_update;

    private TextView tv_name;
    private TextView tv_tel;

    private CustomDialog customDialog;
    private RxPermissions rxPermissions;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating without attaching to the container leaves attaching the view to the fragment
        // framework. Views are bound before listeners are set and data is filled in.
        view = inflater.inflate(R.layout.fragment_personal_center, container, false);
        initView();
        initEvents();
        initData();
        return view;
    }

    private void initView() {
        tv_title = view.findViewById(R.id.tv_title);
        toolbar = view.findViewById(R.id.toolbar);
        iv_setting = view.findViewById(R.id.iv_setting);
        iv_setting.setVisibility(View.VISIBLE);
        // The toolbar background is made transparent.
        toolbar.setBackgroundColor(ContextCompat.getColor(getActivity(), android.R.color.transparent));
        cl_mcomments = view.findViewById(R.id.cl_mcomments);
        cl_change = view.findViewById(R.id.cl_change);
        cl_safeout = view.findViewById(R.id.cl_safeout);
        cl_update = view.findViewById(R.id.cl_update);
        tv_name = view.findViewById(R.id.tv_name);
        tv_tel = view.findViewById(R.id.tv_tel);
    }

    private void initEvents() {
        iv_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), NotifyActivity.class);
                startActivity(intent);
            }
        });
        cl_mcomments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MyCommentsActivity.class);
                startActivity(intent);
            }
        });
        cl_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ChangePassActivity.class);
                startActivity(intent);
            }
        });
        cl_safeout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is built on the first tap and the same instance is shown on later
                // taps.
                if (customDialog == null) {
                    customDialog = new CustomDialog(getActivity(), "提示", "确定要退出？"
                            , "取消", "确定", new OnCustomClickLister() {
                        @Override
                        public void onLeftClick() {

                        }

                        @Override
                        public void onRightClick() {
                            // Sets the push alias to a fixed value before the user's stored data
                            // is cleared.
                            JPushInterface.setAlias(getActivity(), 0, "1");
                            // Clears the stored preferences, including the user JSON that initData
                            // reads.
                            SharePreferenceUtil.INSTANCE.deletShare();
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            // NEW_TASK together with CLEAR_TASK removes the existing back stack,
                            // so pressing back from login cannot return to signed-in screens.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }
                    });
                }
                customDialog.show();
            }
        });
        cl_update.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("CheckResult")
            public void onClick(View v) {

                // Created once and tied to this fragment.
                if (rxPermissions == null)
                    rxPermissions =  new RxPermissions(PersonalCenterFragment.this);
                // The request emits one Boolean that is true only when all four permissions are
                // granted. Example: if phone-state access is refused, false is emitted and no
                // upgrade check runs.
                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.ACCESS_COARSE_LOCATION)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean isgranted) {
                                if (isgranted) {
                                    Beta.checkUpgrade();
                                }
                            }
                        });

            }
        });
    }

    private void initData() {
        tv_title.setText(getResources().getString(R.string.personal_name));
        // The key comes from the preference helper. With no stored JSON, the name and phone views
        // keep whatever text the layout gives them.
        String json = SharePreferenceUtil.INSTANCE.getString(getActivity(), SharePreferenceUtil.INSTANCE.getUSER());
        if (!TextUtils.isEmpty(json)) {
            // Only the name and contact number of the parsed user are shown.
            LoginResult.DataBean userBean = JSON.parseObject(json, LoginResult.DataBean.class);
            tv_name.setText(userBean.getFullname());
            tv_tel.setText(userBean.getContact_number());
        }
    }


}
