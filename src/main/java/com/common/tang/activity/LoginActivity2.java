/*
 * Runs a QQ and WeChat login screen and stores the resulting user session. A provider button
 * starts login only while the agreement checkbox is ticked. Each SDK listener then posts the
 * provider's user object on EventBus, and the @Subscribe updateUI overloads, which run on the main
 * thread, build a LoginRequestBean and call MethodsRequest.login. On a successful response,
 * saveLoginState writes the user into GlobalInfo and local storage and shows the Gloading loading
 * view; a Handler message one second later finishes the activity. The EventBus registration in
 * onCreate must come before any login starts, because both the WeChat response and the user
 * objects arrive as events.
 */
package com.common.tang.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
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

public class LoginActivity2 extends Activity {

    private static final String TAG = LoginActivity2.class.getSimpleName();
    private Button mBtnLogin;
    private TextView mTvCoder;
    private TextView mTvNotify;
    private ImageView backBtn,imgCancel;
    private TextView mTvPrivacy;
    private EditText mEtPhone;
    private EditText mEtPsw;
    private CheckBox rb_login;
    private long exitTime = 0;

    private  BaseNiceDialog loadingDialog;

    @BindView(R.id.ll_login)
    LinearLayout loginLayout;

    private TextView wxLoginLayout;
    private TextView qqLoginLayout;

