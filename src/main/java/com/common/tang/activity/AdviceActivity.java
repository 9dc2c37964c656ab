/*
 * Feedback screen: the submit button reads the trimmed text and refuses an empty one with a toast;
 * otherwise it sends the text as a SuggestRequestBean through MethodsRequest.suggestion. A
 * successful response opens AdviceSuccessActivity and closes this form. Any other response shows
 * the invalid-response toast and keeps the text.
 */
package com.common.tang.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import cn.veldelia.countdown.AdviceSuccessActivity;
import cn.veldelia.countdown.R;

import com.common.tang.net.MethodsRequest;
import com.tang.project.bean.BaseEntity;
import com.tang.project.bean.request.SuggestRequestBean;
import com.tang.project.bean.response.SuggestVo;
import com.tang.project.net.retrofit.BaseObserver;
import com.tang.project.utils.MyUtils;

/**
 * Feedback form: sends the text to the server and opens the success screen.
 */
public class AdviceActivity extends MyBaseAppActivity {

    private EditText contentView;

    @Override
    public int thisLayoutResourceId() {
        return R.layout.activity_advice;
    }

    @Override
    public void initializeView() {
        super.initializeView();
        initPubTitleBar("意见反馈", true);
        contentView = findViewById(R.id.advice_content);
        findViewById(R.id.advice_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        // Trimmed first, so text made only of spaces counts as empty and sends no request.
        String content = contentView.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            MyUtils.showToast(this, "请输入反馈内容");
            return;
        }
        SuggestRequestBean bean = new SuggestRequestBean();
        bean.setContent(content);
        MethodsRequest.suggestion(bean, new BaseObserver<BaseEntity<SuggestVo>>(this) {
            @Override
            public void onNext(BaseEntity<SuggestVo> entity) {
                if (MyUtils.isResponseSuccess(entity)) {
                    startActivity(new Intent(AdviceActivity.this, AdviceSuccessActivity.class));
                    // Finishing here means going back from the success screen skips the form that
                    // was already sent.
                    finish();
                } else {
                    // The form stays open with its text, so the user can submit again.
                    MyUtils.showToast(AdviceActivity.this, getString(com.tang.v.R.string.net_response_invalid));
                }
            }
        });
    }
}
