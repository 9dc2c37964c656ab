package com.tang.project.bean.response;

/** Stand-in for the maker's customer-service config (Gson bean). */
public class ConfigCsdSerVo {

    private String qq;
    private String email;

    public String getQq() {
        return qq;
    }

    public String getEmail() {
        return email;
    }
}