    protected Activity mContext;
    /**
     * Gloading wrapper that initLoadingStatusViewIfNeed creates lazily; it stays null until the
     * first showLoading call.
     */
    protected Gloading.Holder mHolder;
    Handler handler;
    boolean isBind = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
        }
        setContentView(R.layout.activity_login2);
        //注册订阅者
        EventBus.getDefault().register(this);
        initializeView();
        // Must run after initializeView, because it writes into mEtPhone, which initializeView
        // finds.
        initData();

    }

    public void initializeView() {
        StatusBarTransluteUtils.newInstance(this).setStatusBarTransparent();

        mTvCoder = findViewById(R.id.al_btn_code);
        mTvNotify = findViewById(R.id.login_main_privacy);
        mTvPrivacy = findViewById(R.id.login_privacy);
        mEtPhone = findViewById(R.id.al_et_phone);
        mEtPsw = findViewById(R.id.al_et_psw);
        mBtnLogin = findViewById(R.id.al_btn_login);

        wxLoginLayout = findViewById(R.id.ll_login_wechat);
        qqLoginLayout = findViewById(R.id.ll_login_qq);
        backBtn = findViewById(R.id.iv_back_btn);
        rb_login = findViewById(R.id.rb_login);
        imgCancel = findViewById(R.id.img_my_cancel);

        // Assigned before initListener so the click lambdas and the SDK calls they start already
        // have a context.
        mContext = this;
        initListener();
    }

    public void initData() {
        // Pre-fills the phone field from a cached user; with no cached user the field stays empty.
        if (GlobalInfo.userInfo != null) {
            mEtPhone.setText(GlobalInfo.userInfo.getMobile());
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded so unregister runs only if the register call in onCreate took effect.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }


    protected void initListener() {

        wxLoginLayout.setOnClickListener(view -> {
            // Both provider buttons refuse to start login until rb_login is checked, and show a
            // toast asking the user to accept the user agreement and privacy policy.
            if (!rb_login.isChecked()) {
                Toast.makeText(mContext, "请阅读并同意用户协议和隐私政策", Toast.LENGTH_SHORT).show();
                return;
            }
            goWxLogin();
        });
        qqLoginLayout.setOnClickListener(view -> {
            if (!rb_login.isChecked()) {
                Toast.makeText(mContext, "请阅读并同意用户协议和隐私政策", Toast.LENGTH_SHORT).show();
                return;
            }
            goQQLogin();
        });
        // Opens the agreement and privacy URLs from AppConfig in the web page activity, titled
        // with the matching label.
        mTvNotify.setOnClickListener(view -> {
                    Fhad_WebPageActivity.openActivity(this, AppConfig.url_agreement, "用户协议");
                }
        );
        mTvPrivacy.setOnClickListener(view -> {
                    Fhad_WebPageActivity.openActivity(this, AppConfig.url_private, "隐私政策");

                }
        );
        // The back and cancel icons both just close the screen without touching login state.
        backBtn.setOnClickListener((view) -> {
            finish();

        });

        imgCancel.setOnClickListener((view) -> {
            finish();

        });


    }


    /**
     * QQ第三及登录
     **/
    private TencentListener tencentListener = new TencentListener() {
        @Override
        public void onFailed(Exception e) {
            Toast.makeText(mContext, "QQ登录异常,请换其他方式登录", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onLoginSuccess(QQUserInfo userInfo, String openIdWithSign) {
            super.onLoginSuccess(userInfo, openIdWithSign);
            // The signed openId replaces the user's openId, so requestQQLogin sends it as openid.
            // Posting the user hands it to updateUI(QQUserInfo) on the main thread, whatever
            // thread the SDK called back on.
            userInfo.setOpenId(openIdWithSign);
            EventBus.getDefault().post(userInfo);
        }
    };

    /**
     * Sends userType 3 with the QQ openId, nickname and figure URL. On success, the QQ nickname
     * and avatar overwrite the server's values before saveLoginState runs with no phone, so the
     * server's mobile is kept.
     */
    private void requestQQLogin(QQUserInfo userInfo) {
        LoginRequestBean bean = new LoginRequestBean();
        bean.setUserType(3);
        bean.setOpenid(userInfo.getOpenId());
        bean.setNickname(userInfo.getNickname());
        bean.setAvatar(userInfo.getFigureurl());

        MethodsRequest.login(bean, new BaseObserver<BaseEntity<UserVo>>() {
            @Override
            public void onNext(BaseEntity<UserVo> entity) {
                if (MyUtils.isResponseSuccess(entity)) {
                    UserVo userVo = entity.getData();
                    if (userVo != null) {
                        userVo.setNickname(userInfo.getNickname());
                        MyUtils.setNickName(userInfo.getNickname());
                        userVo.setAvatar(userInfo.getFigureurl());
                        userVo.setUserType(3);
                        Toast.makeText(mContext, "QQ登录成功", Toast.LENGTH_SHORT).show();
                        saveLoginState(userVo, null);
                    }
                } else {
                    // A failure that MyUtils.isResponseInvalid flags gets no toast here; any other
                    // unsuccessful response shows the QQ error toast.
                    if (!MyUtils.isResponseInvalid(entity)) {
                        Toast.makeText(mContext, "QQ登录异常,请换其他方式登录", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Base error handling runs first; the toast is shown in addition to it.
                super.onError(e);
                Toast.makeText(mContext, "QQ登录异常,请换其他方式登录", Toast.LENGTH_SHORT).show();
                return;
            }
        });
    }

    private void goQQLogin() {
        //调用qq登录相关代码
        TencentHelper.toTencentlogin(mContext, tencentListener);
    }


    /**
     * 微信第三及登录
     **/
    private void goWxLogin() {
        // Starts WeChat authorization; the result comes back later as a WxMsg event, which
        // onReceiveWxEvent passes to WxMgr.handlerResp.
        WxRequest.goLogin(mContext, wXchatListener);
    }

    /**
     * Receives the WeChat result parsed by WxMgr.handlerResp; on success it posts WXUserInfo,
     * which reaches updateUI(WXUserInfo).
     */
    private WXchatListener wXchatListener = new WXchatListener() {
        @Override
        public void onFailed(Exception e) {
            Toast.makeText(mContext, "微信登录异常，请换其他方式登录", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onLoginSuccess(WXUserInfo userInfo) {
            super.onLoginSuccess(userInfo);
            EventBus.getDefault().post(userInfo);

        }
    };

    /**
     * 获取WXEnyr结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveWxEvent(WxMsg wxEntry) {
        //应用处理微信回传数据
        WxMgr.handlerResp(wxEntry.getResp(), wXchatListener);
    }


    /**
     * Follows the same success path as QQ but does not override the server's userType. Every
     * unsuccessful response shows the WeChat error toast, including ones isResponseInvalid would
     * flag, and a transport error shows a separate server-error toast.
     */
    private void requestWXLogin(WXUserInfo user, LoginRequestBean bean) {
        MethodsRequest.login(bean, new BaseObserver<BaseEntity<UserVo>>() {
            @Override
            public void onNext(BaseEntity<UserVo> entity) {
                if (MyUtils.isResponseSuccess(entity)) {
                    UserVo userVo = entity.getData();
                    if (userVo != null) {
                        userVo.setNickname(user.getNickname());
                        MyUtils.setNickName(user.getNickname());
                        userVo.setAvatar(user.getHeadimgurl());
                        Toast.makeText(mContext, "微信登录成功", Toast.LENGTH_SHORT).show();
                        saveLoginState(userVo, null);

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
        });
    }

    private void goCodeLogin() {
        final LoginRequestBean loginRequestBean = new LoginRequestBean();
        // Phone login sends userType 1, compared with 2 for WeChat and 3 for QQ. The entered
        // mobile is passed on so saveLoginState stores it on the user; unsuccessful responses
        // produce no message.
        loginRequestBean.setUserType(1);
        loginRequestBean.setMobile(mEtPhone.getText().toString());

        MethodsRequest.login(loginRequestBean, new BaseObserver<BaseEntity<UserVo>>() {
            @Override
            public void onNext(BaseEntity<UserVo> entity) {
                UserVo userVo = entity.getData();
                if (MyUtils.isResponseSuccess(entity) && userVo != null) {
                    saveLoginState(userVo, loginRequestBean.getMobile());
                }
            }
        });

    }


    /**
     * Final step shared by every login path. phone is null from QQ and WeChat, and
     * TextUtils.isEmpty treats both null and "" as empty, so the server's mobile is overwritten
     * only by a non-empty phone.
     */
    private void saveLoginState(UserVo userVo, String phone) {
        if (!TextUtils.isEmpty(phone)) {
            userVo.setMobile(phone);
        }
        GlobalInfo.userInfo = userVo;
        MyUtils.saveUserToLocal(LoginActivity2.this);
        MyUtils.setLoginFlag(true);
        // Broadcasts the new user to other subscribers; this activity has no UserVo subscriber
        // itself.
        EventBus.getDefault().post(userVo);
        // Message 1 fires after 1000 ms, so the loading view shows for about a second before the
        // screen closes. runOnUiThread runs the Gloading call at once when already on the main
        // thread and otherwise posts it there.
        mHandler.sendEmptyMessageDelayed(1, 1000);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showloadingDialog();
            }
        });
    }

    /**
     * The no-argument Handler constructor binds to the looper of the thread that creates the
     * activity, which is the main thread. Any message finishes the activity, because msg.what is
     * not checked. The finally block makes finish run even if showLoadSuccess throws.
     */
    private Handler mHandler = new Handler() {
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
    };

    /**
     * Wraps the activity only once. The retry action is empty, so a retry on the status view does
     * not resend the login.
     */
    protected void initLoadingStatusViewIfNeed() {
        if (mHolder == null) {
            mHolder = Gloading.getDefault().wrap(this).withRetry(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }


    public void showLoading() {
        initLoadingStatusViewIfNeed();
        mHolder.showLoading();
    }

    private void showloadingDialog() {
        showLoading();
    }


    /** WECHAT Login **/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUI(final WXUserInfo user) {
        // Turns the WeChat profile into a userType 2 request carrying openid, nickname and
        // headimgurl.
        final LoginRequestBean bean = new LoginRequestBean();
        bean.setUserType(2);
        bean.setOpenid(user.getOpenid());
        bean.setNickname(user.getNickname());
        bean.setAvatar(user.getHeadimgurl());
        requestWXLogin(user, bean);
    }

    /** QQ Login **/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUI(final QQUserInfo user) {
        // The QQ user goes straight to requestQQLogin, which builds its own request bean.
        requestQQLogin(user);
    }

    /**
     * Returns the same layout that onCreate passes to setContentView.
     */
    public int thisLayoutResourceId(){
        return R.layout.activity_login2;

    }

}
