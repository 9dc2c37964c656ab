/*
 * getView looks up a child by id once and caches it in a SparseArray keyed by id. Later calls
 * return the cached view. setText uses getView and returns the holder so calls can be chained.
 */
package com.common.tang.dialog;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * Holds the content view of a BaseNiceDialog and caches the child views looked up by id.
 */
public class ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    public ViewHolder(View convertView) {
        this.convertView = convertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        // An id not found in the layout is stored as null and searched again on the next call. The
        // cast to T is unchecked, so asking for the wrong type fails with ClassCastException at
        // the caller.
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public ViewHolder setText(int viewId, String text) {
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }
}
