package com.tang.project.bean.request;

import com.google.gson.Gson;

/**
 * Stand-in for the maker's request body: the encrypted request bean as content, the package name,
 * and type/category when set (unset ones are left out of the JSON).
 */
public class ContentRequestBean {

    private String content;
    private String packageName;
    private Integer type;
    private String category;

    public void setContent(String content) {
        this.content = content;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
