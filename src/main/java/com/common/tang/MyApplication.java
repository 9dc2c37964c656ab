package com.common.tang;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;

import org.litepal.LitePal;

/**
 * The app's Application: keeps a global Context and sets up AndroidUtilCode and LitePal.
 */
public class MyApplication extends Application {

    public static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        Utils.init(this);
        LitePal.initialize(this);
    }
}
