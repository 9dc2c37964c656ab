package apache.rio.kluas_third.wx;

import apache.rio.kluas_third.wx.bean.WXUserInfo;

/** Stand-in for the WeChat wrapper's callback (apache.rio, not served by any registry); subclasses override the hooks. */
public abstract class WXchatListener {

    public abstract void onFailed(Exception e);

    public void onLoginSuccess(WXUserInfo userInfo) {
    }

    public void onSuccess(String result) {
    }
}
