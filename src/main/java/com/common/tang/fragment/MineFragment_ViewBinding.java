/*
 * Connects MineFragment to its layout. The constructor assigns the five header views to the
 * screen's fields and gives the six menu views click listeners that forward to otherOnClicked.
 * Those six views are kept so that unbind can detach their listeners and clear all references.
 */
package com.common.tang.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.veldelia.countdown.R;

public class MineFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind; that null is how a repeated unbind is detected.
     */
    private MineFragment target;

    /**
     * One reference per clickable menu view, kept only so unbind can remove its listener.
     */
    private View imageVipView;
    private View menuSuggestionView;
    private View llLoginView;
    private View menuContactServiceView;
    private View menuAboutUsView;
    private View menuSettingView;

    /**
     * Binds against the window's decor view, so the screen's content view must already be set;
     * otherwise the required lookups throw.
     */
    public MineFragment_ViewBinding(MineFragment target) {
        this(target, target.getWindow().getDecorView());
    }

    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        // Each id must exist under source and have the stated type, or Utils throws with the
        // quoted field description.
        target.userNameView = Utils.findRequiredViewAsType(source, R.id.tv_vip_user_name, "field 'userNameView'", TextView.class);
        target.headerImage = Utils.findRequiredViewAsType(source, R.id.iv_header_hit_for_login, "field 'headerImage'", ImageView.class);
        target.not_vip = Utils.findRequiredViewAsType(source, R.id.not_vip, "field 'not_vip'", ImageView.class);
        target.vipHintView3 = Utils.findRequiredViewAsType(source, R.id.tv_vip_hint3, "field 'vipHintView3'", TextView.class);
        target.userVipImage = Utils.findRequiredViewAsType(source, R.id.iv_user_icon_vip, "field 'userVipImage'", ImageView.class);

        // The VIP image has no field in the screen; only its click is bound.
        View imageView = Utils.findRequiredView(source, R.id.image_vip, "method 'otherOnClicked'");
        imageVipView = imageView;
        // The debouncing listener ignores further clicks until it re-enables itself on the main
        // thread, so one fast double tap opens a single screen.
        imageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.otherOnClicked(view);
            }
        });

        // Like the others, this listener forwards the view itself, and otherOnClicked picks the
        // action by the view's id.
        View suggestionView = Utils.findRequiredView(source, R.id.menu_suggestion, "method 'otherOnClicked'");
        menuSuggestionView = suggestionView;
        suggestionView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.otherOnClicked(view);
            }
        });

        // The login row is bound for clicks only; otherOnClicked decides whether to open the login
        // screen.
        View loginView = Utils.findRequiredView(source, R.id.ll_login, "method 'otherOnClicked'");
        llLoginView = loginView;
        loginView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.otherOnClicked(view);
            }
        });

        View contactServiceView = Utils.findRequiredView(source, R.id.menu_contact_service, "method 'otherOnClicked'");
        menuContactServiceView = contactServiceView;
        contactServiceView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.otherOnClicked(view);
            }
        });

        View aboutUsView = Utils.findRequiredView(source, R.id.menu_about_us, "method 'otherOnClicked'");
        menuAboutUsView = aboutUsView;
        aboutUsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.otherOnClicked(view);
            }
        });

        // The last of the six click bindings; unbind detaches them in this same order.
        View settingView = Utils.findRequiredView(source, R.id.menu_setting, "method 'otherOnClicked'");
        menuSettingView = settingView;
        settingView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.otherOnClicked(view);
            }
        });
    }

    /**
     * Throws if called a second time instead of clearing twice.
     */
    @Override
    public void unbind() {
        MineFragment fragment = target;
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so that any repeated call fails at the check above.
        target = null;

        fragment.userNameView = null;
        fragment.headerImage = null;
        fragment.not_vip = null;
        fragment.vipHintView3 = null;
        fragment.userVipImage = null;

        // Removing the listeners stops the views from keeping the screen reachable through their
        // anonymous listener objects.
        imageVipView.setOnClickListener(null);
        imageVipView = null;
        menuSuggestionView.setOnClickListener(null);
        menuSuggestionView = null;
        llLoginView.setOnClickListener(null);
        llLoginView = null;
        menuContactServiceView.setOnClickListener(null);
        menuContactServiceView = null;
        menuAboutUsView.setOnClickListener(null);
        menuAboutUsView = null;
        menuSettingView.setOnClickListener(null);
        menuSettingView = null;
    }
}
