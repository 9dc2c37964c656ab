package com.tang.project.bean.response;

/** Stand-in for the maker's newest-version info (Gson bean): code, name, notes, download URL. */
public class ConfigPackageUpdateVo {

    private int versionCode;
    private String versionName;
    private String content;
    private String url;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
