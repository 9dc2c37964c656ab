/*
 * Looks up the views MemoFragment needs in the inflated layout by id and stores them in the
 * fragment's package-visible fields. It also keeps its own references to the click targets. Every
 * click goes through one DebouncingOnClickListener per view into the fragment's single
 * onViewClicked, which must tell targets apart by view id. unbind needs those stored references to
 * detach the listeners. tv_year_month is looked up twice, once as a field and once as a click
 * target, and both lookups resolve to the same view.
 */
package cn.veldelia.countdown.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.veldelia.countdown.R;

import com.haibin.calendarview.CalendarView;

/**
 * Binds MemoFragment's view fields and routes six click targets to its onViewClicked. unbind
 * undoes both and may run only once.
 */
public class MemoFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null here to detect a second call.
     */
    private MemoFragment target;

    /**
     * source is the root of the fragment's layout; each findRequiredView throws if its id is
     * absent, using the description string in the error message.
     */
    public MemoFragment_ViewBinding(final MemoFragment target, View source) {
        this.target = target;

        target.mTextYearMonth = Utils.findRequiredViewAsType(source, R.id.tv_year_month, "field 'mTextYearMonth'", TextView.class);
        // The cast checks the view against ImageView, so a layout whose view with this id has
        // another type fails here rather than later.
        target.mTextCurrentDay = Utils.findRequiredViewAsType(source, R.id.tv_current_day, "field 'mTextCurrentDay'", ImageView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.adContainer = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'adContainer'", FrameLayout.class);
        target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarView'", CalendarView.class);
        target.tabbanner = Utils.findRequiredViewAsType(source, R.id.tabbanner, "field 'tabbanner'", RelativeLayout.class);
        target.homeBackground = Utils.findRequiredViewAsType(source, R.id.home_background, "field 'homeBackground'", ImageView.class);
        // One local is reused for each click target; each is also copied into its own field
        // because the local is gone by the time unbind runs.
        View view;
        view = Utils.findRequiredView(source, R.id.img_add_memo, "method 'onViewClicked'");
        viewimgAddMemo = view;
        // The debouncing listener drops rapid repeat clicks before they reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.next_month, "method 'onViewClicked'");
        viewnextMonth = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.before_month, "method 'onViewClicked'");
        viewbeforeMonth = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_current, "method 'onViewClicked'");
        viewflCurrent = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Same id as the mTextYearMonth field above, so this view ends up both stored in the
        // fragment and wired for clicks.
        view = Utils.findRequiredView(source, R.id.tv_year_month, "method 'onViewClicked'");
        viewtvYearMonth = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_change_delete, "method 'onViewClicked'");
        viewimgChangeDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local before clearing the field so the rest of the method can still reach
        // the fragment.
        MemoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields stops the fragment from holding views after its layout is torn down.
        target.mTextYearMonth = null;
        target.mTextCurrentDay = null;
        target.recyclerView = null;
        target.adContainer = null;
        target.mCalendarView = null;
        target.tabbanner = null;
        target.homeBackground = null;

        // Detaching the listeners drops the anonymous listeners' hold on the fragment; the order
        // of these pairs does not matter because each is independent.
        viewimgAddMemo.setOnClickListener(null);
        viewimgAddMemo = null;
        viewnextMonth.setOnClickListener(null);
        viewnextMonth = null;
        viewbeforeMonth.setOnClickListener(null);
        viewbeforeMonth = null;
        viewflCurrent.setOnClickListener(null);
        viewflCurrent = null;
        viewimgChangeDelete.setOnClickListener(null);
        viewimgChangeDelete = null;
        viewtvYearMonth.setOnClickListener(null);
        viewtvYearMonth = null;

    }

    /**
     * Held only for unbind, which needs the exact views that received listeners.
     */
    private View viewimgAddMemo;
    private View viewnextMonth;
    private View viewbeforeMonth;
    private View viewflCurrent;
    private View viewimgChangeDelete;
    private View viewtvYearMonth;
}
