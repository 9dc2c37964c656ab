/*
 * Connects ChooseBackgroundActivity's layout to its fields and click handler through ButterKnife.
 * The constructor looks up three required views by id and stores them in the activity's fields. It
 * then attaches debouncing click listeners to the title menu text and the photo image, and both
 * forward to otherOnClicked. unbind reverses all of this exactly once, nulling the fields and
 * detaching both listeners.
 */
package cn.veldelia.countdown.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.veldelia.countdown.R;
import cn.veldelia.countdown.custom.SpannableTabLayout;

public class ChooseBackgroundActivity_ViewBinding implements Unbinder {
    private ChooseBackgroundActivity target;

    private View pubTitleMenuTextView;
    private View imgPhotoView;

    /**
     * Uses the window's decor view as the search root, so the lookups cover the whole activity
     * hierarchy.
     */
    public ChooseBackgroundActivity_ViewBinding(ChooseBackgroundActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChooseBackgroundActivity_ViewBinding(final ChooseBackgroundActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from the layout or the view has
        // another type, so a layout mismatch fails at bind time rather than later.
        target.topTabLayout = Utils.findRequiredViewAsType(source, R.id.ctl_top, "field 'topTabLayout'", SpannableTabLayout.class);
        target.mMainViewPager = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'mMainViewPager'", ViewPager.class);
        target.chooseBackgroundImg = Utils.findRequiredViewAsType(source, R.id.choose_background, "field 'chooseBackgroundImg'", ImageView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.pub_title_menu_text, "method 'otherOnClicked'");
        // The view is kept only so unbind can detach its listener afterwards.
        pubTitleMenuTextView = view;
        // DebouncingOnClickListener collapses rapid repeated taps into a single otherOnClicked
        // call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.otherOnClicked(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.img_photo, "method 'otherOnClicked'");
        imgPhotoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.otherOnClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        ChooseBackgroundActivity target = this.target;
        // Because target is nulled below, a second unbind call lands here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topTabLayout = null;
        target.mMainViewPager = null;
        target.chooseBackgroundImg = null;

        pubTitleMenuTextView.setOnClickListener(null);
        pubTitleMenuTextView = null;
        imgPhotoView.setOnClickListener(null);
        imgPhotoView = null;
    }
}
