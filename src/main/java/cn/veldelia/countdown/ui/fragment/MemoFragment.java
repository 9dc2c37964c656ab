/*
 * Runs the memo screen: a CalendarView whose days carry coloured marks for memos, a title showing
 * the selected year and month, and a RecyclerView of memos from MemoBean.getAllMemos. The fragment
 * registers with EventBus in initializeView and unregisters in onDestroy. A DataOperatMessage of
 * type 26 reloads the list and the marks, and a Clock event finishes opening a secret memo.
 * Tapping a memo opens AddMemoActivity straight away, or goes through the number lock first when
 * the memo is secret; the bundle waits in a field until the unlock event. Selecting a day updates
 * selectedCalendar, which the add button uses as the new memo's date.
 */
package cn.veldelia.countdown.ui.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.veldelia.countdown.R;
import cn.veldelia.countdown.adapter.MemoAdapter;
import cn.veldelia.countdown.bean.Clock;
import cn.veldelia.countdown.bean.MemoBean;
import cn.veldelia.countdown.ui.activity.AddMemoActivity;
import cn.veldelia.countdown.ui.activity.MemoDeleteActivity;
import cn.veldelia.countdown.utils.PickerViewUtils;

import com.bumptech.glide.Glide;
import com.common.tang.activity.NumLockActivity;
import com.common.tang.fragment.MyBaseFragment;
import com.common.tang.utils.MyCommonUtils;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.tang.project.message.DataOperatMessage;
import com.tang.project.utils.DateUtils;
import com.tang.project.utils.MyUtils;
import com.thl.commonframe.config.PreferenceConfig;
import com.thl.thl_advertlibrary.helper.BannerAdvertHelper;
import com.thl.thl_advertlibrary.utils.AdvertUtils;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

public class MemoFragment extends MyBaseFragment implements CalendarView.OnCalendarSelectListener {

    @BindView(R.id.tv_year_month)
    TextView mTextYearMonth;
    @BindView(R.id.tv_current_day)
    ImageView mTextCurrentDay;
    @BindView(R.id.calendarView)
    CalendarView mCalendarView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Built in initialRecyclerView; getMemo fills it with the same list held in memos, which the
     * click listener indexes.
     */
    private MemoAdapter adapter;
    @BindView(R.id.home_background)
    ImageView homeBackground;
    @BindView(R.id.tabbanner)
    RelativeLayout tabbanner;
    @BindView(R.id.banner_container)
    FrameLayout adContainer;
    private int updateMode = -1;
    private String chooseTime = "";
    /**
     * Year of the selected day, set at setup and on each calendar selection, then passed to
     * getDiaryInSelectMonth.
     */
    private int mYear;
    /**
     * Boxed flag that stays null until the first item tap; onNumLockUnlocked compares it with
     * Boolean.TRUE, so null counts as false.
     */
    private Boolean jieSuo;
    /**
     * Extras for the memo tapped last, reused by onNumLockUnlocked once the lock screen reports
     * success.
     */
    Bundle bundle;
    private MemoBean memoBean;

    @OnClick({R.id.before_month, R.id.fl_current, R.id.tv_year_month, R.id.img_add_memo,R.id.img_change_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.before_month:
                mCalendarView.scrollToPre();
                break;
            case R.id.fl_current:
                mCalendarView.scrollToCurrent();
                break;
            case R.id.next_month:
                mCalendarView.scrollToNext();
                break;
//                打开日期选择器
            case R.id.tv_year_month:
                // The picker uses the yyyy-MM-dd format. Only the confirmed solar date is kept, in
                // chooseTime; the lunar callback does nothing.
                PickerViewUtils.showDatePicker(mContext, "yyyy-MM-dd", new PickerViewUtils.OnTimePickerClickListener1() {

                    @Override
                    public void onTimeSureClick(String timeStr) {
                        chooseTime = timeStr;
                    }

                    @Override
                    public void onTimeSureLunarClick(int[] lunarTime, int timeType) {

                    }
                });
                break;
            case R.id.img_change_delete:
                MyUtils.startActivity(mContext, MemoDeleteActivity.class);
                break;
//                创建新的
            case R.id.img_add_memo:
                Bundle memoBundle = new Bundle();
                // The new memo starts on the selected day, formatted by DateUtils.getFormatDate2
                // from its millisecond time; selectedCalendar comes from initializeView or the
                // last onCalendarSelect.
                String selectedDate = DateUtils.getFormatDate2(selectedCalendar.getTimeInMillis());
                MemoBean memo = new MemoBean(selectedDate);
                memoBundle.putSerializable("memoBean", memo);
                MyUtils.startActivity(mContext, AddMemoActivity.class, memoBundle);
                break;
            default:
                break;
        }
    }

    /**
     * Day the calendar last reported as selected; the add button and setRecordFlags read it.
     */
    Calendar selectedCalendar;

    /**
     * Refreshes the day marks using mYear and the selected day's month.
     */
    private void setRecordFlags() {
        int currentMonth = selectedCalendar.getMonth();
        updateSchemeCalendar(getDiaryInSelectMonth(mYear, currentMonth), currentMonth);


    }

