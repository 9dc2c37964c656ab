package com.tang.project.bean.request;

/** Stand-in for the maker's resource request: resource type and category (e.g. "蛋糕"). */
public class cakeBean extends UserRequestBean {

    private int type;
    private String category;

    public void setType(int type) {
        this.type = type;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
