package cn.veldelia.countdown.bean;

/**
 * A background picture from the server's image list.
 */
public class BackImageBean {

    private String url;

    public String getUrl() {
        return url;
    }
}
