/*
 * Shows one image, taken from the "img_url" intent extra, in a zoomable PhotoView loaded through
 * Glide. The screen has a titled bar and a transparent status bar with dark text.
 */
package com.common.tang.activity;

import butterknife.BindView;

import cn.veldelia.countdown.R;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.thl.framework.statusbar.StatusBarTransluteUtils;

public class PhotoViewActivity extends MyBaseAppActivity {

    /**
     * Filled by PhotoViewActivity_ViewBinding from the iv_photo view.
     */
    @BindView(R.id.iv_photo)
    PhotoView mPhotoView;

    @Override
    public void initializeView() {
        super.initializeView();
        super.initPubTitleBar("图片浏览", true);
        StatusBarTransluteUtils.newInstance(this).setStatusBarTransparent().setTextBlack(true);
    }

    @Override
    public void initData() {
        String imageUrl = getIntent().getStringExtra("img_url");
        Glide.with(this).load(imageUrl).into(mPhotoView);
    }

    @Override
    public int thisLayoutResourceId() {
        return R.layout.activity_picture_view;
    }
}
