package com.tang.project.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.content.pm.PackageInfoCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.tang.project.bean.BaseEntity;
import com.tang.project.bean.request.BaseRequestBean;
import com.tang.project.bean.response.UserVo;
import com.tang.project.config.GlobalInfo;
import com.thl.commonframe.config.PreferenceConfig;

import java.util.Date;
import java.util.List;

/**
 * Stand-in for the maker's app helpers: sign-in state and the VIP check, the user's profile
 * preferences, activity starts, server reply checks, and device/app facts.
 */
public class MyUtils {

    private static final String KEY_LOGIN_FLAG = "login_flag";
    private static final String KEY_LOGIN_INFO = "login_info";
    private static final String KEY_NICK_NAME = "nick_name";
    private static final String KEY_HEADER_IMAGE = "header_image_path";
    private static final String KEY_NUM_LOCK = "cipher_number";
    private static final String KEY_OPEN_NUM_LOCK = "open_num_lock_window";

    /** The purchase check: a signed-in user with vip > 0 whose expiry date has not passed. */
    public static boolean isVip() {
        return isLogin() && GlobalInfo.userInfo.getVip() > 0 && !isExpired();
    }

    /** True when there is no user, or the VIP expiry date is missing, unreadable or past. */
    public static boolean isExpired() {
        UserVo user = GlobalInfo.userInfo;
        if (user == null || TextUtils.isEmpty(user.getVipExpireDate())) {
            return true;
        }
        try {
            return DateUtils.getDate(user.getVipExpireDate()).before(new Date());
        } catch (IllegalArgumentException e) {
            return true;
        }
    }

    public static boolean isLogin() {
        return PreferenceConfig.getKeyValue(KEY_LOGIN_FLAG, Boolean.class) && GlobalInfo.userInfo != null;
    }

    public static void setLoginFlag(boolean login) {
        PreferenceConfig.setKeyValue(KEY_LOGIN_FLAG, login);
    }

    /** Stores GlobalInfo.userInfo as JSON under the SPUtils key "login_info" (removed when null). */
    public static void saveUserToLocal(Context context) {
        if (GlobalInfo.userInfo == null) {
            SPUtils.remove(context, KEY_LOGIN_INFO);
        } else {
            SPUtils.put(context, KEY_LOGIN_INFO, new Gson().toJson(GlobalInfo.userInfo));
        }
    }

    /** Reads the user saved by saveUserToLocal back into GlobalInfo.userInfo (null when none). */
    public static void loadUserFromLocal(Context context) {
        String json = (String) SPUtils.get(context, KEY_LOGIN_INFO, "");
        GlobalInfo.userInfo = TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, UserVo.class);
    }

    public static String getNickName() {
        return PreferenceConfig.getKeyValue(KEY_NICK_NAME, String.class);
    }

    public static void setNickName(String nickName) {
        PreferenceConfig.setKeyValue(KEY_NICK_NAME, nickName);
    }

    public static String getHeaderImagePath() {
        return PreferenceConfig.getKeyValue(KEY_HEADER_IMAGE, String.class);
    }

    public static void setHeaderImagePath(String path) {
        PreferenceConfig.setKeyValue(KEY_HEADER_IMAGE, path);
    }

    public static String getNumLockPassword() {
        return PreferenceConfig.getKeyValue(KEY_NUM_LOCK, String.class);
    }

    public static void setNumLockPassword(String password) {
        PreferenceConfig.setKeyValue(KEY_NUM_LOCK, password);
    }

    public static void setOpenNumLockWindow(boolean open) {
        PreferenceConfig.setKeyValue(KEY_OPEN_NUM_LOCK, open);
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void startActivity(Context context, Class<?> cls) {
        startActivity(context, cls, null);
    }

    public static void startActivity(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startActivityThenKill(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
        activity.finish();
    }

    public static boolean isResponseSuccess(BaseEntity<?> entity) {
        return entity != null && entity.getCode() == 200;
    }

    /** Code 401 means the sign-in is no longer valid: the local sign-in is cleared too. */
    public static boolean isResponseInvalid(BaseEntity<?> entity) {
        if (entity == null || entity.getCode() != 401) {
            return false;
        }
        setLoginFlag(false);
        GlobalInfo.userInfo = null;
        SPUtils.remove(Utils.getApp(), KEY_LOGIN_INFO);
        return true;
    }

    public static void optimizeRecyclerView(RecyclerView recyclerView) {
        recyclerView.setItemAnimator(null);
        recyclerView.setItemViewCacheSize(20);
    }

    public static boolean isAppOnBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.processName.equals(context.getPackageName())) {
                    return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return true;
    }

    public static boolean isLockScreeen(Context context) {
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return km.isKeyguardLocked();
    }

    /** Lays the content under a transparent status bar. */
    public static void setImmersionBar(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static int getRawResId(Context context, String rawName) {
        return context.getResources().getIdentifier(rawName, "raw", context.getPackageName());
    }

    public static String encryptString(String plain, String key) {
        return AesUtils.encrypt(plain, key);
    }

    public static int getVersionCode(Application application) {
        try {
            return (int) PackageInfoCompat.getLongVersionCode(
                    application.getPackageManager().getPackageInfo(application.getPackageName(), 0));
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void setDeviceInfoToBaseRequestBean(BaseRequestBean bean) {
        Application app = Utils.getApp();
        bean.setPackageName(app.getPackageName());
        bean.setVersionCode(getVersionCode(app));
        bean.setChannel(getChannel(app));
        bean.setDeviceId(Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID));
        bean.setBrand(Build.BRAND);
        bean.setModel(Build.MODEL);
        bean.setOsVersion(Build.VERSION.RELEASE);
    }

    /** The manifest's UMENG_CHANNEL meta-data, "" when absent. */
    private static String getChannel(Application app) {
        try {
            ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? "" : info.metaData.getString("UMENG_CHANNEL", "");
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
