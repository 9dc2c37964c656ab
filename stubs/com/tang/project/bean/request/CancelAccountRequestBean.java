package com.tang.project.bean.request;

/** Stand-in for the maker's account-cancellation request: the device info alone. */
public class CancelAccountRequestBean extends BaseRequestBean {
}
