/*
 * Contact screen for customer service. initData loads the service QQ and email into fields from
 * the server. Tapping the contact row opens an H5 page whose URL getContactUrl builds. That URL
 * carries a device id and a user id that persist in the "kefu_sharedfile" preferences, so repeat
 * visits send the same ids. It also carries the user's avatar and nickname (or guest values), the
 * package name, the app name, and the version.
 */
package com.common.tang.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import cn.sqcat.h5lib.web.H5WebActivity;

import com.common.tang.net.MethodsRequest;
import com.common.tang.net.MethodsRequest_old;
import com.tang.project.bean.BaseEntity;
import com.tang.project.bean.response.ConfigCsdSerVo;
import com.tang.project.net.retrofit.BaseObserver;
import com.tang.project.utils.MyUtils;
import com.tang.v.R;
import com.thl.utils.PackageUtil;

import java.util.List;
import java.util.UUID;

public class ServerContactActivity extends MyBaseAppActivity {


    /**
     * Set asynchronously by whichever server request completes.
     */
    String qq;
    String email;

    @Override
    public void initializeView() {
        super.initializeView();
        // The imported R belongs to com.tang.v, so this screen's own ids and layout are referenced
        // through cn.veldelia.countdown.R by full name.
        super.initPubTitleBar(getString(R.string.me_setting_concact_server), true);
        findViewById(cn.veldelia.countdown.R.id.layout_contact_server).setOnClickListener(this);
    }

    @Override
    public void initData() {
        MethodsRequest.getServerQQ(new BaseObserver< BaseEntity<ConfigCsdSerVo>>(this) {

            @Override
            public void onNext(BaseEntity<ConfigCsdSerVo> response) {
                // On success, qq and email are copied from the returned config. Otherwise a toast
                // reports an invalid response and the fields keep their values.
                if (response.isSuccess()) {
                    ConfigCsdSerVo configCsdSerVo = response.getData();
                    qq = configCsdSerVo.getQq();
                    email = configCsdSerVo.getEmail();
                } else {
                    MyUtils.showToast(ServerContactActivity.this, getString(R.string.net_response_invalid));
                }
            }
        });
    }

    private void getServerQQForOld(){
        // Variant for an endpoint that returns a list. Only the first entry is used, and an empty
        // list leaves qq and email untouched.
        MethodsRequest_old.getServerQQ(new BaseObserver<BaseEntity<List<ConfigCsdSerVo>>>(this) {

            @Override
            public void onNext(BaseEntity<List<ConfigCsdSerVo>> response) {
                if (response.isSuccess()) {
                    List<ConfigCsdSerVo> data = response.getData();
                    if (data.size() > 0) {
                        qq = response.getData().get(0).getQq();
                        email = response.getData().get(0).getEmail();
                    }
                } else {
                    MyUtils.showToast(ServerContactActivity.this, getString(R.string.net_response_invalid));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == cn.veldelia.countdown.R.id.layout_contact_server) {
            //跳转到客服
            H5WebActivity.onStart(this, getContactUrl(), false);
        }
    }

    private String getContactUrl() {
        String conStr = "";
        // The app name comes from the com.lihang resources. It also forms the service name, with
        // "客服" appended.
        String appName = mContext.getResources().getString(com.lihang.R.string.app_name);
        String serviceName = appName + "客服";

        String userId;
        String deviceId;
        SharedPreferences sp = getSharedPreferences("kefu_sharedfile", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        deviceId = sp.getString("my_device_id", "");
        // On the first visit a random UUID is created and saved. Every later visit reuses it.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString();
            editor.putString("my_device_id", deviceId);
            editor.apply();
        }

        // Both branches do the same thing: reuse the saved newUserId, or create one from the
        // current millisecond count, then write it back. Logging in or out never changes the id.
        if (MyUtils.isLogin()) {
            userId = sp.getString("newUserId", "");
            if (TextUtils.isEmpty(userId)) {
                userId = System.currentTimeMillis() + "";
            }
            editor.putString("newUserId", userId);
            editor.apply();
        } else {
            userId = sp.getString("newUserId", "");
            if (TextUtils.isEmpty(userId)) {
                userId = System.currentTimeMillis() + "";
            }
            editor.putString("newUserId", userId);
            editor.apply();
        }

        // Signed-in users send their local avatar path and nickname. Guests send a fixed avatar
        // URL and the name "游客".
        String headerImgUrl = MyUtils.isLogin() ? MyUtils.getHeaderImagePath() : "https://resource.example/chat/imgs/ic_yonghu.png";
        String nickName = MyUtils.isLogin() ? MyUtils.getNickName() : "游客";
        // The names are percent-encoded, as they can hold spaces, '&', '=' or Chinese text.
        conStr = "http://chat.example/chat-client/index.html?user_id=" + userId + "&device_id=" + deviceId
                + "&avatar=" + headerImgUrl + "&nickname=" + Uri.encode(nickName) + "&package_name=" + getApplication().getPackageName() + "&custom_id=" + "YOUR_CUSTOM_ID" + "&custom_nickname=" + Uri.encode(serviceName)
                + "&custom_avatar=" + "https://resource.example/chat/imgs/ic_kefu.png" + "&app_name=" + Uri.encode(appName) + "&app_version=" + PackageUtil.getInstance().getVersionName() + "&channel=" + "yingyongbao";
        return conStr;
    }

    @Override
    public int thisLayoutResourceId() {
        // The layout, like the row id, comes from cn.veldelia.countdown.R, not the imported
        // com.tang.v R.
        return cn.veldelia.countdown.R.layout.activity_server_contact;
    }
}
