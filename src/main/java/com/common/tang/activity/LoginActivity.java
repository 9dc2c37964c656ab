/*
 * Runs a sign-in screen that offers WeChat and QQ login, each allowed only after the agreement
 * checkbox is ticked. A click starts the third-party SDK login. Its listener posts the returned
 * user info on EventBus, and a main-thread subscriber (updateUI) turns that into a
 * LoginRequestBean whose user type is 2 for WeChat or 3 for QQ, then sends it through
 * MethodsRequest.login. On a successful response, saveLoginState stores the user globally and
 * locally, sets the login flag, posts the UserVo, shows the loading state and closes the screen
 * one second later through mHandler.
 */
package com.common.tang.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import apache.rio.kluas_third.qq.TencentHelper;
import apache.rio.kluas_third.qq.TencentListener;
import apache.rio.kluas_third.qq.bean.QQUserInfo;
import apache.rio.kluas_third.wx.WXchatListener;
import apache.rio.kluas_third.wx.bean.WXUserInfo;
import apache.rio.kluas_third.wx.event.WxMsg;
import apache.rio.kluas_third.wx.net.WxMgr;
import apache.rio.kluas_third.wx.net.WxRequest;

import butterknife.BindView;

import cn.veldelia.countdown.R;

import com.billy.android.loading.Gloading;
import com.common.tang.dialog.BaseNiceDialog;
import com.common.tang.net.MethodsRequest;
import com.tang.project.bean.BaseEntity;
import com.tang.project.bean.request.LoginRequestBean;
import com.tang.project.bean.response.UserVo;
import com.tang.project.config.GlobalInfo;
import com.tang.project.net.retrofit.BaseObserver;
import com.tang.project.utils.MyUtils;
import com.thl.commonframe.config.AppConfig;
import com.thl.framework.statusbar.StatusBarTransluteUtils;
import com.thl.thl_advertlibrary.activity.Fhad_WebPageActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends MyBaseAppActivity {

    private static final String TAG = "YXD===" + LoginActivity.class.getSimpleName();
    private long exitTime = 0;
    TextView backBtn;

    @BindView(R.id.ll_login)
    LinearLayout loginLayout;
    Handler handler;
    private TextView mTvCoder;
    private TextView mTvNotify;
    private TextView mTvPrivacy;
    private EditText mEtPhone;
    private EditText mEtPsw;
    private Button mBtnLogin;
    private TextView wxLoginLayout;
    private TextView qqLoginLayout;
    private CheckBox rb_login;


    @Override
    public int thisLayoutResourceId() {
        return R.layout.activity_login;
    }

    @Override
    public void initializeView() {
        StatusBarTransluteUtils.newInstance(this)
                .setStatusBarTransparent();
        mTvCoder = findViewById(R.id.al_btn_code);
        mTvNotify = findViewById(R.id.login_main_privacy);
        mTvPrivacy = findViewById(R.id.login_privacy);
        mEtPsw = findViewById(R.id.al_et_psw);
        mBtnLogin = findViewById(R.id.al_btn_login);
        wxLoginLayout = findViewById(R.id.ll_login_wechat);
        qqLoginLayout = findViewById(R.id.ll_login_qq);
        backBtn = findViewById(R.id.tv_back_btn);
        rb_login = findViewById(R.id.rb_login);
        // mContext is set before the listeners are attached; every toast and SDK call below uses
        // it.
        mContext = this;
        initListener();
    }

    @Override
    public void initData() {
        UserVo userInfo = GlobalInfo.userInfo;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check skips unregistering when this instance is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    protected void initListener() {
        // Both third-party buttons first check rb_login; when it is unchecked they show a toast
        // and return without starting any login.
        wxLoginLayout.setOnClickListener(view -> {
            if(!rb_login.isChecked()){
                Toast.makeText(mContext, "请阅读并同意用户协议和隐私政策", Toast.LENGTH_SHORT).show();
                return;
            }
            goWxLogin();
        });
        qqLoginLayout.setOnClickListener(v -> {
            if(!rb_login.isChecked()){
                Toast.makeText(mContext, "请阅读并同意用户协议和隐私政策", Toast.LENGTH_SHORT).show();
                return;
            }
            goQQLogin();
        });

        // The agreement and privacy links open AppConfig URLs in a web page activity, titled "User
        // Agreement" and "Privacy Policy".
        mTvNotify.setOnClickListener(v -> {
            Fhad_WebPageActivity.openActivity(this, AppConfig.url_agreement, "用户协议");
        });

        mTvPrivacy.setOnClickListener(v -> {
            Fhad_WebPageActivity.openActivity(this, AppConfig.url_private, "隐私政策");
        });

        // Back closes the screen without logging in.
        backBtn.setOnClickListener(v -> {
            finish();
        });

    }

    /**
     * Builds a type-3 request from the QQ profile (openid, nickname, avatar URL). On success it
     * writes the QQ nickname, avatar and type 3 over the returned UserVo before saving. A
     * successful response with null data does nothing and shows no toast.
     */
    private void requestQQLogin(QQUserInfo userInfo) {
        LoginRequestBean loginRequestBean = new LoginRequestBean();
        loginRequestBean.setUserType(3);
        loginRequestBean.setOpenid(userInfo.getOpenId());
        loginRequestBean.setNickname(userInfo.getNickname());
        loginRequestBean.setAvatar(userInfo.getFigureurl());
        MethodsRequest.login(loginRequestBean, new BaseObserver<BaseEntity<UserVo>>() {
            @Override
            public void onNext(BaseEntity<UserVo> entity) {
                if (MyUtils.isResponseSuccess(entity)) {
                    UserVo data = entity.getData();
                    if (data != null) {
                        data.setNickname(userInfo.getNickname());
                        MyUtils.setNickName(userInfo.getNickname());
                        data.setAvatar(userInfo.getFigureurl());
                        data.setUserType(3);
                        Toast.makeText(mContext, "QQ登录成功", Toast.LENGTH_SHORT).show();
                        saveLoginState(data, null);
                    }
                } else if (!MyUtils.isResponseInvalid(entity)) {
                    Toast.makeText(mContext, "QQ登录异常,请换其他方式登录", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Toast.makeText(mContext, "QQ服务器异常，请换其他方式登录", Toast.LENGTH_SHORT).show();
                // The exception is created only to print a stack trace tagged with TAG; it is
                // never thrown.
                new Exception(TAG + ": qq onError ").printStackTrace();
            }

        });
    }

    private void goQQLogin() {
        // The result arrives in tencentListener, not as a return value.
        TencentHelper.toTencentlogin(mContext, tencentListener);
    }

    private TencentListener tencentListener = new TencentListener() {
        @Override
        public void onFailed(Exception e) {
            Toast.makeText(mContext, "QQ登录异常,请换其他方式登录", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onLoginSuccess(QQUserInfo qqUserInfo, String openId) {
            super.onLoginSuccess(qqUserInfo, openId);
            // The openId from the callback is copied into the user info because requestQQLogin
            // reads it through getOpenId; the post reaches updateUI(QQUserInfo).
            qqUserInfo.setOpenId(openId);
            EventBus.getDefault().post(qqUserInfo);
        }
    };

    private void goWxLogin() {
        WxRequest.goLogin(mContext, wXchatListener);
    }

    private WXchatListener wXchatListener = new WXchatListener() {
        @Override
        public void onFailed(Exception e) {
            Toast.makeText(mContext, "微信登录异常，请换其他方式登录:", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onLoginSuccess(WXUserInfo user) {
            super.onLoginSuccess(user);
            // The post reaches updateUI(WXUserInfo), which builds the server request.
            EventBus.getDefault().post(user);
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveWxEvent(WxMsg wxMsg) {
        WxMgr.handlerResp(wxMsg.getResp(), wXchatListener);
    }

    /**
     * Unlike the QQ path, any non-success response shows the failure toast, and the user type is
     * not set on the returned data.
     */
    private void requestWXLogin(WXUserInfo user, LoginRequestBean loginRequestBean) {
        MethodsRequest.login(loginRequestBean, new BaseObserver<BaseEntity<UserVo>>() {
            @Override
            public void onNext(BaseEntity<UserVo> entity) {
                if (MyUtils.isResponseSuccess(entity)) {
                    UserVo data = entity.getData();
                    if (data != null) {
                        data.setNickname(user.getNickname());
                        MyUtils.setNickName(user.getNickname());
                        data.setAvatar(user.getHeadimgurl());
                        Toast.makeText(mContext, "微信登录成功", Toast.LENGTH_SHORT).show();
                        saveLoginState(data, null);
                    }
                } else {
                    Toast.makeText(mContext, "微信登录异常，请换其他方式登录", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Toast.makeText(mContext, "微信服务器异常，请换其他方式登录", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }

    /**
     * Phone login uses user type 1 and passes the mobile number on to saveLoginState so it is
     * stored on the user; a failed response shows nothing.
     */
    private void goCodeLogin() {
        LoginRequestBean loginRequestBean = new LoginRequestBean();
        loginRequestBean.setUserType(1);
        loginRequestBean.setMobile(mEtPhone.getText().toString());
        MethodsRequest.login(loginRequestBean, new BaseObserver<BaseEntity<UserVo>>() {
            @Override
            public void onNext(BaseEntity<UserVo> entity) {
                UserVo data = entity.getData();
                if (MyUtils.isResponseSuccess(entity) && data != null) {
                    saveLoginState(data, loginRequestBean.getMobile());
                }
            }
        });
    }

    boolean isBind = false;

    /**
     * A null or empty mobile keeps whatever mobile the returned data already has.
     */
    private void saveLoginState(UserVo data, String mobile) {
        if (!TextUtils.isEmpty(mobile)) {
            data.setMobile(mobile);
        }
        // The global user is replaced first, so it is the new user when it is saved locally,
        // flagged as logged in and broadcast.
        GlobalInfo.userInfo = data;
        MyUtils.saveUserToLocal(this);
        MyUtils.setLoginFlag(true);
        EventBus.getDefault().post(data);
        // 延时关闭登录页
        mHandler.sendEmptyMessageDelayed(1,1000);
        // Posted to the UI thread so the loading view is shown on the main thread whichever thread
        // the callback ran on.
        runOnUiThread(()-> {
            showloadingDialog();

        });
    }

    /**
     * Any exception from showLoadSuccess is ignored, and finish still runs in the finally block,
     * so the screen closes either way.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                mHolder.showLoadSuccess();
            } catch (Exception e) {
            } finally {
                finish();
            }
        }
    } ;

    protected Activity mContext;

    /**
     * Created lazily by initLoadingStatusViewIfNeed and reused afterwards.
     */
    protected Gloading.Holder mHolder;

    @Override
    protected void initLoadingStatusViewIfNeed() {
        // Wraps the activity only once; the retry action is empty, so retrying does nothing.
        if (mHolder == null) {
            mHolder = Gloading.getDefault().wrap(this).withRetry(new Runnable() {
                @Override
                public void run() {

                }
            });
        }
    }

    @Override
    public void showLoading() {
        // Ensures mHolder is non-null before it is used.
        initLoadingStatusViewIfNeed();
        mHolder.showLoading();
    }

    private BaseNiceDialog loadingDialog;

    private void showloadingDialog() {
        // Shows the Gloading holder's loading state by calling showLoading.
        showLoading();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUI(WXUserInfo user) {
        LoginRequestBean loginRequestBean = new LoginRequestBean();
        // User type 2 marks a WeChat login; the openid, nickname and avatar come from the WeChat
        // profile.
        loginRequestBean.setUserType(2);
        loginRequestBean.setOpenid(user.getOpenid());
        loginRequestBean.setNickname(user.getNickname());
        loginRequestBean.setAvatar(user.getHeadimgurl());
        requestWXLogin(user, loginRequestBean);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUI(QQUserInfo user) {
            // The whole QQ request, including type 3, is built inside requestQQLogin.
            requestQQLogin(user);

    }


}
