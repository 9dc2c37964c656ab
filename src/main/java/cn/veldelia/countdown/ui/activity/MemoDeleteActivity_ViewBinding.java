/*
 * Connects MemoDeleteActivity's annotated fields and its click handler to views in the layout, and
 * undoes that on unbind. The one-argument constructor binds against the activity window's decor
 * view. The two-argument one looks up five required views by id, casts them to the field types,
 * and routes clicks on the next-month, previous-month and current views to onViewClicked through
 * debouncing listeners. Those three clickable views are kept in fields so unbind can later detach
 * their listeners.
 */
package cn.veldelia.countdown.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.veldelia.countdown.R;

import com.haibin.calendarview.CalendarView;

public class MemoDeleteActivity_ViewBinding implements Unbinder {
    private MemoDeleteActivity target;

    private View nextMonthView;
    private View beforeMonthView;
    private View flCurrentView;

    public MemoDeleteActivity_ViewBinding(MemoDeleteActivity target) {
        // The layout must already be set on the activity, because every lookup below searches the
        // decor view's tree and a missing required id throws.
        this(target, target.getWindow().getDecorView());
    }

    public MemoDeleteActivity_ViewBinding(final MemoDeleteActivity target, View source) {
        this.target = target;

        // If the id is absent, each findRequired call throws an exception whose message uses the
        // description string naming the field. The field is never left null.
        target.mTextYearMonth = Utils.findRequiredViewAsType(source, R.id.tv_year_month, "field 'mTextYearMonth'", TextView.class);
        target.mTextCurrentDay = Utils.findRequiredViewAsType(source, R.id.tv_current_day, "field 'mTextCurrentDay'", ImageView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.adContainer = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'adContainer'", FrameLayout.class);
        target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarView'", CalendarView.class);
        nextMonthView = Utils.findRequiredView(source, R.id.next_month, "method 'onViewClicked'");
        // The debouncing listener ignores further clicks until the main thread has run the current
        // one, so a fast double tap pages the calendar only once.
        nextMonthView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        beforeMonthView = Utils.findRequiredView(source, R.id.before_month, "method 'onViewClicked'");
        beforeMonthView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        flCurrentView = Utils.findRequiredView(source, R.id.fl_current, "method 'onViewClicked'");
        flCurrentView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MemoDeleteActivity target = this.target;
        // Clearing target on the first call makes any second unbind throw, so an instance can
        // unbind only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextYearMonth = null;
        target.mTextCurrentDay = null;
        target.recyclerView = null;
        target.adContainer = null;
        target.mCalendarView = null;

        // Removing the listeners drops the anonymous classes, which capture target, so the views
        // no longer keep the activity reachable.
        nextMonthView.setOnClickListener(null);
        nextMonthView = null;
        beforeMonthView.setOnClickListener(null);
        beforeMonthView = null;
        flCurrentView.setOnClickListener(null);
        flCurrentView = null;
    }
}
