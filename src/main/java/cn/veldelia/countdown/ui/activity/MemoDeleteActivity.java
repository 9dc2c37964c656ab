/*
 * Lists every stored memo under a calendar header whose previous, next and current buttons page
 * the calendar month by month. Start-up builds the adapter first and then loads the list from
 * MemoBean.getAllMemos. initData loads the same list again, replacing it wholesale. When the list
 * is empty, the adapter shows the delete_content layout in its place.
 */
package cn.veldelia.countdown.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.veldelia.countdown.R;
import cn.veldelia.countdown.adapter.MemoDeleteAdapter;
import cn.veldelia.countdown.bean.MemoBean;
import cn.veldelia.countdown.utils.PickerViewUtils;

import com.common.tang.activity.MyBaseAppActivity;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.tang.project.utils.KeyboardUtils;

import java.util.List;

public class MemoDeleteActivity extends MyBaseAppActivity {

    @BindView(R.id.tv_year_month)
    TextView mTextYearMonth;

    @BindView(R.id.tv_current_day)
    ImageView mTextCurrentDay;

    @BindView(R.id.calendarView)
    CalendarView mCalendarView;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Created once in initialRecyclerView; getMemo dereferences it, so it must exist before any
     * load.
     */
    private MemoDeleteAdapter adapter;
    List<MemoBean> memos;

    Calendar selectedCalendar;

    @BindView(R.id.banner_container)
    FrameLayout adContainer;
    /**
     * Holds the date string from the last confirmed picker choice; it stays empty until one is
     * confirmed.
     */
    private String chooseTime = "";
    TextView memoTimeTv;

    @Override
    public int thisLayoutResourceId() {
        return R.layout.memo_delete_layout;
    }

    @Override
    public void initializeView() {
        super.initializeView();
        super.initPubTitleBar("删除备忘录",true, "");
        // Order matters: getMemo calls adapter.replaceData, so running it before this line would
        // throw on a null adapter.
        initialRecyclerView();
        getMemo();
    }

    @Override
    public void initData() {
        super.initData();
        getMemo();
    }

    private void initialRecyclerView() {
        adapter = new MemoDeleteAdapter(this);
        initRecyclerView(recyclerView, adapter);
        adapter.notifyDataSetChanged();
        // The empty view is attached after the adapter is wired to the RecyclerView, so a memo
        // list of zero items shows delete_content instead of a blank area.
        adapter.setEmptyView(R.layout.delete_content,recyclerView);
    }

    @OnClick({R.id.next_month, R.id.before_month, R.id.fl_current})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.before_month:
                // scrollToPre and scrollToNext move the calendar one month back or forward;
                // scrollToCurrent returns it to the month holding today.
                mCalendarView.scrollToPre();
                break;
            case R.id.fl_current:
                mCalendarView.scrollToCurrent();
                break;
            case R.id.next_month:
                mCalendarView.scrollToNext();
                break;
            case R.id.tv_year_month:
                KeyboardUtils.hideSoftKeyboard(this);
                // The picker is opened with the pattern yyyy-MM-dd, so showTime arrives as a full
                // date string.
                PickerViewUtils.showDatePicker(mContext, "yyyy-MM-dd", new PickerViewUtils.OnTimePickerClickListener1() {
                    @Override
                    public void onTimeSureLunarClick(int[] lunar, int timeType) {


                    }

                    @Override
                    public void onTimeSureClick(String showTime) {
                        chooseTime = showTime;
                        memoTimeTv.setText(chooseTime);
                    }
                });
                break;
        }
    }

    /**
     * Precondition: adapter is already created. Replaces the whole list with what
     * MemoBean.getAllMemos returns.
     */
    private void getMemo() {
        memos = MemoBean.getAllMemos();
        adapter.replaceData(memos);
    }
}
