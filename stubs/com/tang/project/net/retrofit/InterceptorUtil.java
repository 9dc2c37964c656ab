package com.tang.project.net.retrofit;

import android.util.Log;

import com.blankj.utilcode.util.Utils;
import com.tang.project.utils.MyUtils;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Stand-in for the maker's OkHttp interceptors: app headers, and a log line per call. */
public class InterceptorUtil {

    public static Interceptor headerInterceptor() {
        return chain -> {
            Request request = chain.request().newBuilder()
                    .header("packageName", Utils.getApp().getPackageName())
                    .header("versionCode", String.valueOf(MyUtils.getVersionCode(Utils.getApp())))
                    .build();
            return chain.proceed(request);
        };
    }

    public static Interceptor LogInterceptor() {
        return chain -> {
            Request request = chain.request();
            long start = System.currentTimeMillis();
            Response response = chain.proceed(request);
            Log.d("InterceptorUtil", request.method() + " " + request.url() + " -> " + response.code()
                    + " (" + (System.currentTimeMillis() - start) + " ms)");
            return response;
        };
    }
}
