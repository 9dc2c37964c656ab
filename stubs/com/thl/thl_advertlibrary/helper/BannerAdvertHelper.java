package com.thl.thl_advertlibrary.helper;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.thl.thl_advertlibrary.network.bean.AdvertModel;

/**
 * Stand-in for the advert library's banner helper (com.thl.thl_advertlibrary, not served by any
 * registry). No advert is configured, so the banner container is hidden and shows nothing.
 */
public class BannerAdvertHelper {

    public void showAdvertModelItem(AppCompatActivity activity, ViewGroup container, AdvertModel model) {
        if (container != null && model == null) {
            container.setVisibility(View.GONE);
        }
    }
}
