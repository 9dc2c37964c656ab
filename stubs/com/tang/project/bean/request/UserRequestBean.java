package com.tang.project.bean.request;

/** Stand-in for the maker's request bean of a user's call: the user id (0 = none). */
public class UserRequestBean extends BaseRequestBean {

    private long userId;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
