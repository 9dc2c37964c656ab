/*
 * Butter Knife view binding: the constructor finds the RecyclerView with id recycler_view in
 * source and stores it in the fragment's recyclerView field. unbind sets that field back to null
 * and drops the fragment, so a second unbind throws.
 */
package cn.veldelia.countdown.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.veldelia.countdown.R;

/**
 * Binds the fragment's one field; it has no click handlers.
 */
public class ChooseBackgroundFragment_ViewBinding implements Unbinder {
    private ChooseBackgroundFragment target;

    public ChooseBackgroundFragment_ViewBinding(ChooseBackgroundFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ChooseBackgroundFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
