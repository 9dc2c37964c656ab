package cn.veldelia.countdown.bean;

/**
 * A resource picture (background or cake) from the server's resource list.
 */
public class PublicResourceData {

    private String url;

    public String getUrl() {
        return url;
    }
}
