package com.tang.project.bean.response;

/** Stand-in for the maker's VIP goods (Gson bean): prices as the server writes them, e.g. "19.9". */
public class GoodsInfoCliVo {

    private long id;
    private String name;
    private String price;
    private String disPrice;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getDisPrice() {
        return disPrice;
    }
}
