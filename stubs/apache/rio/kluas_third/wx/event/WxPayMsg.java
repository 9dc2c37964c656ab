package apache.rio.kluas_third.wx.event;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/** Stand-in for the WeChat wrapper's pay reply event (apache.rio, not served by any registry). */
public class WxPayMsg {

    private final BaseResp resp;

    public WxPayMsg(BaseResp resp) {
        this.resp = resp;
    }

    public BaseResp getResp() {
        return resp;
    }
}
