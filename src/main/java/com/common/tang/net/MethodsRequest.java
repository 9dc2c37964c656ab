/*
 * Wraps each call to the business server in one pattern: a request bean is filled, turned into a
 * ContentRequestBean by getContentRequestBean or getContentUserRequestBean, and posted through the
 * NetAPI proxy from the shared RetrofitFactory_Buss. The wrappers add device info and the package
 * name, and for user beans they also add the id from GlobalInfo.userInfo. They then encrypt the
 * bean's toString text as the request content. Each call runs the HTTP work on the RxJava io
 * scheduler and hands results to the given BaseObserver on the Android main thread. Nothing is
 * returned, so callers get results only through the observer.
 */
package com.common.tang.net;

import cn.veldelia.countdown.bean.CandleData;
import cn.veldelia.countdown.bean.HistoryBean;
import cn.veldelia.countdown.bean.MenuGroupCells;
import cn.veldelia.countdown.bean.PublicResourceData;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.tang.project.bean.BaseEntity;
import com.tang.project.bean.request.AlmanacRequestBean;
import com.tang.project.bean.request.BaseRequestBean;
import com.tang.project.bean.request.CancelAccountRequestBean;
import com.tang.project.bean.request.ContentRequestBean;
import com.tang.project.bean.request.DataRequestBean;
import com.tang.project.bean.request.HelpRequestBean;
import com.tang.project.bean.request.LoginRequestBean;
import com.tang.project.bean.request.PackageStatusRequestBean;
import com.tang.project.bean.request.PackageUpdateRequestBean;
import com.tang.project.bean.request.PayRequestBean;
import com.tang.project.bean.request.SuggestRequestBean;
import com.tang.project.bean.request.TicketRequestBean;
import com.tang.project.bean.request.UserRequestBean;
import com.tang.project.bean.request.VipRequestBean;
import com.tang.project.bean.request.WeatherRequestBean;
import com.tang.project.bean.request.cakeBean;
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
import com.tang.project.config.GlobalInfo;
import com.tang.project.net.retrofit.BaseObserver;
import com.tang.project.utils.MyUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MethodsRequest {
    public static String TAG = MethodsRequest.class.getName();
    /**
     * 启动app
     */
    public static void  appStart(BaseObserver<BaseEntity<UserVo>> sub){
        // A fresh UserRequestBean carries no caller data, so the wrapper supplies device info and,
        // when a user is logged in, the user id. Before login the bean goes out with whatever id a
        // new bean holds.
        UserRequestBean requestBean = new UserRequestBean();
        ContentRequestBean request = getContentUserRequestBean(requestBean);

        // Every method here uses this chain. create returns a NetAPI proxy, and
        // subscribeOn(Schedulers.io()) moves the blocking HTTP call off the caller's thread.
        // observeOn(AndroidSchedulers.mainThread()) lets sub touch views. The Retrofit Observable
        // is cold, so the request is sent only by the final subscribe; without it nothing goes
        // out.
        RetrofitFactory_Buss.getInstance()
                .create(NetAPI.class)
                .appStart(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sub);
    }

    /**
     * 获取个人权限
     */
    public static void getPersonalPermission(TicketRequestBean bean, BaseObserver<BaseEntity<String>> sub){
        // The wrapper changes the caller's bean in place by writing device info and user id into
        // it. Reusing the same bean later sends those stamped values.
        ContentRequestBean request = getContentUserRequestBean(bean);
        RetrofitFactory_Buss.getInstance()
                .create(NetAPI.class)
                .getPersonalPermission(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sub);
    }

    /**
     * 用户信息刷新
     */
    public static void getUserInfo(VipRequestBean bean, BaseObserver<BaseEntity<UserVo>> sub){
        // VipRequestBean has to be a UserRequestBean for this call to compile, so it gets the
        // logged-in user id like the other user requests.
        ContentRequestBean request = getContentUserRequestBean(bean);
        RetrofitFactory_Buss.getInstance()
                .create(NetAPI.class)
                .getUserInfo(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sub);
    }

    /**
     * 用户登陆
     */
    public static void  login(LoginRequestBean bean, BaseObserver<BaseEntity<UserVo>> sub){
        ContentRequestBean request = getContentUserRequestBean(bean);
        // Replaces the content the wrapper produced with an encryption of the same bean, which the
        // wrapper has already stamped. The package name the wrapper set is kept.
        request.setContent(MyUtils.encryptString(bean.toString(),"YOUR_CLIENT_KEY"));
        RetrofitFactory_Buss.getInstance()
                .create(NetAPI.class)
                .login(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sub);
    }
    /**
     * 账户绑定
     */
    public static void  bindUserInfo(LoginRequestBean bean, BaseObserver<BaseEntity<UserVo>> sub){
        ContentRequestBean request = getContentUserRequestBean(bean);
        // As in login, the content is set again from the already stamped bean, and the wrapper's
        // package name stays.
        request.setContent(MyUtils.encryptString(bean.toString(),"YOUR_CLIENT_KEY"));
        RetrofitFactory_Buss.getInstance()
                .create(NetAPI.class)
                .bindUserInfo(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sub);
    }
    /**
     * 注销用户
     */
    public static void cancelAccount(BaseObserver<BaseEntity<UserVo>> sub){
        CancelAccountRequestBean bean = new CancelAccountRequestBean();
        // The plain wrapper is used here, so no user id is written. The request carries only the
        // CancelAccountRequestBean fields plus device info.
        ContentRequestBean requestCancelAccount = getContentRequestBean(bean);
        RetrofitFactory_Buss.getInstance()
                .create(NetAPI.class)
                .cancelAccount(requestCancelAccount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sub);
    }
    /** 分享配置 */
    public static void getShare(BaseObserver<BaseEntity<ConfigShareVo>> sub){
        // An empty user bean, so the request identifies only the device and, if someone is logged
        // in, the user.
        UserRequestBean userRequestBean = new UserRequestBean();
        ContentRequestBean base = getContentUserRequestBean(userRequestBean);
        RetrofitFactory_Buss.getInstance()
                .create(NetAPI.class)
                .getShare(base)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sub);
    }

    /**
     * 更新强更
     */
    public static void  getPackageUpdateStatus(BaseObserver<BaseEntity<ConfigPackageUpdateVo>> sub){
        PackageUpdateRequestBean packageUpdateRequestBean = new PackageUpdateRequestBean();
        // The installed app's version code goes into the bean before wrapping, so it becomes part
        // of the encrypted content. getPackageStatus below does the same.
        packageUpdateRequestBean.setCode(MyUtils.getVersionCode(Utils.getApp()));
        ContentRequestBean request = getContentRequestBean(packageUpdateRequestBean);
        RetrofitFactory_Buss.getInstance()
                .create(NetAPI.class)
                .getPackageUpdateStatus(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sub);
    }

    /**
     * 获取包审核状态
     */
    public static void  getPackageStatus(BaseObserver<BaseEntity<Boolean>> sub){
        PackageStatusRequestBean packageStatusRequestBean = new PackageStatusRequestBean();
        packageStatusRequestBean.setCode(MyUtils.getVersionCode(Utils.getApp()));
        ContentRequestBean request = getContentRequestBean(packageStatusRequestBean);

        RetrofitFactory_Buss.getInstance()
                .create(NetAPI.class)
                .getPackageStatus(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sub);
    }

    /**
     * vip信息
     */
    public static void  getVipInfo(BaseObserver<BaseEntity<List<GoodsInfoCliVo>>> sub){
        // A bare BaseRequestBean goes through the plain wrapper, so this request has device info
        // but no user id. getServerQQ below is built the same way.
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        ContentRequestBean request = getContentRequestBean(baseRequestBean);
        RetrofitFactory_Buss.getInstance()
                .create(NetAPI.class)
                .getVipInfo(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sub);
    }

    /**
     * qq
     */
    public static void  getServerQQ(BaseObserver<BaseEntity<ConfigCsdSerVo>> sub){
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        ContentRequestBean request = getContentRequestBean(baseRequestBean);
        RetrofitFactory_Buss.getInstance()
                .create(NetAPI.class)
                .getServerQQ(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sub);
    }

    /** 留言建议*/
    public static void suggestion(SuggestRequestBean bean, BaseObserver<BaseEntity<SuggestVo>> sub){
        // SuggestRequestBean goes through the user wrapper, so the message carries the logged-in
        // user id when there is one.
        ContentRequestBean request = getContentUserRequestBean(bean);
        RetrofitFactory_Buss.getInstance().create(NetAPI.class)
                .suggestion(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sub);
    }
    /**
     * 微信支付升级vip
     */
    public static void  payForVipWithWX(PayRequestBean bean, BaseObserver<BaseEntity<OrderVo>> sub){
        ContentRequestBean request = getContentUserRequestBean(bean);
        // The logged text is the wrapped request, so its content is already encrypted rather than
        // the plain PayRequestBean.
        LogUtils.d("aaa payForVipWithWX request"+request.toString());
        RetrofitFactory_Buss.getInstance()
                .create(NetAPI.class)
                .payForVipWithWX(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sub);
    }

    /**
     * 支付宝支付升级vip
     */
    public static void  payForVipWithAli(PayRequestBean bean, BaseObserver<BaseEntity<Object>> sub){
        // Wrapped the same way as the WeChat call. The response data is typed as Object, so the
        // observer has to interpret the untyped data itself.
        ContentRequestBean request = getContentUserRequestBean(bean);

        RetrofitFactory_Buss.getInstance()
                .create(NetAPI.class)
                .payForVipWithAli(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sub);
    }

    /** 悬浮球图 */
    public static void getFloatImage(BaseObserver<BaseEntity<HelpVo>> sub){
        // The three image methods that follow differ only in the NetAPI call. Each sends an empty
        // user bean stamped by the wrapper.
        UserRequestBean userRequestBean = new UserRequestBean();
        ContentRequestBean base = getContentUserRequestBean(userRequestBean);
        RetrofitFactory_Buss.getInstance()
                .create(NetAPI.class)
                .getFloatImage(base)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sub);
    }

    /** QQ图 */
    public static void getQQImage(BaseObserver<BaseEntity<HelpVo>> sub){
        UserRequestBean userRequestBean = new UserRequestBean();
        ContentRequestBean base = getContentUserRequestBean(userRequestBean);
        RetrofitFactory_Buss.getInstance()
                .create(NetAPI.class)
                .getQQImage(base)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sub);
    }

    /** 语音图 */
    public static void getVoiceImage(BaseObserver<BaseEntity<HelpVo>> sub){
        UserRequestBean userRequestBean = new UserRequestBean();
        ContentRequestBean base = getContentUserRequestBean(userRequestBean);
        RetrofitFactory_Buss.getInstance()
                .create(NetAPI.class)
                .getVoiceImage(base)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sub);
    }

    /**
     * 基础请求vo加密
     */
    public static ContentRequestBean getContentRequestBean(BaseRequestBean baseRequestBean){
        // The bean is stamped first because the content is built from its toString text. Any field
        // set after this call would not reach the server.
        MyUtils.setDeviceInfoToBaseRequestBean(baseRequestBean);
        ContentRequestBean contentRequestContent = new ContentRequestBean();
        LogUtils.d("thl aaa baseRequestBean："+baseRequestBean.toString());
        // The whole payload is the encrypted toString output, so what the server receives depends
        // entirely on each bean's toString. A field that toString leaves out is never sent.
        contentRequestContent.setContent(MyUtils.encryptString(baseRequestBean.toString(),"YOUR_CLIENT_KEY"));
        // The package name travels as a separate field of the wrapper, outside the encrypted
        // content.
        contentRequestContent.setPackageName(Utils.getApp().getPackageName());
        LogUtils.d("thl aaa 加密请求："+contentRequestContent.toString());
        return contentRequestContent;
    }

    /**
     * 用户信息加密
     */
    public static ContentRequestBean getContentUserRequestBean(UserRequestBean userRequestBean){
        // Mutates the caller's bean. Device info and the id rule below are both applied before
        // encryption, so both end up in the encrypted text.
        MyUtils.setDeviceInfoToBaseRequestBean(userRequestBean);

        // With no logged-in user (userInfo null), the bean's id is left exactly as the caller set
        // it.
        if(GlobalInfo.userInfo!=null){
            // A value of -1 opts out of the logged-in id and is sent as 0. With logged-in id 42:
            // bean id 7 sends 42, and bean id -1 sends 0. When not logged in, bean id 7 sends 7.
            if(userRequestBean.getUserId()==-1L){
                userRequestBean.setUserId(0L);
            }else{
                userRequestBean.setUserId(GlobalInfo.userInfo.getId());
            }
        }

        ContentRequestBean contentRequestContent = new ContentRequestBean();
        LogUtils.d("thl aaa 不加密加密："+userRequestBean.toString());
        contentRequestContent.setContent(MyUtils.encryptString(userRequestBean.toString(),"YOUR_CLIENT_KEY"));
        contentRequestContent.setPackageName(Utils.getApp().getPackageName());
        LogUtils.d("thl aaa 加密请求："+contentRequestContent.toString());
        return contentRequestContent;
    }

    /**
     * 用户信息加密
     */
    public static ContentRequestBean getContentUserRequestBean(UserRequestBean userRequestBean, String category){
        // Same stamping and encryption as the one-argument version, except the wrapper is also
        // marked with type 1 and the given category.
        MyUtils.setDeviceInfoToBaseRequestBean(userRequestBean);

        if(GlobalInfo.userInfo!=null){
            if(userRequestBean.getUserId()==-1L){
                userRequestBean.setUserId(0L);
            }else{
                userRequestBean.setUserId(GlobalInfo.userInfo.getId());
            }
        }

        ContentRequestBean contentRequestContent = new ContentRequestBean();
        // Type and category sit on the wrapper itself, outside the encrypted content.
        contentRequestContent.setType(1);
        contentRequestContent.setCategory(category);
        LogUtils.d("thl aaa 不加密加密："+userRequestBean.toString());
        contentRequestContent.setContent(MyUtils.encryptString(userRequestBean.toString(),"YOUR_CLIENT_KEY"));
        contentRequestContent.setPackageName(Utils.getApp().getPackageName());
        LogUtils.d("thl aaa 加密请求："+contentRequestContent.toString());
        return contentRequestContent;
    }
    /**
     * 获取说明图
     */
    public static void getHelpImage(String instructionType, BaseObserver<BaseEntity<HelpVo>> sub){
        HelpRequestBean bean = new HelpRequestBean();
        // The instruction type is the only caller input. It is set before wrapping so that it is
        // part of the encrypted text.
        bean.setInstructionType(instructionType);
        ContentRequestBean contentRequestContent = getContentUserRequestBean(bean);
        RetrofitFactory_Buss.getInstance()
                .create(NetAPI.class)
                .getHelpImage(contentRequestContent)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sub);
    }

    /**
     *  获取黄历
     */
    public static void getAlmanac(String date, BaseObserver<BaseEntity<AlmanacVo>> sub){
        AlmanacRequestBean bean = new AlmanacRequestBean();
        // The date string is passed through unchecked, so its format is whatever the caller
        // supplies.
        bean.setDate(date);
        ContentRequestBean contentRequestContent = getContentUserRequestBean(bean);
        RetrofitFactory_Buss.getInstance()
                .create(NetAPI.class)
                .getAlmanac(contentRequestContent)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sub);
    }

    /**
     * 获取天气
     */
    public static void  getWeather(WeatherRequestBean bean, BaseObserver<BaseEntity<WeatherVo>> sub){
        // The caller fills the WeatherRequestBean, and the wrapper stamps it in place like the
        // other user beans.
        ContentRequestBean contentRequestContent = getContentUserRequestBean(bean);
        RetrofitFactory_Buss.getInstance()
                .create(NetAPI.class)
                .getWeather(contentRequestContent)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sub);
    }

    /**
     * 获取菜单列表
     */
    public static void  getMenuList(BaseObserver<BaseEntity<List<MenuGroupCells>>> sub){
        // The menu list request is an empty user bean, so only device info and user id identify
        // it.
        UserRequestBean bean = new UserRequestBean();
        ContentRequestBean contentRequestContent = getContentUserRequestBean(bean);
        RetrofitFactory_Buss.getInstance()
                .create(NetAPI.class)
                .getMenuList(contentRequestContent)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sub);
    }

    /**
     * 获取 历史
     */
    public static void  getHistory(DataRequestBean bean, BaseObserver<BaseEntity<List<HistoryBean>>> sub){
        ContentRequestBean contentRequestContent = getContentUserRequestBean(bean);
        RetrofitFactory_Buss.getInstance()
                .create(NetAPI.class)
                .getHistory(contentRequestContent)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sub);
    }

    /**
     * 获取资源图片
     */
    public static void  getImage(cakeBean bean, BaseObserver<BaseEntity<List<PublicResourceData>>> sub){
        ContentRequestBean contentRequestContent = getContentUserRequestBean(bean);
        RetrofitFactory_Buss.getInstance()
                .create(NetAPI.class)
                .getCake(contentRequestContent)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sub);
    }

    /**
     * Posts the cakeBean to the shared getResource endpoint and types the result as a list of
     * PublicResourceData. What comes back depends on the bean's fields.
     */
    public static void  getCake(cakeBean bean, BaseObserver<BaseEntity<List<PublicResourceData>>> sub){
        ContentRequestBean contentRequestContent = getContentUserRequestBean(bean);
        RetrofitFactory_Buss.getInstance()
                .create(NetAPI.class)
                .getCake(contentRequestContent)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sub);
    }

    /**
     * 获取 蜡烛
     */
    public static void  getCandle(cakeBean bean, BaseObserver<BaseEntity<List<CandleData>>> sub){
        // Calls the same getResource path as getCake but parses the returned list as CandleData.
        // Both methods take a cakeBean as the request.
        ContentRequestBean contentRequestContent = getContentUserRequestBean(bean);
        RetrofitFactory_Buss.getInstance()
                .create(NetAPI.class)
                .getCandle(contentRequestContent)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sub);
    }
}
