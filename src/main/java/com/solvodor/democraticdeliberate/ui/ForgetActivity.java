/*
 * Runs a two-step password reset. The first form sends the phone number, real name and ID card
 * number for checking, and only after the server confirms them does the activity swap in the
 * second form for the new password. Both steps post through one MyRequest, and onSuccess tells the
 * replies apart by request code to decide whether to show the password form or close. The phone
 * number typed in step one is read again in step two, so the first form's fields stay filled while
 * hidden.
 */
package com.solvodor.democraticdeliberate.ui;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solvodor.commonlib.tools.RegexUtil;
import com.solvodor.democraticdeliberate.R;
import com.solvodor.democraticdeliberate.tools.http.callback.SuccessCallBack;
import com.solvodor.democraticdeliberate.tools.http.request.MyRequest;
import com.solvodor.democraticdeliberate.tools.http.requestbean.ForgetRequestBean;
import com.solvodor.democraticdeliberate.tools.http.requestbean.ForgetRequestInfoBean;
import com.solvodor.democraticdeliberate.tools.http.url.Urls;
import com.jaeger.library.StatusBarUtil;
import com.magiclon.individuationtoast.ToastUtil;

/**
 * @Description: 忘记密码
 */
public class ForgetActivity extends AppCompatActivity implements SuccessCallBack {
    private TextView tv_title;
    private EditText edt_phone,edt_name,edt_idcard,edt_new,edt_newagain;
    private TextView tv_next,tv_change,tv_titlewithicon;
    private MyRequest myRequest;
    private ConstraintLayout cl_info,cl_pass;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget);
        StatusBarUtil.setTransparentForImageView(this,null);
        initView();
        initData();
    }

    private void initView(){
        tv_title = findViewById(R.id.tv_title);
        edt_phone = findViewById(R.id.edt_phone);
        edt_name = findViewById(R.id.edt_name);
        edt_idcard = findViewById(R.id.edt_idcard);
        tv_next = findViewById(R.id.tv_next);
        cl_info = findViewById(R.id.cl_info);

        edt_new = findViewById(R.id.edt_new);
        edt_newagain = findViewById(R.id.edt_newagain);
        tv_change = findViewById(R.id.tv_change);
        cl_pass = findViewById(R.id.cl_pass);

        // The shared title bar has a plain title and a title with an icon; only the icon version
        // is shown here, and initData makes it act as a back button.
        tv_title.setVisibility(View.GONE);
        tv_titlewithicon = findViewById(R.id.tv_titlewithicon);
        tv_titlewithicon.setVisibility(View.VISIBLE);
        tv_titlewithicon.setText("找回密码");
    }

    private void initData(){
        // This activity is both the context and the callback, so every reply from postData arrives
        // in onSuccess or onError below.
        myRequest = new MyRequest(this,this);
        tv_titlewithicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //提交个人信息
                submitinfo();
            }
        });

        tv_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitpass();
            }
        });
    }

    /**
     * 提交个人信息
     */
    private void submitinfo(){
        // Each check returns on its first failure with a warning toast, so the user sees one
        // problem at a time; an empty phone, for example, stops here before the name is even read.
        String phone = edt_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)){
            ToastUtil.showwarning(this,"请填写手机号码");
            return;
        }
        if (!RegexUtil.isMobileNO(phone)){
            ToastUtil.showwarning(this,"请填写正确的手机号码");
            return;
        }
        String name = edt_name.getText().toString().trim();
        if (TextUtils.isEmpty(name)){
            ToastUtil.showwarning(this,"请输入真实姓名");
            return;
        }
        String idcard = edt_idcard.getText().toString().trim();
        if (TextUtils.isEmpty(idcard)){
            ToastUtil.showwarning(this,"请填写身份证号");
            return;
        }
        if (!RegexUtil.checkIdNum(idcard)){
            ToastUtil.showwarning(this,"请填写正确的身份证号");
            return;
        }
        // The request code REQUESTCODE_VALID is what lets onSuccess recognise this reply and move
        // on to the password form.
        ForgetRequestInfoBean infoBean = new ForgetRequestInfoBean(phone,name,idcard);
        myRequest.postData(infoBean.toString(),"https://deliberation.example:9001/appdb/deAppraisal.do?action=valid",
                Urls.REQUESTCODE_VALID,true);

    }


    /**
     * 提交密码
     */
    private void submitpass(){
        String newpass = edt_new.getText().toString().trim();
        if (TextUtils.isEmpty(newpass)){
            ToastUtil.showwarning(this,"请输入新密码");
            return;
        }
        if (!RegexUtil.checkPass(newpass)){
            ToastUtil.showwarning(this,"密码为字母与数字组合，6~20位");
            return;
        }

        String newpassagain = edt_newagain.getText().toString().trim();
        if (TextUtils.isEmpty(newpassagain)){
            ToastUtil.showwarning(this,"请再次输入新密码");
            return;
        }
        // The comparison runs after both values are trimmed, so a trailing space typed in only one
        // field does not count as a mismatch.
        if (!newpassagain.equals(newpass)){
            ToastUtil.showwarning(this,"两次密码不一致");
            return;
        }

        // The phone comes from the step-one field, now hidden but still holding the value that was
        // validated; it is the only identifier sent with the new password.
        String phone = edt_phone.getText().toString().trim();
        myRequest.postData(new ForgetRequestBean(phone,newpass).toString(),"https://deliberation.example:9001/appdb/deAppraisal.do?action=resetPass",
                Urls.REQUESTCODE_RESETPASS,true);
    }

    @Override
    public void onSuccess(Object object, int type) {
        // A validation reply hides the personal-info form and shows the password form; a reset
        // reply closes this screen and returns to the one that started it.
        if (type==Urls.REQUESTCODE_VALID){
            ToastUtil.showsuccess(this,"信息验证成功，请输入密码");
            cl_info.setVisibility(View.GONE);
            cl_pass.setVisibility(View.VISIBLE);
        }else if (type == Urls.REQUESTCODE_RESETPASS){
            ToastUtil.showsuccess(this,"密码重置成功，请重新登录");
            finish();
        }
    }

    /**
     * With an empty body, a failed request leaves the current form on screen with its input intact
     * so the user can correct it and send again.
     */
    @Override
    public void onError(Object object, int type) {

    }
}
