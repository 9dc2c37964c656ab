package apache.rio.kluas_third.wx.event;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/** Stand-in for the WeChat wrapper's sign-in reply event (apache.rio, not served by any registry). */
public class WxMsg {

    private final BaseResp resp;

    public WxMsg(BaseResp resp) {
        this.resp = resp;
    }

    public BaseResp getResp() {
        return resp;
    }
}
