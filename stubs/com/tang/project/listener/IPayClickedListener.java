package com.tang.project.listener;

import com.tang.project.bean.response.GoodsInfoCliVo;

/** Stand-in for the maker's goods-choice listener of the VIP page. */
public interface IPayClickedListener {
    void onClicked(GoodsInfoCliVo goodsInfoCliVo);
}
