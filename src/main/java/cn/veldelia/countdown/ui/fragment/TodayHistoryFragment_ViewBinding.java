/*
 * Connects TodayHistoryFragment's annotated fields to views in its layout and forwards clicks on
 * four views to its onViewClicked. Each click goes through a debouncing listener. tv_year_month is
 * both a field and a click target, so it is found once and then cast. The clickable views are kept
 * in their own fields so that unbind can detach their listeners. A second unbind throws.
 */
package cn.veldelia.countdown.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.veldelia.countdown.R;

import com.haibin.calendarview.CalendarView;

public class TodayHistoryFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind; that null is what makes a repeated unbind fail.
     */
    private TodayHistoryFragment target;

    public TodayHistoryFragment_ViewBinding(final TodayHistoryFragment target, View source) {
        this.target = target;

        View view;
        // The single lookup serves both roles; castView then checks that the view is a TextView
        // and throws if it is not.
        view = Utils.findRequiredView(source, R.id.tv_year_month, "field 'mTextYearMonth' and method 'onViewClicked'");
        target.mTextYearMonth = Utils.castView(view, R.id.tv_year_month, "field 'mTextYearMonth'", TextView.class);
        viewtvYearMonth = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Each lookup throws if the layout lacks the id, so the layout must contain all seven
        // views.
        target.history_day = Utils.findRequiredViewAsType(source, R.id.history_day, "field 'history_day'", TextView.class);
        target.mTextCurrentDay = Utils.findRequiredViewAsType(source, R.id.tv_current_day, "field 'mTextCurrentDay'", ImageView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.tabbanner = Utils.findRequiredViewAsType(source, R.id.tabbanner, "field 'tabbanner'", RelativeLayout.class);
        target.homeBackground = Utils.findRequiredViewAsType(source, R.id.home_background, "field 'homeBackground'", ImageView.class);
        target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarView'", CalendarView.class);
        // Listeners cover only the ids in the fragment's OnClick list; any other view stays
        // unwired.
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
    }

    @Override
    public void unbind() {
        // Copied to a local before clearing the field so the remaining steps can still reach the
        // fragment.
        TodayHistoryFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields keeps the fragment from holding views after its layout is torn down.
        target.mTextYearMonth = null;
        target.history_day = null;
        target.mTextCurrentDay = null;
        target.recyclerView = null;
        target.tabbanner = null;
        target.homeBackground = null;
        target.mCalendarView = null;

        // Removing the listeners releases the anonymous listeners' references to the fragment.
        viewtvYearMonth.setOnClickListener(null);
        viewtvYearMonth = null;
        viewnextMonth.setOnClickListener(null);
        viewnextMonth = null;
        viewbeforeMonth.setOnClickListener(null);
        viewbeforeMonth = null;
        viewflCurrent.setOnClickListener(null);
        viewflCurrent = null;

    }

    /**
     * Kept only so unbind can reach the exact views that got listeners.
     */
    private View viewtvYearMonth;
    private View viewnextMonth;
    private View viewbeforeMonth;
    private View viewflCurrent;
}
