/*
 * Fills the about screen after the base view setup: a title bar titled 关于我们, the fixed logo
 * resource, the app_name string, and the version name from PackageUtil after the word 版本.
 */
package com.common.tang.activity;

import android.widget.ImageView;
import android.widget.TextView;

import cn.veldelia.countdown.R;

import com.thl.utils.PackageUtil;

/**
 * Shows the app icon, name and version (PackageUtil, set up by the splash).
 */
public class AboutUsActivity extends MyBaseAppActivity {

    @Override
    public int thisLayoutResourceId() {
        return R.layout.activity_about_us;
    }

    @Override
    public void initializeView() {
        super.initializeView();
        initPubTitleBar("关于我们", true);
        ImageView icon = findViewById(R.id.about_us_icon);
        icon.setImageResource(R.mipmap.icon_logo_zj8);
        TextView name = findViewById(R.id.about_us_name);
        name.setText(R.string.app_name);
        TextView version = findViewById(R.id.about_us_version);
        // With a version name of 1.0.2 this shows "版本 1.0.2".
        version.setText("版本 " + PackageUtil.getInstance().getVersionName());
    }
}
