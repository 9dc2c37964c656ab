/*
 * Shows a VIP purchase screen. It displays the price of the first entry in
 * GlobalInfo.goodsInfoCliVos, lets the user pick WeChat or Alipay, and on confirmation asks the
 * server for an order through MethodsRequest, then hands that order to the chosen payment SDK.
 * WeChat outcomes arrive as WxPayMsg events, which WxMgr routes into wXchatListener. Alipay
 * outcomes arrive as AliPayEvent. Both success paths end in paySuccess. The goodsInfoCliVo field
 * is the shared selection: initData seeds it, the adapter's payClickedListener replaces it, and
 * both pay methods and paySuccess read its id, while EventBus user messages redraw the header
 * through updateUIInfo.
 */
package com.common.tang.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import apache.rio.kluas_third.alipay.AlipayUtils;
import apache.rio.kluas_third.alipay.PayResult;
import apache.rio.kluas_third.alipay.event.AliPayEvent;
import apache.rio.kluas_third.wx.WXchatListener;
import apache.rio.kluas_third.wx.bean.WxPayBean;
import apache.rio.kluas_third.wx.event.WxPayMsg;
import apache.rio.kluas_third.wx.net.WxMgr;
import apache.rio.kluas_third.wx.net.WxRequest;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.common.tang.adapter.VipPayAdapter3;
import com.common.tang.dialog.MyDialog;
import com.common.tang.dialog.PaySuccessDialog;
import com.common.tang.net.MethodsRequest;
import com.common.tang.utils.MyCommonUtils;
import com.tang.project.bean.BaseEntity;
import com.tang.project.bean.request.PayRequestBean;
import com.tang.project.bean.response.GoodsInfoCliVo;
import com.tang.project.bean.response.OrderVo;
import com.tang.project.bean.response.UserVo;
import com.tang.project.config.GlobalInfo;
import com.tang.project.listener.IPayClickedListener;
import com.tang.project.listener.OnDialogClickListener;
import com.tang.project.message.DataOperatMessage;
import com.tang.project.net.retrofit.BaseObserver;
import com.tang.project.utils.DateUtils;
import com.tang.project.utils.MyUtils;
import com.tang.v.R;
import com.thl.commonframe.config.AppConfig;
import com.thl.framework.statusbar.StatusBarTransluteUtils;
import com.thl.thl_advertlibrary.activity.Fhad_WebPageActivity;
import com.thl.thl_advertlibrary.config.AdvertConfig;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *
 *  会员升级
 */
public class VipUpdateActivity2 extends MyBaseAppActivity implements VipPayAdapter3.OnClickListener {


    /**
     * Agreement checkbox. When F_PayConfirm is "1", tapping pay is refused until it is checked;
     * otherwise it is hidden.
     */
    @BindView(cn.veldelia.countdown.R.id.rb_login)
    CheckBox rb_login;
    @BindView(cn.veldelia.countdown.R.id.cb_weixin)
    RadioButton wxCheckBox;
    @BindView(cn.veldelia.countdown.R.id.cb_alibaba)
    RadioButton aliCheckBox;
    @BindView(cn.veldelia.countdown.R.id.tv_pay_sure)
    TextView tvPaySure;
    @BindView(cn.veldelia.countdown.R.id.recyclerView_vip_pay)
    RecyclerView recyclerView;
    @BindView(cn.veldelia.countdown.R.id.ll_login)
    RelativeLayout ll_login;

    @BindView(cn.veldelia.countdown.R.id.tv_vip_des)
    TextView vipHintView3;
    @BindView(cn.veldelia.countdown.R.id.iv_user_icon_vip)
    ImageView userVipImage;
    @BindView(cn.veldelia.countdown.R.id.not_vip)
    ImageView not_vip;
    @BindView(cn.veldelia.countdown.R.id.tv_vip_user_name)
    TextView userNameView;
    @BindView(cn.veldelia.countdown.R.id.text_price)
    TextView text_price;
    @BindView(cn.veldelia.countdown.R.id.login_main_privacy)
    TextView login_main_privacy;
    @BindView(cn.veldelia.countdown.R.id.iv_header_hit_for_login)
    ImageView headerImage;

