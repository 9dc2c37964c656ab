/*
 * Fetches customer-service contact records from an older server path that answers a list.
 * getServerQQ builds the body through MethodsRequest.getContentRequestBean, gets an OldAPI proxy
 * from RetrofitFactory_Buss and subscribes the caller's BaseObserver.
 */
package com.common.tang.net;

import com.tang.project.bean.BaseEntity;
import com.tang.project.bean.request.BaseRequestBean;
import com.tang.project.bean.request.ContentRequestBean;
import com.tang.project.bean.response.ConfigCsdSerVo;
import com.tang.project.net.retrofit.BaseObserver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Calls on the server's old paths, which answer lists instead of single objects.
 */
public class MethodsRequest_old {

    interface OldAPI {
        /** 获取客服信息 (old list form) */
        @POST("/commonconfig/common/getCsdInfogList")
        Observable<BaseEntity<List<ConfigCsdSerVo>>> getServerQQ(@Body ContentRequestBean request);
    }

    public static void getServerQQ(BaseObserver<BaseEntity<List<ConfigCsdSerVo>>> sub) {
        ContentRequestBean request = MethodsRequest.getContentRequestBean(new BaseRequestBean());
        // The request runs on the io scheduler, and onNext reaches the observer on the Android
        // main thread, so the observer may update views directly.
        RetrofitFactory_Buss.getInstance()
                .create(OldAPI.class)
                .getServerQQ(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sub);
    }
}
