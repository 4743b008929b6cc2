/*
 * Screen for changing the user's password. Tapping tv_change runs submit, which checks the three
 * fields in a fixed order and stops at the first failure with a warning toast, so only one problem
 * is reported per tap. When every check passes, the old and new passwords go to the server through
 * MyRequest with REQUESTCODE_CHGPASS. onSuccess then shows a toast and closes the screen.
 */
package com.solvodor.democraticdeliberate.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.magiclon.individuationtoast.ToastUtil;
import com.solvodor.commonlib.tools.RegexUtil;
import com.solvodor.democraticdeliberate.R;
import com.solvodor.democraticdeliberate.tools.http.callback.SuccessCallBack;
import com.solvodor.democraticdeliberate.tools.http.request.MyRequest;
import com.solvodor.democraticdeliberate.tools.http.requestbean.ChangePassRequestBean;
import com.solvodor.democraticdeliberate.tools.http.url.Urls;

/**
 * @Description: 修改密码
 */
public class ChangePassActivity extends AppCompatActivity implements SuccessCallBack {
    private EditText edt_old, edt_new, edt_newagain;
    private MyRequest myRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pass);
        StatusBarUtil.setTransparentForImageView(this, null);
        initView();
    }

    private void initView() {
        // The plain title is hidden and the title with an icon is shown instead; tapping it closes
        // the screen like a back button.
        findViewById(R.id.tv_title).setVisibility(View.GONE);
        TextView tv_titlewithicon = findViewById(R.id.tv_titlewithicon);
        tv_titlewithicon.setVisibility(View.VISIBLE);
        tv_titlewithicon.setText("修改密码");
        tv_titlewithicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        edt_old = findViewById(R.id.edt_old);
        edt_new = findViewById(R.id.edt_new);
        edt_newagain = findViewById(R.id.edt_newagain);
        findViewById(R.id.tv_change).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        // The request helper is created last, but it is only used from submit, which needs a click
        // after onCreate has finished.
        myRequest = new MyRequest(this, this);
    }

    private void submit() {
        // Inputs are trimmed, so surrounding spaces never reach the checks or the request.
        String oldpass = edt_old.getText().toString().trim();
        if (TextUtils.isEmpty(oldpass)) {
            ToastUtil.showwarning(this, "请输入原密码");
            return;
        }
        String newpass = edt_new.getText().toString().trim();
        if (TextUtils.isEmpty(newpass)) {
            ToastUtil.showwarning(this, "请输入新密码");
            return;
        }
        // Only the new password must match the pattern, e.g. "abc12" fails on length; the old
        // password only has to be non-empty.
        if (!RegexUtil.checkPass(newpass)) {
            ToastUtil.showwarning(this, "密码为字母与数字组合，6~20位");
            return;
        }
        String newpassagain = edt_newagain.getText().toString().trim();
        if (TextUtils.isEmpty(newpassagain)) {
            ToastUtil.showwarning(this, "请再次输入新密码");
            return;
        }
        // The two entries are compared after trimming, so "abc123 " and "abc123" count as equal.
        if (!newpassagain.equals(newpass)) {
            ToastUtil.showwarning(this, "两次密码不一致");
            return;
        }
        myRequest.postData(new ChangePassRequestBean(this, oldpass, newpass).toString(), Urls.CHGPASS,
                Urls.REQUESTCODE_CHGPASS, true);
    }

    /**
     * type is ignored because CHGPASS is the only request this screen sends.
     */
    @Override
    public void onSuccess(Object object, int type) {
        ToastUtil.showsuccess(this, "密码修改成功");
        finish();
    }

    /**
     * Nothing is done here, so the screen stays open with the typed values for another try.
     */
    @Override
    public void onError(Object object, int type) {

    }
}
