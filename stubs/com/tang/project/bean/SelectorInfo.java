package com.tang.project.bean;

import java.io.Serializable;

/** Stand-in for the maker's selector option: a label and the type reported when it is chosen. */
public class SelectorInfo implements Serializable {

    private final String info;
    private final int type;

    public SelectorInfo(String info, int type) {
        this.info = info;
        this.type = type;
    }

    public String getInfo() {
        return info;
    }

    public int getType() {
        return type;
    }
}
