/*
 * Binds CakeFragment's seven view fields to their ids in the given source view, and sends clicks
 * on the download and settings views to otherOnClicked through debouncing listeners. unbind clears
 * those fields and listeners, and it can run only once per instance.
 */
package cn.veldelia.countdown.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.veldelia.countdown.R;
import cn.veldelia.countdown.view.MarqueeText;

public class CakeFragment_ViewBinding implements Unbinder {
    private CakeFragment target;

    private View downPictureView;
    private View settingImageView;

    /**
     * Only a source-view constructor is declared, so the caller must pass the fragment's inflated
     * root view.
     */
    public CakeFragment_ViewBinding(final CakeFragment target, View source) {
        this.target = target;

        // Every lookup throws at once on a missing id, so the layout must contain all seven
        // fields' views and both click targets.
        target.tabbanner = Utils.findRequiredViewAsType(source, R.id.tabbanner, "field 'tabbanner'", RelativeLayout.class);
        target.txtScroll = Utils.findRequiredViewAsType(source, R.id.txt_scroll, "field 'txtScroll'", MarqueeText.class);
        target.txtScroll1 = Utils.findRequiredViewAsType(source, R.id.txt_scroll1, "field 'txtScroll1'", MarqueeText.class);
        target.txtScroll2 = Utils.findRequiredViewAsType(source, R.id.txt_scroll2, "field 'txtScroll2'", MarqueeText.class);
        target.llGetView = Utils.findRequiredViewAsType(source, R.id.llGetView, "field 'llGetView'", LinearLayout.class);
        target.ivCandle = Utils.findRequiredViewAsType(source, R.id.ivCandle, "field 'ivCandle'", AppCompatImageView.class);
        target.ivBirthday = Utils.findRequiredViewAsType(source, R.id.ivBirthday, "field 'ivBirthday'", AppCompatImageView.class);
        downPictureView = Utils.findRequiredView(source, R.id.down_picture, "method 'otherOnClicked'");
        // Debouncing drops further clicks until the main thread has handled this one, so a double
        // tap starts only one download or settings screen.
        downPictureView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.otherOnClicked(p0);
            }
        });
        settingImageView = Utils.findRequiredView(source, R.id.setting_image, "method 'otherOnClicked'");
        settingImageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.otherOnClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // target is nulled before anything else, so a second call throws IllegalStateException
        // instead of clearing fields twice.
        CakeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabbanner = null;
        target.txtScroll = null;
        target.txtScroll1 = null;
        target.txtScroll2 = null;
        target.llGetView = null;
        target.ivCandle = null;
        target.ivBirthday = null;

        // Detaching the listeners drops their captured reference to the fragment, so these views
        // stop keeping it reachable.
        downPictureView.setOnClickListener(null);
        downPictureView = null;
        settingImageView.setOnClickListener(null);
        settingImageView = null;
    }
}
