package apache.rio.kluas_third.qq.bean;

/** Stand-in for the share wrapper's link bean (apache.rio, not served by any registry). */
public class ShareBean {

    private int isSwitch;
    private String title;
    private String description;
    private String url;

    public void setIsSwitch(int isSwitch) {
        this.isSwitch = isSwitch;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
