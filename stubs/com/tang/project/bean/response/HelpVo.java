package com.tang.project.bean.response;

/** Stand-in for the maker's instruction images (Gson bean); the app reads none of its fields. */
public class HelpVo {
}
