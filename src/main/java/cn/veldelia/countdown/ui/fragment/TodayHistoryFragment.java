/*
 * Shows a month calendar in which days that have stored memos are marked, next to a list of
 * history items fetched from a server for the selected month and day. initializeView builds the
 * list, registers for day selection, shows a banner ad to non-VIP users, and seeds mYear and
 * selectedCalendar from the calendar view. It then requests history for today. setRecordFlags,
 * called from initData, reads those two fields, so it works only after initializeView has set
 * them. Selecting a day refreshes labels, marks and history, with days outside the calendar's
 * current month gated behind VIP. An EventBus message of type 26 refreshes the marks.
 */
package cn.veldelia.countdown.ui.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.veldelia.countdown.R;
import cn.veldelia.countdown.adapter.HistoryAdapter;
import cn.veldelia.countdown.bean.HistoryBean;
import cn.veldelia.countdown.bean.MemoBean;
import cn.veldelia.countdown.ui.activity.HistoryDetailActivity;

import com.bumptech.glide.Glide;
import com.common.tang.VipDialog;
import com.common.tang.activity.VipUpdateActivity2;
import com.common.tang.fragment.MyBaseFragment;
import com.common.tang.net.MethodsRequest;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.tang.project.bean.BaseEntity;
import com.tang.project.bean.request.DataRequestBean;
import com.tang.project.listener.OnDialogClickListener;
import com.tang.project.message.DataOperatMessage;
import com.tang.project.net.retrofit.BaseObserver;
import com.tang.project.utils.DateUtils;
import com.tang.project.utils.MyUtils;
import com.thl.thl_advertlibrary.helper.BannerAdvertHelper;
import com.thl.thl_advertlibrary.utils.AdvertUtils;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

