package com.tang.project.bean.response;

/** Stand-in for the maker's VIP goods (Gson bean): the price as the server writes it, e.g. "19.9". */
public class GoodsInfoCliVo {

    private long id;
    private String name;
    private String disPrice;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDisPrice() {
        return disPrice;
    }
}
