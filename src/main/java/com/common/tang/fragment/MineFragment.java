/*
 * A profile screen that shows the user's name, avatar and VIP status and opens other screens from
 * its menu rows. updateUIInfo builds the whole header from the login flag, the stored nickname and
 * avatar path in MyUtils, and the shared GlobalInfo.userInfo. The EventBus handlers call it on the
 * main thread when a UserVo or a DataOperatMessage of type 12 or 6 arrives. logOutForOld and
 * doCancelAccount clear the local login data, redraw, and post type 6 so other subscribers refresh
 * as well.
 */
package com.common.tang.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.veldelia.countdown.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.common.tang.activity.AboutUsActivity;
import com.common.tang.activity.AdviceActivity;
import com.common.tang.activity.LoginActivity;
import com.common.tang.activity.MyBaseAppActivity;
import com.common.tang.activity.ServerContactActivity;
import com.common.tang.activity.SettingActivity;
import com.common.tang.activity.VipUpdateActivity2;
import com.common.tang.helper.AppInitialHelper;
import com.common.tang.helper.ShareHelper;
import com.common.tang.net.MethodsRequest;
import com.tang.project.bean.BaseEntity;
import com.tang.project.bean.response.UserVo;
import com.tang.project.config.GlobalInfo;
import com.tang.project.message.DataOperatMessage;
import com.tang.project.net.retrofit.BaseObserver;
import com.tang.project.utils.DateUtils;
import com.tang.project.utils.MyUtils;
import com.tang.project.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Built on MyBaseAppActivity, which supplies mContext, thisLayoutResourceId, initializeView and
 * initData.
 */
public class MineFragment extends MyBaseAppActivity {

    ShareHelper shareHelper = null;

    @BindView(R.id.iv_header_hit_for_login)
    ImageView headerImage;


    @BindView(R.id.tv_vip_user_name)
    TextView userNameView;

    @BindView(R.id.tv_vip_hint3)
    TextView vipHintView3;


    @BindView(R.id.iv_user_icon_vip)
    ImageView userVipImage;
    @BindView(R.id.not_vip)
    ImageView not_vip;

    @Override
    public int thisLayoutResourceId() {
        return R.layout.fragment_mine;
    }


    @Override
    public void initializeView() {
        super.initializeView();
        // Created after the base setup so that mContext is available to it.
        shareHelper = new ShareHelper(mContext);
    }

    @Override
    public void initData() {

        // initData only redraws from the current login state; it loads nothing itself.
        updateUIInfo();
    }

    /**
     * One handler for six views, bound by MineFragment_ViewBinding, that branches on the clicked
     * view's id.
     */
    @OnClick({R.id.image_vip, R.id.menu_suggestion, R.id.ll_login, R.id.menu_contact_service, R.id.menu_about_us, R.id.menu_setting})
    public void otherOnClicked(View view) {
        switch (view.getId()) {

            case R.id.image_vip:
                MyUtils.startActivity(mContext, VipUpdateActivity2.class);
                break;

            case R.id.menu_suggestion:
                startActivity(new Intent(mContext, AdviceActivity.class));
                break;
            case R.id.ll_login:
                /**
                 * 走自己的 注册登录
                 */
                if (!MyUtils.isLogin()) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;

            case R.id.menu_contact_service:
                startActivity(new Intent(mContext, ServerContactActivity.class));
                break;
            case R.id.menu_about_us:
                startActivity(new Intent(mContext, AboutUsActivity.class));
                break;
            case R.id.menu_setting:
                startActivity(new Intent(mContext, SettingActivity.class));
                break;

        }
    }


    /**
     * The login flag and userInfo are cleared before initData, so the redraw takes the logged-out
     * branch. The stored nickname and avatar are cleared after it; that branch does not read them.
     */
    private void logOutForOld() {
        MyUtils.setLoginFlag(false);
        GlobalInfo.userInfo = null;
        AppInitialHelper.appStartRequest(mContext);


        initData();

        MyUtils.setNickName("");
        MyUtils.setHeaderImagePath("");

        // Type 6 is also handled by updateUI below, so any subscribed screen, including this one
        // if registered, redraws again.
        EventBus.getDefault().post(new DataOperatMessage(6));
        MyUtils.showToast(this, getString(com.tang.v.R.string.mine_logout_hint));
    }