public class TodayHistoryFragment extends MyBaseFragment implements CalendarView.OnCalendarSelectListener {
    @BindView(R.id.tv_year_month)
    TextView mTextYearMonth;
    @BindView(R.id.history_day)
    TextView history_day;
    @BindView(R.id.tv_current_day)
    ImageView mTextCurrentDay;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.calendarView)
    CalendarView mCalendarView;
    @BindView(R.id.tabbanner)
    RelativeLayout tabbanner;
    @BindView(R.id.home_background)
    ImageView homeBackground;

    private HistoryAdapter adapter;
    /**
     * Last accepted day; its month, together with mYear, chooses which memos get marked.
     */
    Calendar selectedCalendar;
    private int mYear;
    /**
     * Last server result, indexed by list click position; null until the first response with data.
     */
    List<HistoryBean> histories;


    @Override
    public void initData() {
        super.initData();
        setRecordFlags();
    }

    /**
     * Queries memos for the month of selectedCalendar in year mYear and redraws the marks. For
     * example, after selecting 15 March 2024 it loads every March 2024 memo.
     */
    private void setRecordFlags() {
        int curMonth = selectedCalendar.getMonth();
        List<MemoBean> diaryBeanList = getDiaryInSelectMonth(mYear, curMonth);
        updateSchemeCalendar(diaryBeanList, curMonth);
    }

    /**
     * Builds one marker per memo. map.put replaces an entry whose key already exists, so among
     * memos whose markers print the same string only the last in the list keeps its mark.
     */
    private void updateSchemeCalendar(List<MemoBean> diaryBeanList, int curMonth) {
        HashMap<String, Calendar> map = new HashMap<>();
        for (int k = 0; k < diaryBeanList.size(); k++) {
            MemoBean diaryBean = diaryBeanList.get(k);


            String date = diaryBean.getCreateDate();
            // java.util.Calendar splits the stored date string. Its MONTH is zero-based, hence the
            // +1 to match the view's 1-based months (March gives 2, stored as 3).
            java.util.Calendar gd = java.util.Calendar.getInstance();
            gd.setTime(DateUtils.getDate(date));
            // Each memo marks its day in the memo's colour.
            Calendar scheme = getSchemeCalendar(gd.get(java.util.Calendar.YEAR), gd.get(java.util.Calendar.MONTH) + 1,
                    gd.get(java.util.Calendar.DAY_OF_MONTH), diaryBean.getColor(), diaryBean.getTitle());
            map.put(scheme.toString(), scheme);
        }
        // setSchemeDate replaces the whole set of marks, so days absent from this map lose any
        // earlier mark.
        mCalendarView.setSchemeDate(map);
    }

    /**
     * Builds a marker for one day that carries the memo's colour and title both as its main scheme
     * and as an added scheme entry, after an empty Scheme.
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
     * Compares with SQLite DATE() from day 1 to day 31 of the month, passing the 1-based month as
     * month - 1. Results come newest first, and LitePal's false flag skips loading associated
     * records.
     */
    private List<MemoBean> getDiaryInSelectMonth(int year, int month) {
        return LitePal.where("DATE(createDate) >= DATE(?) AND DATE(createDate) <= DATE(?)",
                DateUtils.getSplitDateStr(year, month - 1, 1),
                DateUtils.getSplitDateStr(year, month - 1, 31)).order("createDate desc").find(MemoBean.class, false);
    }

    @Override
    public void initializeView() {
        super.initializeView();
        initialRecyclerView();
        mCalendarView.setOnCalendarSelectListener(this);
        // The cast requires the host activity to be an AppCompatActivity, or it throws.
        if (!MyUtils.isVip()) {
            BannerAdvertHelper helper = new BannerAdvertHelper();
            helper.showAdvertModelItem((AppCompatActivity) getContext(), tabbanner,  AdvertUtils.searchFirstAdvertByLocation("banner"));
        }
        // Seeds the state that setRecordFlags reads, before initData runs it.
        mYear = mCalendarView.getCurYear();
        selectedCalendar = mCalendarView.getSelectedCalendar();
        mTextYearMonth.setText(mCalendarView.getCurMonth() + "月" );
        history_day.setText(mCalendarView.getCurMonth() + "月" + mCalendarView.getCurDay() + "日");
        // The request carries only month and day, so the same date in any year asks for the same
        // history.
        DataRequestBean requestBean = new DataRequestBean();
        requestBean.setMonth(mCalendarView.getCurMonth());
        requestBean.setDay(mCalendarView.getCurDay());
        getHistory(requestBean);
        getMemo(java.util.Calendar.getInstance().getTimeInMillis());
    }

    private void initialRecyclerView() {
        adapter = new HistoryAdapter(getActivity());
        initRecyclerView(recyclerView, adapter);
        // The empty layout is shown whenever the adapter has no items, including before the first
        // response.
        adapter.setEmptyView(R.layout.layout_no_content, recyclerView);
        // The position indexes histories. setHistoryData sets it together with the adapter
        // data, so both lists stay aligned.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            HistoryBean historyBean = histories.get(position);
            Bundle bundle = new Bundle();
            bundle.putSerializable("historyBean", historyBean);
            MyUtils.startActivity(mContext, HistoryDetailActivity.class, bundle);

        });
    }

    @Override
    public int thisLayoutResourceId() {
        return R.layout.fragment_history;
    }


    @OnClick({R.id.next_month, R.id.fl_current, R.id.before_month, R.id.tv_year_month})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Paging to another month needs VIP; otherwise a dialog is shown whose confirm button
            // opens the upgrade screen.
            case R.id.before_month:
                if (!MyUtils.isVip()) {
                    VipDialog.newInstance(R.mipmap.icon_tixing, "需要开通会员才能使用哦，成为会员，所有功能全开")
                            .setConfirm("立即加入", new OnDialogClickListener() {
                                @Override
                                public void onClick(View view) {
                                    MyUtils.startActivity(getContext(), VipUpdateActivity2.class);
                                }
                            }).show(getChildFragmentManager());
                } else {

                    mCalendarView.scrollToPre();
                }
                break;

            case R.id.fl_current:
                // Returning to today is open to every user.
                mCalendarView.scrollToCurrent();
                break;

            case R.id.next_month:
                if (!MyUtils.isVip()) {
                    VipDialog.newInstance(R.mipmap.icon_tixing, "需要开通会员才能使用哦，成为会员，所有功能全开")
                            .setConfirm("立即加入", new OnDialogClickListener() {
                                @Override
                                public void onClick(View view) {
                                    MyUtils.startActivity(getContext(), VipUpdateActivity2.class);
                                }
                            }).show(getChildFragmentManager());
                } else {
                    mCalendarView.scrollToNext();
                }
                break;

        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUI(DataOperatMessage message) {
        // Subscribed on the main thread because it touches views. Other message types are ignored.
        if (message.getType() == 26) {
            getMemo(selectedCalendar.getTimeInMillis());
            setRecordFlags();
        }
    }
    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        int curMonth = mCalendarView.getCurMonth();
        // The check compares month numbers only, against the calendar's current month and not the
        // month on display. A day in the same month of another year therefore takes the
        // unrestricted branch.
        if (calendar.getMonth() != curMonth) {//不是当月的时间
            // Set before the VIP check. A non-VIP user in March who taps 2 April sees the label
            // read April, while selectedCalendar, mYear, the marks and the list stay on the
            // previous day.
            mTextYearMonth.setText(calendar.getMonth() + "月");
                if (!MyUtils.isVip()) {
                    VipDialog.newInstance(R.mipmap.icon_tixing, "需要开通会员才能使用哦，成为会员，所有功能全开")
                            .setConfirm("立即加入", new OnDialogClickListener() {
                                @Override
                                public void onClick(View view) {
                                    MyUtils.startActivity(getContext(), VipUpdateActivity2.class);
                                }
                            }).show(getChildFragmentManager());
                }else {
                    // Same refresh as the same-month branch below, except that the month label was
                    // already set above.
                    this.selectedCalendar = calendar;
                    mYear = calendar.getYear();
                    history_day.setText(calendar.getMonth() + "月" + calendar.getDay() + "日");
                    getMemo(calendar.getTimeInMillis());
                    setRecordFlags();
                    DataRequestBean requestBean = new DataRequestBean();
                    requestBean.setMonth(calendar.getMonth());
                    requestBean.setDay(calendar.getDay());
                    getHistory(requestBean);
                }

        } else {
            this.selectedCalendar = calendar;
            mYear = calendar.getYear();
            mTextYearMonth.setText(calendar.getMonth() + "月");
            history_day.setText(calendar.getMonth() + "月" + calendar.getDay() + "日");
            getMemo(calendar.getTimeInMillis());
            setRecordFlags();
            DataRequestBean requestBean = new DataRequestBean();
            requestBean.setMonth(calendar.getMonth());
            requestBean.setDay(calendar.getDay());
            getHistory(requestBean);
        }
    }

    /**
     * Asynchronous: onNext replaces the list only when the payload is non-null, so a null payload
     * or an error leaves the previous items showing.
     */
    public void getHistory(DataRequestBean requestBean) {
        MethodsRequest.getHistory(requestBean, new BaseObserver<BaseEntity<List<HistoryBean>>>(mContext) {
            @Override
            public void onNext(BaseEntity<List<HistoryBean>> entity) {
                List<HistoryBean> result = entity.getData();
                if (result != null) {
                    setHistoryData(result);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // The background is stored as a drawable resource id under backColor, with the app's
        // default image as fallback. Loading it in onResume picks up a change made elsewhere as
        // soon as the user returns.
        SharedPreferences sp=getActivity().getSharedPreferences("my_back",Context.MODE_PRIVATE);
        int backgroundResId=sp.getInt("backColor",R.mipmap.image_app_bg);
        Glide.with(getContext()).load(backgroundResId).into(homeBackground);
    }


    /**
     * The same list becomes the adapter data, which keeps click positions valid as indexes into
     * histories.
     */
    private void setHistoryData(List<HistoryBean> result) {
        histories = result;
        adapter.replaceData(histories);
    }

    private void getMemo(long timeInMillis) {

    }
}