    /**
     * Created in initialRecyclerView with this activity as its price callback (setSelectedNum) and
     * payClickedListener as its goods callback.
     */
    private VipPayAdapter3 vipPayAdapter;
    /**
     * Current goods to buy; its id goes into every pay request and into paySuccess. It stays null
     * when the global list was empty during initData.
     */
    GoodsInfoCliVo goodsInfoCliVo;
    //定义支付方式 1微信  2支付宝
    int payType=WEIXIN_PAY;
    /**
     * These values are sent to the server as PayRequestBean's pay type and are also kept in
     * payType.
     */
    public static  final int  WEIXIN_PAY=1;
    public static  final int  ALI_PAY=2;


    /**
     * Adapter callback: replaces the selection, so the next payment and the permission grant use
     * the tapped item's id.
     */
    private IPayClickedListener payClickedListener=new IPayClickedListener() {
        @Override
        public void onClicked(GoodsInfoCliVo goodsInfoCliVo) {
        VipUpdateActivity2.this.goodsInfoCliVo=goodsInfoCliVo;
        }
    };

    @Override
    public int thisLayoutResourceId() {
        return cn.veldelia.countdown.R.layout.activity_vip_update4;
    }

    @Override
    public void initializeView() {
        super.initializeView();
        super.initPubTitleBar(getString(R.string.vip_title), true);
        //状态栏文字颜色改为黑色
        StatusBarTransluteUtils.newInstance(this).setStatusBarTransparent().setTextBlack(true);
        // With an empty list the price text keeps its layout value; the get(0) below needs at
        // least one entry.
        if(GlobalInfo.goodsInfoCliVos.size()==0){
            return;
        }
        // Local variable used only for the initial price text; the field is seeded later in
        // initData.
        GoodsInfoCliVo goodsInfoCliVo= GlobalInfo.goodsInfoCliVos.get(0);
        text_price.setText("￥ "+goodsInfoCliVo.getDisPrice());
    }

