package com.tang.project.bean.response;

/** Stand-in for the maker's share config (Gson bean): link, title, description, icon URL. */
public class ConfigShareVo {

    private String url;
    private String title;
    private String description;
    private String icon;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }
}
