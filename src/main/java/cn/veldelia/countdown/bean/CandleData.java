package cn.veldelia.countdown.bean;

/**
 * A candle picture from the server's resource list.
 */
public class CandleData {

    private String url;

    public String getUrl() {
        return url;
    }
}