    /**
     * Builds one marked Calendar per memo and hands the whole map to the view, which replaces the
     * previous marks.
     */
    private void updateSchemeCalendar(List<MemoBean> list, int curMonth) {
        HashMap<String, Calendar> map = new HashMap<>();
        for (int i = 0; i < list.size(); i++) {
            String date = list.get(i).getCreateDate();
            java.util.Calendar calendar = java.util.Calendar.getInstance();
            // java.util.Calendar counts months from 0, so the +1 below turns a March memo's 2 into
            // 3 for the view's 1-based month.
            calendar.setTime(DateUtils.getDate(date));
            // Each memo marks its day in the memo's colour.
            Calendar scheme = getSchemeCalendar(calendar.get(java.util.Calendar.YEAR), calendar.get(java.util.Calendar.MONTH) + 1,
                    calendar.get(java.util.Calendar.DAY_OF_MONTH), list.get(i).getColor(), list.get(i).getTitle());
            // Keys come from the mark's toString; when two memos give the same key, only the later
            // one in the list stays in the map.
            map.put(scheme.toString(), scheme);
        }
        mCalendarView.setSchemeDate(map);
    }

    /**
     * setSchemeColor and setScheme set the day's single mark; the two addScheme calls add an empty
     * Scheme and then one carrying the colour and text.
     */
    private Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);//如果单独标记颜色、则会使用这个颜色
        calendar.setScheme(text);
        calendar.addScheme(new Calendar.Scheme());
        calendar.addScheme(color, text);
        return calendar;
    }

    /**
     * Returns every stored MemoBean from LitePal; the year and month do not narrow the query.
     */
    private List<MemoBean> getDiaryInSelectMonth(int year, int month) {
            DateUtils.getSplitDateStr(year, month - 1, 1);
            DateUtils.getSplitDateStr(year, month - 1, 31);
            List<MemoBean> memos = LitePal.findAll(MemoBean.class);

        return memos;
    }


    @Override
    public int thisLayoutResourceId() {
        return R.layout.fragment_memo;
    }

    @Override
    public void initializeView() {
        super.initializeView();
        // EventBus throws if the same subscriber registers twice, so this check keeps a repeated
        // initializeView from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initialRecyclerView();

        // Only non-VIP users get the banner; the cast needs the host activity to be an
        // AppCompatActivity.
        if (!MyUtils.isVip()) {
            BannerAdvertHelper advertHelper = new BannerAdvertHelper();
            advertHelper.showAdvertModelItem((AppCompatActivity) getContext(), tabbanner, AdvertUtils.searchFirstAdvertByLocation("banner"));
        }
        mCalendarView.setOnCalendarSelectListener(this);
        mYear = mCalendarView.getCurYear();
        selectedCalendar = mCalendarView.getSelectedCalendar();
        // The title joins the year, 年, the month and 月, so month 3 ends in 3月; onCalendarSelect
        // rewrites it the same way.
        mTextYearMonth.setText(mCalendarView.getCurYear() + "年" + mCalendarView.getCurMonth() + "月");
        // The list comes from getAllMemos and does not follow the selected day.
        getMemo();
    }

    private void initialRecyclerView() {
        adapter = new MemoAdapter(getActivity());
        initRecyclerView(recyclerView, adapter);
        adapter.setEmptyView(R.layout.beiwang_no_content, recyclerView);
        // Taps index memos, the list getMemo gave the adapter, so the position matches the shown
        // row until another list replaces it.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Marks an open as pending; onNumLockUnlocked consumes it once after the lock succeeds.
            jieSuo=true;
            memoBean = memos.get(position);
            bundle = new Bundle();
            bundle.putSerializable("memoBean", memoBean);
            // Secret memos wait behind the number lock; the others open at once with the same
            // bundle.
            if (memoBean.getSecret()) {
                showNumLockSetting();
            } else {
                MyUtils.startActivity(mContext, AddMemoActivity.class, bundle);
            }

        });
    }

    /**
     * With no stored cipher_number, the lock screen opens in setting mode so one can be created;
     * otherwise the lock flag is set and the lock screen is shown to check the code.
     */
    private void showNumLockSetting() {

        String cipher_number = PreferenceConfig.getKeyValue("cipher_number", String.class);
        if (TextUtils.isEmpty(cipher_number)) {
            Bundle bundles = new Bundle();
            bundles.putBoolean("isSetting", true);
            MyUtils.startActivity(mContext, NumLockActivity.class, bundles);
        } else {
            MyUtils.setOpenNumLockWindow(true);
            MyCommonUtils.showNumLockActivity(mContext);
        }
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUI(DataOperatMessage message) {
        // Type 26 refreshes both the list and the day marks; other types are ignored.
        if (message.getType() == 26) {
            getMemo();
            setRecordFlags();
        }
    }

    /**
     * The same list object given to the adapter in getMemo; the click listener reads it by
     * position, so it stays null until getMemo runs.
     */
    List<MemoBean> memos;

    private void getMemo() {
        memos = MemoBean.getAllMemos();
        adapter.replaceData(memos);
    }


    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        // Keeps the tapped day for the add button and recomputes the marks for its year.
        selectedCalendar = calendar;
        mYear = calendar.getYear();
        mTextYearMonth.setText(calendar.getYear() + "年" + calendar.getMonth() + "月");
        setRecordFlags();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNumLockUnlocked(Clock clock) {
        // Only a Clock reporting true counts as unlocked. The pending flag is cleared before the
        // screen starts, so a repeated event opens the memo only once.
        if (clock.getClock()) {
            if (Boolean.TRUE.equals(jieSuo))
            {
                jieSuo=false;
                MyUtils.startActivity(mContext, AddMemoActivity.class, bundle);
            }
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences backPreferences = getActivity().getSharedPreferences("my_back", Context.MODE_PRIVATE);
        // Unlike the home screen, this loads backColor or the default image on every resume and
        // does not check for a skin URL.
        int backgroundResId = backPreferences.getInt("backColor", R.mipmap.image_app_bg);
        Glide.with(getContext())
                .load(backgroundResId)
                .into(homeBackground);

    }


    @Override
    public void onDestroy() {
        // Unregisters to match initializeView; the check avoids an error when the fragment is not
        // registered.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
