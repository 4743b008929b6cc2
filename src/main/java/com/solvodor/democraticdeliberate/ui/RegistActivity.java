/*
 * Registration form: the user picks a unit from a picker, which records unit_id, then fills in
 * name, ID number, phone and a password entered twice. submit checks the fields in a fixed order
 * and stops at the first failure with a warning toast; only when every check passes is the
 * registration posted. The reply reaches onSuccess, which hands phone and password back to the
 * calling screen as the result and closes. onError does nothing, so a failed registration leaves
 * the form as it was.
 */
package com.solvodor.democraticdeliberate.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvodor.commonlib.tools.RegexUtil;
import com.solvodor.democraticdeliberate.R;
import com.solvodor.democraticdeliberate.tools.db.UnitBean;
import com.solvodor.democraticdeliberate.tools.http.callback.SuccessCallBack;
import com.solvodor.democraticdeliberate.tools.http.request.MyRequest;
import com.solvodor.democraticdeliberate.tools.http.requestbean.RegistRequestBean;
import com.solvodor.democraticdeliberate.tools.unitselect.FourPickView;
import com.solvodor.democraticdeliberate.tools.unitselect.OnSetUnitDataLister;
import com.jaeger.library.StatusBarUtil;
import com.magiclon.individuationtoast.ToastUtil;

public class RegistActivity extends AppCompatActivity implements View.OnClickListener, SuccessCallBack{
    private TextView tv_title;
    private TextView tv_titlewithicon;
    private TextView tv_nofity;
    private ImageView iv_close;

    private TextView tv_unit;
    private EditText edt_name;
    private EditText edt_idcard;
    private EditText edt_phone;
    private EditText edt_password;
    private EditText edt_password_again;
    private TextView tv_submit;

    private FourPickView fourPickView;
    private MyRequest myRequest;
    /**
     * Stays empty until a unit is chosen in the picker; submit checks it first.
     */
    private  String unit_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        StatusBarUtil.setTransparentForImageView(this, null);
        initView();
        initEvents();
        initData();
    }

    private void initView() {
        tv_title = findViewById(R.id.tv_title);
        tv_titlewithicon = findViewById(R.id.tv_titlewithicon);
        tv_nofity = findViewById(R.id.tv_nofity);
        iv_close = findViewById(R.id.iv_close);
        tv_unit = findViewById(R.id.tv_unit);
        edt_name = findViewById(R.id.edt_name);
        edt_idcard = findViewById(R.id.edt_idcard);
        edt_phone = findViewById(R.id.edt_phone);
        edt_password = findViewById(R.id.edt_password);
        edt_password_again = findViewById(R.id.edt_password_again);
        tv_submit = findViewById(R.id.tv_submit);
    }

    private void initEvents() {
        iv_close.setOnClickListener(this);
        tv_titlewithicon.setOnClickListener(this);
        tv_unit.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
    }

    private void initData() {
        tv_title.setVisibility(View.GONE);
        tv_titlewithicon.setVisibility(View.VISIBLE);
        tv_titlewithicon.setText("注册账号");
        myRequest = new MyRequest(this, this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches the four views that initEvents registered against this listener.
        switch (v.getId()) {
            case R.id.iv_close:
                // Closing only hides the notice banner.
                tv_nofity.setVisibility(View.GONE);
                break;
            case R.id.tv_titlewithicon:
                finish();
                break;
            case R.id.tv_unit:
                showUnit();
                break;
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    //    地区数据选择
    private void showUnit() {
        // The picker is built on first use and then reused, so its callback keeps writing the
        // chosen unit into unit_id and the label.
        if (fourPickView == null) {
            fourPickView = FourPickView.Builder.with(this)
                    .rightClicker(new OnSetUnitDataLister() {
                        @Override
                        public void onSetData(UnitBean unitbean, String[] areas) {
                            // Only the unit's id and name are kept; the area array is not used.
                            unit_id = unitbean.getUnit_id();
                            tv_unit.setText(unitbean.getDepname());
                        }
                    })
                    .build();
        }
        fourPickView.show();
    }

    @Override
    public void onSuccess(Object result, int type) {
        // Only registration goes through myRequest here, so the request type is not checked.
        ToastUtil.showsuccess(this,"注册成功");
        Intent intent = new Intent();
        // The phone number is returned as the username, trimmed exactly as it was submitted, so
        // the caller receives the same values that were registered.
        intent.putExtra("username", edt_phone.getText().toString().trim());
        intent.putExtra("password",edt_password.getText().toString().trim());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onError(Object result, int type) {

    }

    // 提交
    private void  submit(){
        // Each check below returns on failure, so the user sees one warning at a time, in the
        // order unit, name, ID number, phone, password, confirmation.
        if(TextUtils.isEmpty(unit_id)) {
            ToastUtil.showwarning(this, "请选择所属地区");
            return;
        }

        String name = edt_name.getText().toString().trim();
        if(TextUtils.isEmpty(name)) {
            ToastUtil.showwarning(this, "请输入真实姓名");
            return;
        }

        String idcard =  edt_idcard.getText().toString().trim();
        if(TextUtils.isEmpty(idcard)) {
            ToastUtil.showwarning(this, "请填写身份证号");
            return;
        }

        // The format is checked only after the empty check, so an empty field gets its own
        // message.
        if (!RegexUtil.checkIdNum(idcard)) {
            ToastUtil.showwarning(this,"请填写正确的身份证号");
            return;
        }
        String phone = edt_phone.getText().toString().trim();

        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showwarning(this,"请填写手机号码");
            return;
        }

        if (!RegexUtil.isMobileNO(phone)) {
            ToastUtil.showwarning(this,"请填写正确的手机号码");
            return;
        }
        String pawd = edt_password.getText().toString().trim();
        if (TextUtils.isEmpty(pawd)) {
            ToastUtil.showwarning(this,"请输入密码");
            return;
        }
        // According to the warning, the password must combine letters and digits and be 6 to 20
        // characters long.
        if (!RegexUtil.checkPass(pawd)) {
            ToastUtil.showwarning(this,"密码为字母与数字组合，6~20位");
            return;
        }
        // The confirmation must be non-empty before the phone-equals-password and matching checks
        // run.
        String repawd = edt_password_again.getText().toString().trim();
        if (TextUtils.isEmpty(repawd)) {
            ToastUtil.showwarning(this, "请再次输入密码");
            return;
        }
        // A password identical to the phone number is rejected even when it passes the format
        // check.
        if (phone.equals(pawd)) {
            ToastUtil.showwarning(this,"手机号和密码不可一致");
            return;
        }

        if (!pawd.equals(repawd)) {
            ToastUtil.showwarning(this, "两次密码不一致");
            return;
        }

        // Posts the trimmed phone, password, name, ID number and chosen unit_id; the outcome
        // arrives through onSuccess or onError.
        myRequest.postRegister( new RegistRequestBean(RegistActivity.this,phone,pawd,name,idcard,unit_id).toString());
    }
}
