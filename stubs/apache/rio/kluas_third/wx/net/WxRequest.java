package apache.rio.kluas_third.wx.net;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import apache.rio.kluas_third.PayStandIn;
import apache.rio.kluas_third.wx.WXchatListener;
import apache.rio.kluas_third.wx.bean.WXUserInfo;
import apache.rio.kluas_third.wx.bean.WxPayBean;

/**
 * Stand-in for the WeChat wrapper's requests (apache.rio, not served by any registry). Sign-in
 * answers with the profile for this device; billing answers unpaid unless PayStandIn.payWillSucceed.
 */
public class WxRequest {

    public static void goLogin(Activity activity, WXchatListener listener) {
        WXUserInfo user = WxMgr.deviceUser(activity);
        new Handler(Looper.getMainLooper()).post(() -> listener.onLoginSuccess(user));
    }

    public static void goPay(Activity activity, WxPayBean payBean, WXchatListener listener) {
        boolean paid = PayStandIn.payWillSucceed;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (paid) {
                listener.onSuccess("pay ok");
            } else {
                listener.onFailed(new Exception("支付未完成"));
            }
        });
    }
}
