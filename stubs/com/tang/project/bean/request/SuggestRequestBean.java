package com.tang.project.bean.request;

/** Stand-in for the maker's feedback request: the message and the sender's contact. */
public class SuggestRequestBean extends UserRequestBean {

    private String content;
    private String contact;

    public void setContent(String content) {
        this.content = content;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }
}
