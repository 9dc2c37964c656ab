/*
 * Connects CountDownBackDetailActivity's layout to its fields and clicks through ButterKnife. The
 * constructor fills the four display fields (background image, date, day count, content) from
 * required views. It registers debouncing listeners on the edit, delete and share views, all
 * routed to the single onViewClicked. That method tells the three apart by view id. unbind may run
 * once and clears both the fields and the listeners.
 */
package cn.veldelia.countdown.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.veldelia.countdown.R;

public class CountDownBackDetailActivity_ViewBinding implements Unbinder {
    private CountDownBackDetailActivity target;

    private View imgEditView;
    private View imgDeleteView;
    private View menuShareFriendView;

    public CountDownBackDetailActivity_ViewBinding(CountDownBackDetailActivity target) {
        // Binds against the activity window's decor view so every view in the content layout can
        // be found.
        this(target, target.getWindow().getDecorView());
    }

    public CountDownBackDetailActivity_ViewBinding(final CountDownBackDetailActivity target, View source) {
        this.target = target;

        // Each lookup throws when the id or type does not match the layout, which stops binding
        // before the activity uses a null field.
        target.rootBg = Utils.findRequiredViewAsType(source, R.id.img_root, "field 'rootBg'", ImageView.class);
        target.dateTv = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'dateTv'", TextView.class);
        target.dayTv = Utils.findRequiredViewAsType(source, R.id.tv_days, "field 'dayTv'", TextView.class);
        target.contentTv = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'contentTv'", TextView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.img_edit, "method 'onViewClicked'");
        // Each clickable view is held in its own field only so unbind can remove its listener.
        imgEditView = view;
        // All three listeners forward to the same method. A new clickable id must therefore also
        // get a case in onViewClicked's switch, or its clicks are silently ignored.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.img_delete, "method 'onViewClicked'");
        imgDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.menu_share_friend, "method 'onViewClicked'");
        menuShareFriendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        CountDownBackDetailActivity target = this.target;
        // target doubles as the "still bound" flag. It is nulled just below, so any repeated
        // unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rootBg = null;
        target.dateTv = null;
        target.dayTv = null;
        target.contentTv = null;

        imgEditView.setOnClickListener(null);
        imgEditView = null;
        imgDeleteView.setOnClickListener(null);
        imgDeleteView = null;
        menuShareFriendView.setOnClickListener(null);
        menuShareFriendView = null;
    }
}
