/*
 * Butter Knife view binding: the constructor looks up web_view in source and assigns it to the
 * fragment's webView field, failing if the view is absent. unbind clears that field and the stored
 * target, so calling it twice throws.
 */
package cn.veldelia.countdown.ui.fragment;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.veldelia.countdown.R;

/**
 * Binds the fragment's WebView; it has no click handlers.
 */
public class WheartherFragment_ViewBinding implements Unbinder {
    private WheartherFragment target;

    public WheartherFragment_ViewBinding(WheartherFragment target, View source) {
        this.target = target;

        target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    }

    @Override
    public void unbind() {
        WheartherFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
    }
}
