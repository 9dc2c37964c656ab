package com.common.tang.helper;

import android.content.Context;

import com.common.tang.net.MethodsRequest;
import com.tang.project.bean.BaseEntity;
import com.tang.project.bean.response.GoodsInfoCliVo;
import com.tang.project.bean.response.UserVo;
import com.tang.project.config.GlobalInfo;
import com.tang.project.net.retrofit.BaseObserver;
import com.tang.project.utils.MyUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * App start-up work once the agreement is accepted: local user, then the server's start call and
 * the VIP goods.
 */
public class AppInitialHelper {

    public static void initApp(Context context) {
        MyUtils.loadUserFromLocal(context);
        appStartRequest(context);
        MethodsRequest.getVipInfo(new BaseObserver<BaseEntity<List<GoodsInfoCliVo>>>() {
            @Override
            public void onNext(BaseEntity<List<GoodsInfoCliVo>> entity) {
                if (MyUtils.isResponseSuccess(entity) && entity.getData() != null) {
                    GlobalInfo.goodsInfoCliVos = entity.getData();
                }
            }
        });
    }

    /** Tells the server the app started; a logged-in user's info is refreshed from the answer. */
    public static void appStartRequest(Context context) {
        MethodsRequest.appStart(new BaseObserver<BaseEntity<UserVo>>() {
            @Override
            public void onNext(BaseEntity<UserVo> entity) {
                if (MyUtils.isResponseSuccess(entity) && entity.getData() != null && MyUtils.isLogin()) {
                    GlobalInfo.userInfo = entity.getData();
                    EventBus.getDefault().post(GlobalInfo.userInfo);
                }
            }
        });
    }
}
