package com.common.tang.utils;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentManager;

import cn.veldelia.countdown.R;

import com.common.tang.activity.LoginActivity;
import com.common.tang.activity.NumLockActivity;
import com.common.tang.dialog.MyDialog;
import com.common.tang.net.MethodsRequest;
import com.tang.project.bean.BaseEntity;
import com.tang.project.bean.request.TicketRequestBean;
import com.tang.project.bean.request.VipRequestBean;
import com.tang.project.bean.response.UserVo;
import com.tang.project.config.GlobalInfo;
import com.tang.project.message.DataOperatMessage;
import com.tang.project.net.retrofit.BaseObserver;
import com.tang.project.utils.MyUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Shared steps of the VIP / memo screens: number lock, notices, permission refresh, login hint.
 */
public class MyCommonUtils {

    /** Opens the number lock in verify mode. */
    public static void showNumLockActivity(Activity activity) {
        activity.startActivity(new Intent(activity, NumLockActivity.class));
    }

    public static void showCommonDialog(FragmentManager manager, String message) {
        MyDialog.newInstance(R.mipmap.icon_tixing, message).setConfirm("确定", null).show(manager);
    }

    /**
     * Asks the server for the user's rights after a purchase, then reloads the user so that
     * GlobalInfo.userInfo (and MyUtils.isVip()) reflect what the server granted. With
     * showResult the outcome is toasted.
     */
    public static void getPersonalPermission(final boolean showResult, final Activity activity, long goodsId) {
        TicketRequestBean bean = new TicketRequestBean();
        bean.setGoodsId(goodsId);
        MethodsRequest.getPersonalPermission(bean, new BaseObserver<BaseEntity<String>>() {
            @Override
            public void onNext(BaseEntity<String> entity) {
                if (!MyUtils.isResponseSuccess(entity)) {
                    if (showResult) {
                        MyUtils.showToast(activity, "未获取到会员权限");
                    }
                    return;
                }
                refreshUser(showResult, activity);
            }
        });
    }

    private static void refreshUser(final boolean showResult, final Activity activity) {
        MethodsRequest.getUserInfo(new VipRequestBean(), new BaseObserver<BaseEntity<UserVo>>() {
            @Override
            public void onNext(BaseEntity<UserVo> entity) {
                if (!MyUtils.isResponseSuccess(entity) || entity.getData() == null) {
                    return;
                }
                GlobalInfo.userInfo = entity.getData();
                MyUtils.saveUserToLocal(activity);
                EventBus.getDefault().post(GlobalInfo.userInfo);
                EventBus.getDefault().post(new DataOperatMessage(12));
                if (showResult) {
                    MyUtils.showToast(activity, MyUtils.isVip() ? "会员开通成功" : "会员信息已更新");
                }
            }
        });
    }

    /** Tells the user to log in and opens the login screen. */
    public static void hintLogin(Activity activity) {
        MyUtils.showToast(activity, "请先登录");
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }
}
