package com.tang.project.bean.request;

/** Stand-in for the maker's permission request after a purchase: the goods bought. */
public class TicketRequestBean extends UserRequestBean {

    private long goodsId;

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }
}
