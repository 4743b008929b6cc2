/*
 * Signs a user in by phone number and password, or skips the form entirely when a saved user
 * record already exists. Tapping login first asks for storage, phone-state and coarse-location
 * permissions, and validates the input only once all of them are granted. A successful reply saves
 * the user data to shared preferences, the same value onCreate checks on the next launch, and
 * opens MainActivity. Registration is started for a result so the new account's credentials can be
 * filled back into the form; the forgotten-password screen is started without one.
 */
package com.solvodor.democraticdeliberate.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solvodor.commonlib.tools.MD5Util;
import com.solvodor.commonlib.tools.RegexUtil;
import com.solvodor.commonlib.tools.SharePreferenceUtil;
import com.solvodor.democraticdeliberate.R;
import com.solvodor.democraticdeliberate.tools.http.callback.SuccessCallBack;
import com.solvodor.democraticdeliberate.tools.http.request.MyRequest;
import com.solvodor.democraticdeliberate.tools.http.requestbean.LoginRequestBean;
import com.solvodor.democraticdeliberate.tools.http.resultbean.LoginResult;
import com.solvodor.democraticdeliberate.tools.http.url.Urls;
import com.jaeger.library.StatusBarUtil;
import com.magiclon.individuationtoast.ToastUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

/**
 * @Description: 登录
 */
public class LoginActivity extends AppCompatActivity implements SuccessCallBack {
    private EditText edt_phone,edt_password;
    private TextView tv_login,tv_forget,tv_regist;
    private MyRequest myRequest;
    private RxPermissions rxPermissions;///权限请求类
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-empty stored user string counts as being logged in; in that case no layout is set
        // and initView never runs, while the activity forwards to MainActivity and finishes.
        String user = SharePreferenceUtil.INSTANCE.getString(this,SharePreferenceUtil.INSTANCE.getUSER());
        if (TextUtils.isEmpty(user)){
            setContentView(R.layout.activity_login);
            StatusBarUtil.setTransparentForImageView(this,null);
            initView();
        }else{
            startActivity(new Intent(this,MainActivity.class));
            finish();
        }
    }

    private void initView(){
        edt_phone = findViewById(R.id.edt_phone);
        edt_password = findViewById(R.id.edt_password);
        tv_login = findViewById(R.id.tv_login);
        tv_forget = findViewById(R.id.tv_forget);
        tv_regist = findViewById(R.id.tv_regist);

        tv_login.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onClick(View v) {
                //登录
                if (null==rxPermissions){
                    rxPermissions = new RxPermissions(LoginActivity.this);
                }
                // RxPermissions emits a single true only when every listed permission is granted,
                // so one denial means submit never runs and nothing is shown from here.
                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE,Manifest.permission.ACCESS_COARSE_LOCATION)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                if (!granted)
                                    return;
                                submit();
                            }
                        });
            }
        });

        tv_regist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //注册
                Intent i = new Intent(LoginActivity.this, RegistActivity.class);
                // This request code is matched in onActivityResult to prefill the form from the
                // registration result.
                startActivityForResult(i,Urls.REQUESTCODE_REGISTER);
            }
        });

        tv_forget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //忘记密码
                Intent i = new Intent(LoginActivity.this, ForgetActivity.class);
                startActivity(i);
            }
        });

        // Created at the end of initView but used only from submit, which can run only after a
        // click, so it is always set by then.
        myRequest = new MyRequest(this,this);
    }

    /**
     * 登录
     */
    private void submit(){
        //登录
        String phone = edt_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)){
            ToastUtil.showwarning(this,"请输入手机号");
            return;
        }
        if (!RegexUtil.isMobileNO(phone)){
            ToastUtil.showwarning(this,"请填写正确的手机号码");
            return;
        }
        String password = edt_password.getText().toString().trim();
        if (TextUtils.isEmpty(password)){
            ToastUtil.showwarning(this,"请输入密码");
            return;
        }
        if (!RegexUtil.checkPass(password)){
            ToastUtil.showwarning(this,"密码为字母与数字组合，6~20位");
            return;
        }

        // The password is not sent as typed; it goes through MD5Util.encrypt with the algorithm
        // argument "SHA-256" before it is put into the request bean.
        LoginRequestBean loginRequestBean = new LoginRequestBean(phone, MD5Util.encrypt(password,"SHA-256"));
        // postLogin takes no request code, so onSuccess below treats any reply as a login result.
        myRequest.postLogin(loginRequestBean.toString());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from registration with a non-null intent fills the fields; the extras
        // "username" and "password" land in the phone and password inputs, ready for the next tap
        // on login.
        if (requestCode==Urls.REQUESTCODE_REGISTER){
            if (resultCode== RESULT_OK){
                if (null != data){
                    String phone = data.getStringExtra("username");
                    edt_phone.setText(phone);
                    String pass = data.getStringExtra("password");
                    edt_password.setText(pass);
                }
            }
        }
    }

    @Override
    public void onSuccess(Object object, int type) {
        // The cast assumes the reply object is a LoginResult; its data is stored as a string under
        // the USER key, the value onCreate reads to skip this screen next time.
        LoginResult loginResult = (LoginResult)object;
        ///将个人信息存入sharepreference中
        SharePreferenceUtil.INSTANCE.setValue(this,SharePreferenceUtil.INSTANCE.getUSER(),loginResult.getData().toString());
        //跳转
        startActivity(new Intent(this,MainActivity.class));
        finish();
    }

    /**
     * With an empty body, a failed login leaves the entered values in place for another attempt.
     */
    @Override
    public void onError(Object object, int type) {

    }
}
