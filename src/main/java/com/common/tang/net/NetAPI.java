/*
 * Declares the Retrofit endpoints of the business server that MethodsRequest calls. Each business
 * call is a POST whose body is a single ContentRequestBean holding the encrypted payload. Each
 * reply is parsed into a BaseEntity around the typed data; only downloadWaterMark differs.
 * Retrofit implements the interface at runtime through RetrofitFactory_Buss.create. The RxJava2
 * adapter turns each call into an Observable that sends its request on subscription.
 */
package com.common.tang.net;

import cn.veldelia.countdown.bean.BackImageBean;
import cn.veldelia.countdown.bean.CandleData;
import cn.veldelia.countdown.bean.HistoryBean;
import cn.veldelia.countdown.bean.MenuGroupCells;
import cn.veldelia.countdown.bean.PublicResourceData;

import com.tang.project.bean.BaseEntity;
import com.tang.project.bean.request.ContentRequestBean;
import com.tang.project.bean.response.AlmanacVo;
import com.tang.project.bean.response.ConfigCsdSerVo;
import com.tang.project.bean.response.ConfigPackageUpdateVo;
import com.tang.project.bean.response.ConfigShareVo;
import com.tang.project.bean.response.GoodsInfoCliVo;
import com.tang.project.bean.response.HelpVo;
import com.tang.project.bean.response.OrderVo;
import com.tang.project.bean.response.SuggestVo;
import com.tang.project.bean.response.UserVo;
import com.tang.project.bean.response.WeatherVo;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Paths that start with a slash resolve from the host root of the base URL. The two without one,
 * the quit path and the menu list path, resolve against the base URL's own path, so the two forms
 * reach the same place only when the base URL has no path segment. Some paths are shared:
 * createOrder serves both WeChat and Alipay orders and getResource serves both cake and candle
 * lists. These pairs differ here only in response type, so only the request body or headers can
 * tell them apart.
 */
public interface NetAPI {
    /**
     * app启动
     */
    @POST("/commonconfig/common/appStart")
    Observable<BaseEntity<UserVo>> appStart(@Body ContentRequestBean request);

    /**
     * 获取个人权限
     */
    @POST("/commonpay/pay/getPersonalPermission")
    Observable<BaseEntity<String>> getPersonalPermission(@Body ContentRequestBean contentRequestContent);

    /**
     * 用户信息刷新
     */
    @POST("/commonpay/pay/updatePersonInfo")
    Observable<BaseEntity<UserVo>> getUserInfo(@Body ContentRequestBean contentRequestContent);

    /**
     * 登陆
     */
    @POST("/commonpay/personal/login")
    Observable<BaseEntity<UserVo>> login(@Body ContentRequestBean contentRequestContent);

    /**
     * 账户绑定
     */
    @POST("/commonconfig/personal/bind")
    Observable<BaseEntity<UserVo>> bindUserInfo(@Body ContentRequestBean contentRequestContent);
/**
     * 注销用户
     */
    @POST("commonconfig/personal/quit")
    Observable<BaseEntity<UserVo>> cancelAccount(@Body ContentRequestBean contentRequestContent);
    /**
     * 分享配置
     */
    @POST("/commonconfig/common/getShare")
    Observable<BaseEntity<ConfigShareVo>> getShare(@Body ContentRequestBean contentRequestContent);

    /**
     * 获取app强更
     */
    @POST("/commonconfig/common/packageUpdateStatus")
    Observable<BaseEntity<ConfigPackageUpdateVo>> getPackageUpdateStatus(@Body ContentRequestBean contentRequestContent);

    /**
     * 获取包审核状态
     */
    @POST("/commonconfig/common/packageStatus")
    Observable<BaseEntity<Boolean>> getPackageStatus(@Body ContentRequestBean contentRequestContent);

    /**
     * 获取vip购买信息
     */
    @POST("/commonpay/goods/getVipGoods")
    Observable<BaseEntity<List<GoodsInfoCliVo>>> getVipInfo(@Body ContentRequestBean contentRequestContent);

    /**
     * 获取客服信息
     */
    @POST("/commonconfig/common/getCsdInfog")
    Observable<BaseEntity<ConfigCsdSerVo>> getServerQQ(@Body ContentRequestBean contentRequestContent);


    /**
     * 留言建议
     */
    @POST("/commonconfig/common/addLeavingMessage")
    Observable<BaseEntity<SuggestVo>> suggestion(@Body ContentRequestBean request);

    /**
     * 微信支付升级vip
     */
    @POST("/commonpay/pay/createOrder")
    Observable<BaseEntity<OrderVo>> payForVipWithWX(@Body ContentRequestBean contentRequestContent);
    /**
     * 支付宝支付升级vip
     */
    @POST("/commonpay/pay/createOrder")
    Observable<BaseEntity<Object>> payForVipWithAli(@Body ContentRequestBean contentRequestContent);

    /**
     * 悬浮球图片
     */
    @POST("/commonconfig/instruction/getFloatImage")
    Observable<BaseEntity<HelpVo>> getFloatImage(@Body ContentRequestBean request);

    /**
     * QQ图片
     */
    @POST("/commonconfig/instruction/getQQImage")
    Observable<BaseEntity<HelpVo>> getQQImage(@Body ContentRequestBean request);

    /**
     * 语音图片
     */
    @POST("/commonconfig/instruction/getVoiceImage")
    Observable<BaseEntity<HelpVo>> getVoiceImage(@Body ContentRequestBean request);

    /**
     * 获取说明图
     */
    @POST("/commonconfig/instruction/getInstructionImg")
    Observable<BaseEntity<HelpVo>> getHelpImage(@Body ContentRequestBean request);
    /**
     * 获取黄历
     */
    @POST("/commonconfig/calendar/almanac")
    Observable<BaseEntity<AlmanacVo>> getAlmanac(@Body ContentRequestBean request);

    /**
     * 天气信息
     */
    @POST("/commonconfig/calendar/weather")
    Observable<BaseEntity<WeatherVo>> getWeather(@Body ContentRequestBean request);


    /**
     * 菜单列表获取
     */
    @POST("commonconfig/menu/list")
    Observable<BaseEntity<List<MenuGroupCells>>> getMenuList(@Body ContentRequestBean request);

    /**
     * 历史
     */
    @POST("/commonresource/history/todayHistory")
    Observable<BaseEntity<List<HistoryBean>>> getHistory(@Body ContentRequestBean request);

    /**
     * 背景
     */
    @POST("/commonresource/resources/getImgList")
    Observable<BaseEntity<List<BackImageBean>>> getImage(@Body ContentRequestBean request);

    /**
     * 蛋糕
     */
    @POST("/commonresource/resources/getResource")
    Observable<BaseEntity<List<PublicResourceData>>> getCake(@Body ContentRequestBean request);
    /**
     * 蜡烛
     */
    @POST("/commonresource/resources/getResource")
    Observable<BaseEntity<List<CandleData>>> getCandle(@Body ContentRequestBean request);

    @Streaming //该注解代表下载大文件
    @GET
    Observable<ResponseBody> downloadWaterMark(@Url String url);

}