    private void cancelAccount() {
        // Only a response that MyUtils.isResponseSuccess accepts triggers the local cleanup;
        // anything else is dropped in onNext.
        MethodsRequest.cancelAccount(new BaseObserver<BaseEntity<UserVo>>() {
            @Override
            public void onNext(BaseEntity<UserVo> baseEntity) {
                if (MyUtils.isResponseSuccess(baseEntity)) {
                    doCancelAccount(baseEntity);
                }
            }
        });
    }

    /**
     * Replaces userInfo with the server's returned data rather than null, turns the login flag
     * off, and saves that user locally before redrawing and notifying others.
     */
    private void doCancelAccount(BaseEntity<UserVo> baseEntity) {
        SPUtils.remove(mContext, "login_info");
        MyUtils.setNickName("");
        MyUtils.setHeaderImagePath("");

        GlobalInfo.userInfo = baseEntity.getData();
        MyUtils.setLoginFlag(false);
        MyUtils.saveUserToLocal(mContext);
        initData();
        EventBus.getDefault().post(new DataOperatMessage(6));

        MyUtils.showToast(mContext,"注销成功！");
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Any posted UserVo triggers a full redraw; the event's own contents are not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserVo userVo) {
        updateUIInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUI(DataOperatMessage userMessage){
        // Reacts only to types 12 and 6; every other type is ignored.
        if (userMessage.getType() == 12 || userMessage.getType() == 6){
            updateUIInfo();
        }
    }

    /**
     * Logged out, it shows the default name, the default avatar and the non-VIP state. Logged in,
     * a vip of 0 gives the non-VIP state, a stored nickname replaces the name, and the avatar
     * comes from the stored local path, else userInfo's avatar, else the default icon. A vip above
     * 0 then picks the expired, lifetime or dated member text.
     */
    public void updateUIInfo() {

        if (!MyUtils.isLogin()) {
            userNameView.setText(getString(com.tang.v.R.string.me_setting_login_default));
            headerImage.setImageResource(R.mipmap.icon_touxiang);
            setVipState(false);


        } else {

            // Being logged in requires GlobalInfo.userInfo to be set, since it is dereferenced
            // here without a null check.
            GlobalInfo.userInfo.getUserType();

            if (MyUtils.isLogin() && GlobalInfo.userInfo.getVip() == 0) {
                // 去升级VIP
                setVipState(false);
            }


            if (!MyUtils.isLogin()) {
                userNameView.setText("点击登录");
                setVipState(false);
            }

            if (!TextUtils.isEmpty(MyUtils.getNickName())) {
                userNameView.setText(MyUtils.getNickName());

            }

            // A locally stored avatar path takes precedence over the server avatar; CircleCrop
            // draws either one as a circle.
            if (!TextUtils.isEmpty(MyUtils.getHeaderImagePath())) {

                Glide.with(headerImage).load(MyUtils.getHeaderImagePath()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(headerImage);

            } else {


                if ((GlobalInfo.userInfo != null) && !TextUtils.isEmpty(GlobalInfo.userInfo.getAvatar())) {
                    Glide.with(headerImage).load(GlobalInfo.userInfo.getAvatar()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(headerImage);


                } else {
                    headerImage.setImageResource(R.mipmap.icon_touxiang);
                }
            }

            // Stops here before any VIP text is set when there is no user object.
            if (GlobalInfo.userInfo == null) return;
            if ((GlobalInfo.userInfo != null) && ((GlobalInfo.userInfo.getVip() > 0)) ){
                GlobalInfo.userInfo.getUserType();

                // MyUtils.isExpired decides expiry; DateUtils.isLongVip then separates lifetime
                // members from dated ones using the expiry date string.
                if (MyUtils.isExpired()){
                    vipHintView3.setText("您的vip专享已过期：" + GlobalInfo.userInfo.getVipExpireDate());
                    setVipState(false);
                }else {
                    if (DateUtils.isLongVip(GlobalInfo.userInfo.getVipExpireDate())){
                        vipHintView3.setText("永久VIP至尊用户");
                    }else {
                        vipHintView3.setText("会员期限：" + GlobalInfo.userInfo.getVipExpireDate());
                    }
                    setVipState(true);
                }

            }
        }
    }

    /**
     * The VIP badge and hint always show together, and the not_vip image always takes the opposite
     * visibility.
     */
    private void setVipState(boolean isVip) {
        if (isVip) {
            userVipImage.setVisibility(View.VISIBLE);
            vipHintView3.setVisibility(View.VISIBLE);
            not_vip.setVisibility(View.GONE);


        } else {
            userVipImage.setVisibility(View.GONE);
            vipHintView3.setVisibility(View.GONE);
            not_vip.setVisibility(View.VISIBLE);

        }
    }
}
