package com.tang.project.bean.request;

/** Stand-in for the maker's feedback request: the message. */
public class SuggestRequestBean extends UserRequestBean {

    private String content;

    public void setContent(String content) {
        this.content = content;
    }
}
