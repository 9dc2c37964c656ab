package com.tang.project.bean.request;

/** Stand-in for the maker's user-refresh request: the user id alone. */
public class VipRequestBean extends UserRequestBean {
}
