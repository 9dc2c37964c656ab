package com.tang.project.bean.request;

/** Stand-in for the maker's order request: payType 1 WeChat, 2 Alipay, and the goods id. */
public class PayRequestBean extends UserRequestBean {

    private int payType;
    private long goodsId;

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }
}
