package apache.rio.kluas_third.qq;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import apache.rio.kluas_third.DeviceAccount;
import apache.rio.kluas_third.qq.bean.QQUserInfo;

/**
 * Stand-in for the QQ wrapper (apache.rio, not served by any registry). Sign-in is a service:
 * it answers with a QQ profile for this device. Sharing needs the QQ app installed.
 */
public class TencentHelper {

    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    public static void toTencentlogin(Activity activity, TencentListener listener) {
        String openId = "qq-" + DeviceAccount.deviceId(activity);
        QQUserInfo user = new QQUserInfo();
        user.setOpenId(openId);
        user.setNickname("QQ用户");
        user.setFigureurl("");
        new Handler(Looper.getMainLooper()).post(() -> listener.onLoginSuccess(user, openId));
    }

    public static void toTencentShare(Activity activity, TencentListener listener, Bundle params) {
        if (!isAppInstalled(activity, QQ_PACKAGE)) {
            listener.onFailed(new Exception("未安装QQ"));
            return;
        }
        listener.onSuccess("QQ");
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
