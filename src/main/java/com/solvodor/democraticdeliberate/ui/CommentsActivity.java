/*
 * Screen for voting on one household. onCreate fills in the name, ID number, unit and chart from
 * Intent extras. If review is "1", it hides the voting controls and asks the server for the
 * earlier vote; if a damid is present, it marks that message as read. Tapping agree or disagree
 * sends SignRequestBean with "1" or "0" plus the comment text. All answers arrive in onSuccess,
 * which tells them apart by request code and sets RESULT_OK after a vote or a mark.
 */
package com.solvodor.democraticdeliberate.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.magiclon.individuationtoast.ToastUtil;
import com.solvodor.democraticdeliberate.R;
import com.solvodor.democraticdeliberate.tools.http.callback.SuccessCallBack;
import com.solvodor.democraticdeliberate.tools.http.request.MyRequest;
import com.solvodor.democraticdeliberate.tools.http.requestbean.DownSignRequestBean;
import com.solvodor.democraticdeliberate.tools.http.requestbean.MarkMsgRequestBean;
import com.solvodor.democraticdeliberate.tools.http.requestbean.SignRequestBean;
import com.solvodor.democraticdeliberate.tools.http.resultbean.CommentsResultBean;
import com.solvodor.democraticdeliberate.tools.http.url.Urls;

/**
 * @Description: 评议：显示被评议家庭，同意或不同意并留言；已评议（review 为 "1"）时显示已给出的评议
 */
public class CommentsActivity extends AppCompatActivity implements SuccessCallBack, View.OnClickListener {
    private EditText edt_comment;
    private TextView tv_result;
    private MyRequest myRequest;
    private String appraisal_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments);
        StatusBarUtil.setTransparentForImageView(this, null);
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.tv_title).setVisibility(View.GONE);
        TextView tv_titlewithicon = findViewById(R.id.tv_titlewithicon);
        tv_titlewithicon.setVisibility(View.VISIBLE);
        tv_titlewithicon.setText("评议");
        tv_titlewithicon.setOnClickListener(this);
        edt_comment = findViewById(R.id.edt_comment);
        tv_result = findViewById(R.id.tv_result);
        findViewById(R.id.tv_agree).setOnClickListener(this);
        findViewById(R.id.tv_disagree).setOnClickListener(this);
    }

    private void initData() {
        Intent intent = getIntent();
        // appraisal_id is kept in a field for sign, which sends it with every vote.
        appraisal_id = intent.getStringExtra("appraisal_id");
        ((TextView) findViewById(R.id.tv_name)).setText(intent.getStringExtra("name"));
        ((TextView) findViewById(R.id.tv_idcard)).setText(intent.getStringExtra("idcard"));
        ((TextView) findViewById(R.id.tv_depname)).setText(intent.getStringExtra("depname"));
        ((WebView) findViewById(R.id.wv_chart)).loadUrl(intent.getStringExtra("chart_path"));
        // The request helper must exist before the two optional requests below are sent.
        myRequest = new MyRequest(this, this);
        // The literal comes first, so a missing review extra is simply not "1" instead of causing
        // a NullPointerException.
        if ("1".equals(intent.getStringExtra("review"))) {
            //已评议，显示评议结果
            findViewById(R.id.ll_vote).setVisibility(View.GONE);
            edt_comment.setVisibility(View.GONE);
            // The answer to this request makes tv_result visible in onSuccess.
            myRequest.postData(new DownSignRequestBean(this, appraisal_id).toString(), Urls.SIGNDATA,
                    Urls.REQUESTCODE_SIGNDATA, false);
        }
        String damid = intent.getStringExtra("damid");
        // TextUtils.isEmpty covers both a missing extra and "".
        if (!TextUtils.isEmpty(damid)) {
            //标记消息已读
            myRequest.postData(new MarkMsgRequestBean(this, damid).toString(), Urls.MARK, Urls.REQUESTCODE_MARK,
                    false, false);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id among the three views given this listener in initView; any
        // other id is ignored.
        switch (v.getId()) {
            case R.id.tv_titlewithicon:
                finish();
                break;
            case R.id.tv_agree:
                sign("1");
                break;
            case R.id.tv_disagree:
                sign("0");
                break;
        }
    }

    private void sign(String agree_state) {
        // A comment is not required; an empty box sends "" along with the vote.
        String content = edt_comment.getText().toString().trim();
        myRequest.postData(new SignRequestBean(this, appraisal_id, agree_state, content).toString(), Urls.SIGN,
                Urls.REQUESTCODE_SIGN, true);
    }

    @Override
    public void onSuccess(Object object, int type) {
        // Each branch matches the request code that was passed to postData, since all three
        // requests share this callback.
        if (type == Urls.REQUESTCODE_SIGN) {
            ToastUtil.showsuccess(this, "评议成功");
            setResult(RESULT_OK);
            finish();
        } else if (type == Urls.REQUESTCODE_SIGNDATA) {
            CommentsResultBean.DataBean bean = ((CommentsResultBean) object).getData();
            tv_result.setVisibility(View.VISIBLE);
            // Only agree_state "1" reads as 同意; any other value, including "", shows 不同意. For
            // example, "0" with "情况属实" shows 不同意：情况属实.
            tv_result.setText(("1".equals(bean.getAgree_state()) ? "同意" : "不同意") + "：" + bean.getQuery_content());
        } else if (type == Urls.REQUESTCODE_MARK) {
            // Marking a message read sets RESULT_OK without finishing, so the caller sees OK even
            // if the user then leaves without voting.
            setResult(RESULT_OK);
        }
    }

    /**
     * Failures change nothing here; the screen stays as it was.
     */
    @Override
    public void onError(Object object, int type) {

    }
}
