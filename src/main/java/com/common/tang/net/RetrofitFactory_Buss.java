/*
 * Holds one Retrofit instance for the business server, built once with timeouts, two interceptors,
 * a custom Gson converter given isAes and the client key, and the RxJava2 call adapter. Each
 * MethodsRequest call gets its NetAPI proxy from it.
 */
package com.common.tang.net;

import com.tang.project.config.MyServiceConfig;
import com.tang.project.net.retrofit.InterceptorUtil;
import com.tang.project.net.retrofit.MGsonConverterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RetrofitFactory_Buss {

    private final Retrofit mRetrofit;
    private static RetrofitFactory_Buss mRetrofitFactory;

    /**
     * Field initializers run before the constructor body, so this is already true when the
     * converter factory reads it.
     */
    private boolean isAes = true;

    private RetrofitFactory_Buss() {
        // Connects time out after 15 s, while reads and writes may wait up to 60 s. Interceptors
        // run in the order added, so the log interceptor receives the request as the header
        // interceptor passed it on.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(InterceptorUtil.headerInterceptor())
                .addInterceptor(InterceptorUtil.LogInterceptor())
                .build();

        mRetrofit = new Retrofit.Builder()
                .baseUrl(MyServiceConfig.BASE_URL)
                .addConverterFactory(MGsonConverterFactory.create(isAes, "YOUR_CLIENT_KEY"))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build();
    }

    public static RetrofitFactory_Buss getInstance() {
        if (mRetrofitFactory == null) {
            synchronized (RetrofitFactory_Buss.class) {
                // This second null check inside the lock stops two threads that both saw null from
                // each building a client.
                if (mRetrofitFactory == null) {
                    mRetrofitFactory = new RetrofitFactory_Buss();
                }
            }
        }
        return mRetrofitFactory;
    }

    public <T> T create(Class<T> service) {
        return mRetrofit.create(service);
    }

}
