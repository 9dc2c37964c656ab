/*
 * Sets up the splash screen. It inflates the splash layout, makes the status bar transparent with
 * dark text, switches the window to full screen, binds the shared views and then calls
 * initialAppInfo so each subclass can fill in its own app details. The use count stored in
 * preferences under "number_of_used" gives both numberUsed and the first-launch check.
 */
package com.common.tang.activity;

import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.veldelia.countdown.R;

import com.tang.project.utils.MyUtils;
import com.thl.commonframe.config.PreferenceConfig;
import com.thl.framework.statusbar.StatusBarTransluteUtils;
import com.thl.thl_advertlibrary.activity.Fhad_BaseSplashActivity;

public abstract class BaseSplashActivity extends Fhad_BaseSplashActivity {

    private static final String TAG = BaseSplashActivity.class.getName();
    public ImageView appIcon;
    public TextView appNameTextView, posterText;
    public ImageView smallPoster;

    @Override
    public void initView() {
        // The layout must be set before the findViewById calls below, or they would return null.
        setContentView(R.layout.activity_splash);

        StatusBarTransluteUtils.newInstance(this)
                .setStatusBarTransparent()
                .setTextBlack(true);
        MyUtils.setImmersionBar(this);

        hideStatusBar();
        // bt_confirm and rl_content are not declared here, so they are fields inherited from
        // Fhad_BaseSplashActivity.
        bt_confirm = findViewById(R.id.bt_confirm);
        rl_content = findViewById(R.id.rl_content);
        appNameTextView = findViewById(R.id.tv_app_name);
        appNameTextView.setText(getResources().getString(R.string.app_name));
        appIcon = findViewById(R.id.iv_app_icon);
        posterText = findViewById(R.id.tv_poster_txt);
        smallPoster = findViewById(R.id.iv_poster_small);
        // Called last, so subclasses can rely on every view field above being bound.
        initialAppInfo();
    }

    /**
     * 初始化app的信息
     */
    public abstract void initialAppInfo();

    /**
     * 全屏显示，隐藏状态栏
     */
    private void hideStatusBar() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 获取应用使用次数
     */
    @Override
    public int numberUsed() {
        // Reads the same preference key as isFirst and returns the stored count as an int.
        return PreferenceConfig.getKeyValue("number_of_used", Integer.class);
    }

    /**
     * 当前应用是否是首次打开
     */
    public boolean isFirst() {
        // True only when the stored count equals exactly zero.
        return PreferenceConfig.getKeyValue("number_of_used", Integer.class) == 0;
    }

    @Override
    public void initData() {

    }

}
