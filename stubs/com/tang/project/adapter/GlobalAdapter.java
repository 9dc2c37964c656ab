package com.tang.project.adapter;

import android.view.View;
import android.widget.ProgressBar;

import com.billy.android.loading.Gloading;

/**
 * Stand-in for the maker's global Gloading adapter: a ProgressBar while loading, nothing on success.
 */
public class GlobalAdapter implements Gloading.Adapter {

    @Override
    public View getView(Gloading.Holder holder, View convertView, int status) {
        if (status == Gloading.STATUS_LOADING) {
            return convertView != null ? convertView : new ProgressBar(holder.getContext());
        }
        return null;
    }
}
