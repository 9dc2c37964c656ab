package com.tang.project.bean.request;

/** Stand-in for the maker's package request: the installed version code. */
public class PackageUpdateRequestBean extends BaseRequestBean {

    private int code;

    public void setCode(int code) {
        this.code = code;
    }
}
