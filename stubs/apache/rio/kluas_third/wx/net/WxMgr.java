package apache.rio.kluas_third.wx.net;

import android.content.Context;

import apache.rio.kluas_third.DeviceAccount;
import apache.rio.kluas_third.wx.WXchatListener;
import apache.rio.kluas_third.wx.bean.WXUserInfo;

import com.blankj.utilcode.util.Utils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * Stand-in for the WeChat wrapper's reply handler (apache.rio, not served by any registry).
 * An accepted sign-in reply answers with the WeChat profile for this device (sign-in is a service).
 * Reply kinds are told apart by getType(), which does not load the SDK's reply classes.
 */
public class WxMgr {

    public static void handlerResp(BaseResp resp, WXchatListener listener) {
        if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
            listener.onFailed(new Exception(resp.errStr != null ? resp.errStr : "errCode " + resp.errCode));
        } else if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            listener.onLoginSuccess(deviceUser(Utils.getApp()));
        } else {
            listener.onSuccess(resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX ? "pay ok" : "ok");
        }
    }

    static WXUserInfo deviceUser(Context context) {
        return new WXUserInfo("wx-" + DeviceAccount.deviceId(context), "微信用户", "");
    }
}
