package apache.rio.kluas_third.qq;

import apache.rio.kluas_third.qq.bean.QQUserInfo;

/** Stand-in for the QQ wrapper's callback (apache.rio, not served by any registry); subclasses override the hooks. */
public abstract class TencentListener {

    public abstract void onFailed(Exception e);

    public void onLoginSuccess(QQUserInfo userInfo, String openId) {
    }

    public void onSuccess(String result) {
    }
}
