package com.tang.project.bean.response;

import java.util.List;

/** Stand-in for the maker's instruction images (Gson bean): image URLs in order. */
public class HelpVo {

    private List<String> imgUrls;

    public List<String> getImgUrls() {
        return imgUrls;
    }
}
