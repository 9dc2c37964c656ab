package com.thl.thl_advertlibrary.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for the advert library's splash base (com.thl.thl_advertlibrary, not served by any
 * registry). No advert is configured, so the splash only runs the agreement flow and then skip().
 */
public abstract class Fhad_BaseSplashActivity extends AppCompatActivity {

    public Button bt_confirm;
    public RelativeLayout rl_content;

    public abstract void initView();

    public abstract int numberUsed();

    public abstract void initData();

    public abstract void skip();

    public abstract void showAgreementAlert();

    public abstract void isAgree(boolean isAgree);

    public abstract boolean isAccept();

    public abstract boolean isVip();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        if (isAccept()) {
            agreementResult(true);
        } else {
            showAgreementAlert();
        }
    }

    /** The user's answer to the agreement (from AgreementAlert): agreed goes on, refused leaves. */
    public void agreementResult(boolean agree) {
        isAgree(agree);
        if (agree) {
            skip();
        } else {
            finish();
        }
    }
}