    @Override
    public void initData() {
        // Preselects the first item so paying works without a tap in the list.
        if(GlobalInfo.goodsInfoCliVos!=null&&GlobalInfo.goodsInfoCliVos.size()>0)
            goodsInfoCliVo= GlobalInfo.goodsInfoCliVos.get(0);

        initialRecyclerView();
        updateUIInfo();
        // WeChat starts checked, matching the default of payType.
        aliCheckBox.setChecked(false);
        wxCheckBox.setChecked(true);

        //判断是否需要同意会员协议
        if(AdvertConfig.freeTimeModel!=null&&AdvertConfig.freeTimeModel.getF_PayConfirm()!=null){
            // With "1" and the box unchecked, the box is shown and the method returns early, so
            // the channel visibility block below is skipped and both payment options keep their
            // layout visibility.
            if(AdvertConfig.freeTimeModel.getF_PayConfirm().equals("1")){
                if(!rb_login.isChecked()) {
                    rb_login.setVisibility(View.VISIBLE);
                    return;
                }
            }else{
                rb_login.setVisibility(View.GONE);
            }
        }else{
            rb_login.setVisibility(View.GONE);
        }


        //判断显示微信支付还是支付宝支付
        if(AdvertConfig.freeTimeModel!=null&&AdvertConfig.freeTimeModel.getF_PayChannel()!=null){
            // "1" leaves only WeChat visible and "2" only Alipay; any other value changes nothing.
            // Only visibility changes here; the checked state set above stays on WeChat.
            if(AdvertConfig.freeTimeModel.getF_PayChannel().equals("1")){
                wxCheckBox.setVisibility(View.VISIBLE);
                aliCheckBox.setVisibility(View.GONE);
            }else if(AdvertConfig.freeTimeModel.getF_PayChannel().equals("2")){
                wxCheckBox.setVisibility(View.GONE);
                aliCheckBox.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Passes 3 together with the list and adapter to the base class helper initRecyclerView.
     */
    public void initialRecyclerView() {
        vipPayAdapter = new VipPayAdapter3( this,payClickedListener);
        initRecyclerView(3, recyclerView, vipPayAdapter);
    }


    /**
     * Sends a WeChat order request for the selected goods. On a successful response it converts
     * the OrderVo into SDK parameters and launches payment with wXchatListener; otherwise it shows
     * a toast. The caller must ensure goodsInfoCliVo is set.
     */
    private void goPayWithWX(){
        payType=WEIXIN_PAY;
        PayRequestBean payRequestBean = new PayRequestBean();
        payRequestBean.setPayType(payType);
        payRequestBean.setGoodsId(goodsInfoCliVo.getId());
        MethodsRequest.payForVipWithWX(payRequestBean, new BaseObserver<BaseEntity<OrderVo>>(this) {
            @Override
            public void onNext(BaseEntity<OrderVo> entity) {
                if (MyUtils.isResponseSuccess(entity)) {
                    //微信支付
                    OrderVo orderVo = entity.getData();
                    WxPayBean wxPayBean = convertOrderVoToWxPayBean(orderVo);
                    WxRequest.goPay(VipUpdateActivity2.this, wxPayBean, wXchatListener);
                } else {
                    MyUtils.showToast(VipUpdateActivity2.this, getString(R.string.net_response_invalid));
                }
            }
        });
    }
    /**
     * Sends an Alipay order request for the selected goods. On success the response data is the
     * order string passed to AlipayUtils.ailiPay. In this class the result is handled in
     * onReceiveAliPayEvent.
     */
    private void goPayWithAli(){
        payType=ALI_PAY;
        PayRequestBean payRequestBean = new PayRequestBean();
        payRequestBean.setPayType(payType);
        payRequestBean.setGoodsId(goodsInfoCliVo.getId());
        MethodsRequest.payForVipWithAli(payRequestBean, new BaseObserver<BaseEntity<Object>>(this) {

            @Override
            public void onNext(BaseEntity<Object> entity) {
                if (MyUtils.isResponseSuccess(entity)) {
                    // The cast throws ClassCastException if the server's data is not a String.
                    String orderInfo=(String)entity.getData();
                    Log.d("aaa wxpay request", orderInfo);
                    AlipayUtils.ailiPay(orderInfo, VipUpdateActivity2.this);
                } else {
                    MyUtils.showToast(VipUpdateActivity2.this, getString(R.string.net_response_invalid));
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });

    }



    /**
     * Copies the server's order fields one by one. The renames are mch_id to partnerid, prepay_id
     * to prepayid and nonce_str to noncestr.
     */
    public WxPayBean convertOrderVoToWxPayBean(OrderVo orderVo) {
        WxPayBean wxPayBean = new WxPayBean();
        wxPayBean.setAppid(orderVo.getAppid());
        wxPayBean.setNoncestr(orderVo.getNonce_str());
        wxPayBean.setPackage(orderVo.getPackage());
        wxPayBean.setPartnerid(orderVo.getMch_id());
        wxPayBean.setSign(orderVo.getSign());
        wxPayBean.setTimestamp(orderVo.getTimeStamp());
        wxPayBean.setPrepayid(orderVo.getPrepay_id());
        return wxPayBean;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveWxEvent(WxPayMsg event) {
        // WxMgr interprets the WeChat response and reports to wXchatListener, so onSuccess or
        // onFailed decides the UI.
        WxMgr.handlerResp(event.getResp(),wXchatListener);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveAliPayEvent(AliPayEvent event) {
        Map<String, String> payResult=event.getResult();

        // Wraps the raw result map so the status and result strings can be read by name.
        PayResult payResult1=new PayResult(payResult);


        String resultInfo = payResult1.getResult();// 同步返回需要验证的信息

        String resultStatus = payResult1.getResultStatus();

        // 判断resultStatus 为9000则代表支付成功
        if (TextUtils.equals(resultStatus, "9000")) {
            paySuccess();
        } else {
            // Any status other than the success code, including a missing one, shows the failure
            // dialog and leaves the screen open.
            MyCommonUtils.showCommonDialog(getSupportFragmentManager(),"支付失败:" + getResources()
                            .getString(R.string.pay_failed));

        }


    }

    /**
     * The same listener instance is given to WxRequest.goPay and to WxMgr.handlerResp, so both
     * report through the same two callbacks.
     */
    private WXchatListener wXchatListener=new WXchatListener(){


        @Override
        public void onFailed(Exception e) {
            MyCommonUtils.showCommonDialog(getSupportFragmentManager(),getResources()
                    .getString(R.string.pay_failed));

        }

        @Override
        public void onSuccess(String code) {
            // The base callback runs before the success flow.
            super.onSuccess(code);
            paySuccess();
        }
    };



    /**
     * Grants the purchased permission for the selected goods id, then blocks the calling thread
     * for 20 ms. When reached from the MAIN-mode subscribers, this is the UI thread.
     */
    public void paySuccess(){
        MyCommonUtils
                .getPersonalPermission(true,
                        mContext,goodsInfoCliVo.getId());
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Guests stay on this screen with a dialog whose button opens login; logged-in users have
        // the activity closed.
        if (!MyUtils.isLogin()) {
            PaySuccessDialog.newInstance("支付成功", cn.veldelia.countdown.R.mipmap.image_zhifuchenggong, "避免数据丢失，请您立即登录！")
                    .setConfirm("立即登录", new OnDialogClickListener() {

                        @Override
                        public void onClick(View v) {
                            MyCommonUtils.hintLogin(VipUpdateActivity2.this);
                        }

                    }).show(getSupportFragmentManager());
        } else {
            finish();
        }
    }

    /**
     * Single handler for the five bound views. The two radio cases set both states explicitly so
     * exactly one payment option is checked after a tap.
     */
    @OnClick({cn.veldelia.countdown.R.id.cb_weixin,cn.veldelia.countdown.R.id.cb_alibaba,cn.veldelia.countdown.R.id.tv_pay_sure,cn.veldelia.countdown.R.id.ll_login,cn.veldelia.countdown.R.id.login_main_privacy}) public void onViewClicked(View view) {
        switch (view.getId()) {
            case cn.veldelia.countdown.R.id.cb_weixin:
                aliCheckBox.setChecked(false);
                wxCheckBox.setChecked(true);
                break;
            case cn.veldelia.countdown.R.id.cb_alibaba:
                aliCheckBox.setChecked(true);
                wxCheckBox.setChecked(false);
                break;
            // Opens the login screen only for guests; for logged-in users the tap does nothing.
            case cn.veldelia.countdown.R.id.ll_login:  //跳转到登录界面
                if(!MyUtils.isLogin())
                startActivity(new Intent(mContext, LoginActivity.class));
                break;
            case cn.veldelia.countdown.R.id.tv_pay_sure:
                // Checks run in order: login, then agreement, then goods list, then channel. For
                // example, a logged-in user with F_PayConfirm "1" and the box unchecked gets only
                // a toast, and no request is sent.
                if (!MyUtils.isLogin()) {
                    MyDialog.newInstance(cn.veldelia.countdown.R.mipmap.tk_word_tishi,"避免数据丢失，请您立即登录！").setOutCancel(true).setConfirm("立即登录", new OnDialogClickListener() {

                        @Override
                        public void onClick(View v) {
                            MyCommonUtils.hintLogin(VipUpdateActivity2.this);
                        }

                    }).show(getSupportFragmentManager());
                    return;
                }
                //判断是否需要同意会员协议
                if(AdvertConfig.freeTimeModel!=null&&AdvertConfig.freeTimeModel.getF_PayConfirm()!=null){
                    if(AdvertConfig.freeTimeModel.getF_PayConfirm().equals("1")){
                        if(!rb_login.isChecked()){
                            MyUtils.showToast(mContext,"请阅读并同意会员服务协议");
                            return;
                        }

                    }else{
                        rb_login.setVisibility(View.GONE);
                    }
                }else{
                    rb_login.setVisibility(View.GONE);
                }


                // Tests the global list rather than the field; the pay methods then read
                // goodsInfoCliVo.
                if (GlobalInfo.goodsInfoCliVos != null && GlobalInfo.goodsInfoCliVos.size() != 0) {
                    //发起调启支付
                    if (wxCheckBox.isChecked()) {
                        goPayWithWX();
                    } else if (aliCheckBox.isChecked()) {
                        goPayWithAli();
                    }
                } else {
                    MyUtils.showToast(mContext, "未获取订单信息");
                }
                break;
            case cn.veldelia.countdown.R.id.login_main_privacy:
                // Opens the membership agreement at AppConfig.url_vip in the web page activity.
                Fhad_WebPageActivity.openActivity(this,  AppConfig.url_vip, "会员服务协议");
                break;
            default:
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserVo msg) {
        updateUIInfo();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUI(DataOperatMessage dataOperatMessage) {
        // Only message types 12 and 6 refresh the header; other types are ignored.
        if (dataOperatMessage.getType() == 12 || dataOperatMessage.getType() == 6) {
            updateUIInfo();
        }
    }

    //刷新头部的用户信息
    public void updateUIInfo() {
        // Guests get the default name and avatar and the VIP badge hidden, then the method
        // returns; not_vip is left as it was.
        if (!MyUtils.isLogin()) {
            userNameView.setText(getString(R.string.me_setting_login_default));
            headerImage.setImageResource(cn.veldelia.countdown.R.mipmap.icon_touxiang);
            userVipImage.setVisibility(View.GONE);
            return;
        }
        int userType = 0;
        if (GlobalInfo.userInfo != null) {
            userType = GlobalInfo.userInfo.getUserType();
        }

        if (MyUtils.isLogin()) {
            // A logged-in user with vip equal to 0 gets the non-VIP image.
            if (GlobalInfo.userInfo.getVip() == 0) {
                setVipState(false);
            }
        }

        if (!MyUtils.isLogin()) {
            userNameView.setText("点击登录");
            setVipState(false);
        }

        // A non-empty stored nickname replaces the text set earlier.
        if (!TextUtils.isEmpty(MyUtils.getNickName())) {
            userNameView.setText(MyUtils.getNickName());
        }

        // Avatar precedence is the stored header path, then the server avatar, then the default
        // icon. Glide loads are circle-cropped.
        if (!TextUtils.isEmpty(MyUtils.getHeaderImagePath())) {
            Glide.with(headerImage).load(MyUtils.getHeaderImagePath()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(headerImage);
        } else if (GlobalInfo.userInfo != null && !TextUtils.isEmpty(GlobalInfo.userInfo.getAvatar())) {
            Glide.with(headerImage).load(GlobalInfo.userInfo.getAvatar()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(headerImage);
        } else {
            headerImage.setImageResource(cn.veldelia.countdown.R.mipmap.icon_touxiang);
        }
        // Without server user info, the VIP description text is left unchanged.
        if (GlobalInfo.userInfo == null) {
            return;
        }
        if (GlobalInfo.userInfo != null && GlobalInfo.userInfo.getVip() > 0) {
            if (GlobalInfo.userInfo != null) {
                userType = GlobalInfo.userInfo.getUserType();
            }
            // Expired members see their expiry date with the non-VIP image. Active members see
            // either the permanent text, when DateUtils.isLongVip accepts the date, or the date
            // itself, and get the VIP badge.
            if (MyUtils.isExpired()) {  //过期
                vipHintView3.setText("您的vip专享已过期：" + GlobalInfo.userInfo.getVipExpireDate());
                setVipState(false);
            } else {    //未过期
                if (DateUtils.isLongVip(GlobalInfo.userInfo.getVipExpireDate())) {
                    vipHintView3.setText("永久VIP至尊用户");

                }
                else
                vipHintView3.setText("会员期限：" + GlobalInfo.userInfo.getVipExpireDate());

                setVipState(true);
            }
        }
    }

    /**
     * Keeps the two badge images mutually exclusive.
     */
    private void setVipState(boolean isVip) {
        if (isVip) {
            userVipImage.setVisibility(View.VISIBLE);
            not_vip.setVisibility(View.GONE);
        } else {
            userVipImage.setVisibility(View.GONE);
            not_vip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adapter price callback; the float prints with Java's default conversion, so 19.9f shows "￥
     * 19.9" and 20f shows "￥ 20.0".
     */
    @Override
    public void setSelectedNum(float selectedNum) {
        text_price.setText("￥ "+selectedNum);
    }
}
