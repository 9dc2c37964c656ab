package com.billy.android.loading;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for Gloading (loading-status wrapper, not served by any registry): wraps an activity's
 * content view in a FrameLayout and lays the status view that the Adapter builds over it.
 */
public class Gloading {

    public static final int STATUS_LOADING = 1;
    public static final int STATUS_LOAD_SUCCESS = 2;

    /** Builds the view shown for a status; null shows the content alone. */
    public interface Adapter {
        View getView(Holder holder, View convertView, int status);
    }

    private static Gloading defaultInstance;

    private final Adapter adapter;

    private Gloading(Adapter adapter) {
        this.adapter = adapter;
    }

    public static void initDefault(Adapter adapter) {
        defaultInstance = new Gloading(adapter);
    }

    /** Without initDefault the holders show no status views, only the content. */
    public static Gloading getDefault() {
        if (defaultInstance == null) {
            defaultInstance = new Gloading(null);
        }
        return defaultInstance;
    }

    public Holder wrap(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        FrameLayout wrapper = new FrameLayout(activity);
        if (content.getChildCount() > 0) {
            View old = content.getChildAt(0);
            ViewGroup.LayoutParams lp = old.getLayoutParams();
            content.removeView(old);
            wrapper.addView(old, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            content.addView(wrapper, lp);
        } else {
            content.addView(wrapper, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return new Holder(adapter, activity, wrapper);
    }

    public static class Holder {
        private final Adapter adapter;
        private final Context context;
        private final ViewGroup wrapper;
        private final SparseArray<View> statusViews = new SparseArray<>();

        private Holder(Adapter adapter, Context context, ViewGroup wrapper) {
            this.adapter = adapter;
            this.context = context;
            this.wrapper = wrapper;
        }

        /** Only loading and success are shown, so there is no failed view to retry from. */
        public Holder withRetry(Runnable task) {
            return this;
        }

        public Context getContext() {
            return context;
        }

        public void showLoading() {
            showLoadingStatus(STATUS_LOADING);
        }

        public void showLoadSuccess() {
            showLoadingStatus(STATUS_LOAD_SUCCESS);
        }

        /** Hides the other status views and shows the adapter's view for this status on top. */
        private void showLoadingStatus(int status) {
            View view = adapter == null ? null : adapter.getView(this, statusViews.get(status), status);
            for (int i = 0; i < statusViews.size(); i++) {
                View other = statusViews.valueAt(i);
                if (other != view) {
                    other.setVisibility(View.GONE);
                }
            }
            if (view == null) {
                statusViews.remove(status);
                return;
            }
            statusViews.put(status, view);
            if (view.getParent() != wrapper) {
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                ViewGroup.LayoutParams lp = view.getLayoutParams() != null ? view.getLayoutParams()
                        : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
                wrapper.addView(view, lp);
            }
            view.setVisibility(View.VISIBLE);
            view.bringToFront();
        }
    }
}
