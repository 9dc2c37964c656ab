package com.tang.project.adapter;

import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.billy.android.loading.Gloading;

/**
 * Stand-in for the maker's global Gloading adapter: a ProgressBar while loading, a text for a
 * failed load (a tap runs the holder's retry task) or for empty data, nothing on success.
 */
public class GlobalAdapter implements Gloading.Adapter {

    @Override
    public View getView(Gloading.Holder holder, View convertView, int status) {
        if (status == Gloading.STATUS_LOADING) {
            return convertView != null ? convertView : new ProgressBar(holder.getContext());
        }
        if (status == Gloading.STATUS_LOAD_FAILED || status == Gloading.STATUS_EMPTY_DATA) {
            TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(holder.getContext());
            text.setGravity(Gravity.CENTER);
            if (status == Gloading.STATUS_LOAD_FAILED) {
                text.setText("加载失败，点击重试");
                text.setOnClickListener(v -> {
                    if (holder.getRetryTask() != null) {
                        holder.getRetryTask().run();
                    }
                });
            } else {
                text.setText("暂无数据");
                text.setOnClickListener(null);
            }
            return text;
        }
        return null;
    }
}
