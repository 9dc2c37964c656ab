package com.tang.project.net.retrofit;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Stand-in for the maker's Rx observer of server calls: subclasses handle onNext; a failure is
 * logged and, when a Context was given, shown to the user in a Toast.
 */
public abstract class BaseObserver<T> implements Observer<T> {

    private static final String TAG = "BaseObserver";

    private Context mContext;

    public BaseObserver() {
    }

    public BaseObserver(Context context) {
        mContext = context;
    }

    @Override
    public void onSubscribe(Disposable d) {
        Log.d(TAG, "request started");
    }

    @Override
    public abstract void onNext(T t);

    @Override
    public void onError(Throwable e) {
        Log.w(TAG, "request failed", e);
        if (mContext != null) {
            Toast.makeText(mContext, "网络请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onComplete() {
        Log.d(TAG, "request completed");
    }
}
