package com.tang.project.config;

import com.tang.project.bean.response.ConfigShareVo;
import com.tang.project.bean.response.GoodsInfoCliVo;
import com.tang.project.bean.response.UserVo;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the maker's app-wide state: the signed-in user, share config and VIP goods. */
public class GlobalInfo {

    public static UserVo userInfo;
    public static ConfigShareVo configShareVo;
    public static List<GoodsInfoCliVo> goodsInfoCliVos = new ArrayList<>();
}
