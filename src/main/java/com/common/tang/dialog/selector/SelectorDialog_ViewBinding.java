/*
 * Connects SelectorDialog to its layout. The constructor finds each required view under the source
 * view, assigns it to the dialog's fields, and gives both check boxes and the confirm button click
 * listeners that forward to onViewClicked. The click views are kept so that unbind can detach
 * their listeners and drop every reference.
 */
package com.common.tang.dialog.selector;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.veldelia.countdown.R;

public class SelectorDialog_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as cleared.
     */
    private SelectorDialog target;

    /**
     * Held only so unbind can remove the listeners attached here.
     */
    private View checkBox1ClickView;
    private View checkBox2ClickView;
    private View sureButtonView;

    /**
     * Every lookup is required: a missing id makes Utils throw an exception whose message names
     * the field or method description passed in.
     */
    public SelectorDialog_ViewBinding(final SelectorDialog target, View source) {
        this.target = target;

        View checkBox1View = Utils.findRequiredView(source, R.id.cb_radio1, "field 'checkBox1' and method 'onViewClicked'");
        // castView checks that the found view is a CheckBox before it is assigned to the field.
        target.checkBox1 = Utils.castView(checkBox1View, R.id.cb_radio1, "field 'checkBox1'", CheckBox.class);
        checkBox1ClickView = checkBox1View;
        // The debouncing listener ignores further clicks until it re-enables itself on the main
        // thread, so a fast double tap reaches onViewClicked once.
        checkBox1View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        View checkBox2View = Utils.findRequiredView(source , R.id.cb_radio2, "field 'checkBox2' and method 'onViewClicked'");
        target.checkBox2 = Utils.castView(checkBox2View, R.id.cb_radio2, "field 'checkBox2'", CheckBox.class);
        checkBox2ClickView = checkBox2View;
        checkBox2View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        target.textView1 = Utils.findRequiredViewAsType(source, R.id.tv_ck_1, "field 'textView1'", TextView.class);
        target.textView2 = Utils.findRequiredViewAsType(source, R.id.tv_ck_2, "field 'textView2'", TextView.class);

        target.titleView = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'titleView'", TextView.class);

        // The confirm button has no field in the dialog; only its click listener is bound.
        View view = Utils.findRequiredView(source, R.id.btn_my_sure, "method 'onViewClicked'");
        sureButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    /**
     * A second call finds target null and throws instead of clearing twice.
     */
    @Override
    public void unbind() {
        SelectorDialog dialog = target;
        if (dialog == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so that any repeated call fails at the check above.
        target = null;

        dialog.checkBox1 = null;
        dialog.checkBox2 = null;
        dialog.textView1 = null;
        dialog.textView2 = null;
        dialog.titleView = null;

        // Removing the listeners stops the views from keeping the dialog reachable through their
        // anonymous listener objects.
        checkBox1ClickView.setOnClickListener(null);
        checkBox1ClickView = null;
        checkBox2ClickView.setOnClickListener(null);
        checkBox2ClickView = null;
        sureButtonView.setOnClickListener(null);
        sureButtonView = null;
    }
}
