package com.thl.thl_advertlibrary.network.bean;

/** Stand-in for the advert library's free-time config (com.thl.thl_advertlibrary, not served by any registry). */
public class FreeTimeModel {

    private String f_PayConfirm;
    private String f_PayChannel;

    /** "1" when the member agreement must be ticked before paying. */
    public String getF_PayConfirm() {
        return f_PayConfirm;
    }

    /** "1" WeChat only, "2" Alipay only, anything else both. */
    public String getF_PayChannel() {
        return f_PayChannel;
    }
}
