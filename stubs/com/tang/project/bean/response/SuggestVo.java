package com.tang.project.bean.response;

/** Stand-in for the maker's stored feedback message (Gson bean). */
public class SuggestVo {

    private long id;
    private String content;

    public long getId() {
        return id;
    }

    public String getContent() {
        return content;
    }
}
