/*
 * Runs the home screen: a RecyclerView of TimeBean entries backed by TimeAdapter, a background
 * image, and, for non-VIP users, a top banner and a content banner. initializeView builds the list
 * and background. On the first run recorded in the "my_timesad" preferences, it also saves three
 * holiday TimeBeans, each followed by a DataOperatMessage of type 25; updateTiming answers that
 * type by reloading the list through setFilterData with the current typePos. initData loads the
 * unfiltered list and raises the "number_of_used" counter. The background has two sources that
 * overwrite each other: the skin URL in BackgroundBean, loaded by setHomeBackground and updateUI,
 * and the resource id under "backColor" in "my_back", loaded by onResume.
 */
package cn.veldelia.countdown.ui.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.veldelia.countdown.R;
import cn.veldelia.countdown.adapter.TimeAdapter;
import cn.veldelia.countdown.bean.BackgroundBean;
import cn.veldelia.countdown.bean.TimeBean;
import cn.veldelia.countdown.custom.popup.CountDownPopup;
import cn.veldelia.countdown.ui.activity.ChooseBackgroundActivity;
import cn.veldelia.countdown.ui.activity.CountDownBackDetailActivity;
import cn.veldelia.countdown.ui.activity.CountDownEditActivity;
import cn.veldelia.countdown.ui.activity.CountDownFrontDetailActivity;
import cn.veldelia.countdown.ui.activity.MainBackgroundActivity;
import cn.veldelia.countdown.utils.CommonAdvertLoadHelper;
import cn.veldelia.countdown.utils.RecyclerViewAnimation;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.tang.config.MyConstant;
import com.common.tang.fragment.MineFragment;
import com.common.tang.fragment.MyBaseFragment;
import com.tang.project.message.DataOperatMessage;
import com.tang.project.utils.MyUtils;
import com.thl.commonframe.config.PreferenceConfig;
import com.thl.framework.statusbar.StatusBarTransluteUtils;
import com.thl.thl_advertlibrary.helper.BannerAdvertHelper;
import com.thl.thl_advertlibrary.utils.AdvertUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends MyBaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.rl_content)
    RelativeLayout rl_content;
    @BindView(R.id.img_choose)
    ImageView imgChoose;
    /**
     * Created in initialRecyclerView; initData, setFilterData and the item listener all
     * dereference it, so they rely on initialRecyclerView having run first.
     */
    private TimeAdapter adapter;

    /**
     * Built on the first img_choose click and reused afterwards, so the same listener keeps
     * writing typePos on later picks.
     */
    CountDownPopup countDownPopup;

    @BindView(R.id.home_background)
    ImageView homeBackground;
    @BindView(R.id.tabbanner)
    RelativeLayout tabbanner;
    /**
     * Scratch holder for the seeding methods; each one replaces it with a fresh bean before
     * saving, so no bean object is saved under two holidays.
     */
    private TimeBean timeBean;
    /**
     * Last list handed to the adapter, replaced wholesale by initData and setFilterData.
     */
    private List<TimeBean> timeBeans=new ArrayList<>();
    /**
     * Filter key passed to TimeBean.getTimeBeansByType; it starts at 4 and is overwritten by the
     * position picked in the popup.
     */
    private int typePos = 4;

    @Override
    public int thisLayoutResourceId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initializeView() {
        super.initializeView();
        StatusBarTransluteUtils.newInstance(mContext).setStatusBarTransparent().setTextBlack(true);
        initialRecyclerView();
        setHomeBackground();
        // The casts to AppCompatActivity need the host activity to be one. The banner goes into
        // tabbanner, and the content banner for location "neirong6" goes into rl_content.
        if (!MyUtils.isVip()) {
            BannerAdvertHelper advertHelper = new BannerAdvertHelper();
            advertHelper.showAdvertModelItem((AppCompatActivity) getContext(), tabbanner, AdvertUtils.searchFirstAdvertByLocation("banner"));

            CommonAdvertLoadHelper.loadContentBannerByLocation((AppCompatActivity) mContext, rl_content, "neirong6");
        }
        // Seed the preset holidays once, on first launch
        SharedPreferences holidayPreferences = mContext.getSharedPreferences("my_timesad", Context.MODE_PRIVATE);
        // A missing key reads as 0, so a fresh install seeds. The flag is written as 1 before the
        // saves, so later launches skip the block.
        int holidaysSeeded = holidayPreferences.getInt("my_timesad", 0);
        if (holidaysSeeded==0){
            SharedPreferences.Editor editor = holidayPreferences.edit();
            editor.putInt("my_timesad",1);
            editor.apply();
            // Each save posts type 25, so a listening updateTiming reloads the list once per
            // holiday, three times in a row.
            saveNewYearsDay();
            saveLabourDay();
            saveNationalDay();
        }
    }
    /**
     * Builds a cyclic holiday TimeBean with calendar type 1 and the default background, saves it
     * and posts a type-25 message; the year, month and day fields repeat the date string in
     * numeric form.
     */
    private void saveNewYearsDay() {
        timeBean = new TimeBean();
        // The type is stored as this literal text, identical in all three holiday methods.
        timeBean.setType("{id=3, type=1, name='节日', cycle=0, countWay=false, drawableRes=2131624159, prompt='例如，距离结婚纪念日还有100天～'}");
        timeBean.setTimeType("节日");
        timeBean.setBackground(MyConstant.timeDefaultBackground);
        timeBean.setCycle(true);
        timeBean.setDate("2024年1月1日");
        timeBean.setContent("元旦");
        timeBean.setCalendarType(1);
        timeBean.setYear(2024);
        timeBean.setMonth(1);
        timeBean.setDay(1);
        timeBean.save();
        EventBus.getDefault().post(new DataOperatMessage(25));


    }
    /**
     * Same steps as saveNewYearsDay, with only the date, its numeric parts and the content text
     * changed.
     */
    private void saveLabourDay() {
        timeBean = new TimeBean();
        timeBean.setType("{id=3, type=1, name='节日', cycle=0, countWay=false, drawableRes=2131624159, prompt='例如，距离结婚纪念日还有100天～'}");
        timeBean.setTimeType("节日");
        timeBean.setBackground(MyConstant.timeDefaultBackground);
        timeBean.setCycle(true);
        timeBean.setDate("2024年5月1日");
        timeBean.setContent("五一");
        timeBean.setCalendarType(1);
        timeBean.setYear(2024);
        timeBean.setMonth(5);
        timeBean.setDay(1);
        timeBean.save();
        EventBus.getDefault().post(new DataOperatMessage(25));

    }
    /**
     * Same steps as saveNewYearsDay, with only the date, its numeric parts and the content text
     * changed.
     */
    private void saveNationalDay() {
        timeBean = new TimeBean();
        timeBean.setType("{id=3, type=1, name='节日', cycle=0, countWay=false, drawableRes=2131624159, prompt='例如，距离结婚纪念日还有100天～'}");
        timeBean.setTimeType("节日");
        timeBean.setBackground(MyConstant.timeDefaultBackground);
        timeBean.setCycle(true);
        timeBean.setDate("2024年10月1日");
        timeBean.setContent("国庆");
        timeBean.setCalendarType(1);
        timeBean.setYear(2024);
        timeBean.setMonth(10);
        timeBean.setDay(1);
        timeBean.save();
        EventBus.getDefault().post(new DataOperatMessage(25));

    }




    /**
     * Loads the skin URL saved in BackgroundBean into homeBackground; called at setup and again by
     * updateUI after a new skin is stored.
     */
    private void setHomeBackground() {
        // Glide cancels an earlier load into the same ImageView; onResume loads over this only
        // while a background is saved or no skin is; R.mipmap.bg shows if the URL fails.
        Glide.with(mContext).load(BackgroundBean.getBackgroundBeanUrl()).error(mContext.getResources().getDrawable(R.mipmap.bg)).centerCrop().into(homeBackground);
    }

    /**
     * Wires the list: the empty view's tv_add button opens the editor, and each item tap opens a
     * detail screen for that bean.
     */
    private void initialRecyclerView() {
        adapter = new TimeAdapter(mContext);
        initRecyclerView(recyclerView, adapter, 3, mContext);
        // The empty view has to be set before getEmptyView is read on the next line, otherwise
        // there is no view to look up tv_add in.
        adapter.setEmptyView(R.layout.layout_no_content, recyclerView);
        adapter.getEmptyView().findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyUtils.startActivity(mContext, CountDownEditActivity.class);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from the adapter's current data, so after a filter the bean matches the
                // row on screen.
                TimeBean timeBean = (TimeBean) adapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("timeBean", timeBean);
                // Item type 1 opens the front detail screen and every other type opens the back
                // one; both receive the bean under "timeBean".
                if (timeBean.getItemType() == 1) {
                    MyUtils.startActivity(mContext, CountDownFrontDetailActivity.class, bundle);
                } else {
                    MyUtils.startActivity(mContext, CountDownBackDetailActivity.class, bundle);
                }
            }
        });
    }
    public int numberUsed() {
        return PreferenceConfig.getKeyValue("number_of_used", Integer.class);
    }
    @Override
    public void initData() {
        // Loads every TimeBean without the typePos filter, then raises "number_of_used" by one per
        // call, so a stored 4 becomes 5.
        numberUsed();
        timeBeans = TimeBean.getTimeBeans();
        adapter.replaceData(timeBeans);
        PreferenceConfig.setKeyValue("number_of_used", PreferenceConfig.getKeyValue("number_of_used", Integer.class) + 1);

    }
    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences backPreferences = getActivity().getSharedPreferences("my_back", Context.MODE_PRIVATE);
        // The saved value is a resource id; without one the skin shows, or else the default app
        // background.
        int backgroundResId = backPreferences.getInt("backColor", R.mipmap.image_app_bg);
        // With no backColor saved and a non-empty URL, nothing loads here and the skin from
        // setHomeBackground stays.
        if (backPreferences.contains("backColor") || ObjectUtils.isEmpty(BackgroundBean.getBackgroundBeanUrl())) {
            Glide.with(getContext())
                    .load(backgroundResId)
                    .into(homeBackground);
        }

    }

    @OnClick({R.id.img_choose, R.id.img_change_back, R.id.img_change_skin, R.id.img_mine, R.id.img_change_create})
    public void otherOnClicked(View view) {
        // All five clickable views reach this switch through the binding; any other id falls to
        // default.
        switch (view.getId()) {
            case R.id.img_change_back:
                MyUtils.startActivity(mContext, MainBackgroundActivity.class);
                break;
            case R.id.img_change_skin:
                Bundle skinBundle = new Bundle();
                // 23 marks the request as a skin choice; updateUI acts only on a BackgroundBean
                // whose type is 23.
                skinBundle.putInt("backgroundType", 23);
                MyUtils.startActivity(mContext, ChooseBackgroundActivity.class, skinBundle);
                break;
            case R.id.img_change_create:
                MyUtils.startActivity(mContext, CountDownEditActivity.class);
                break;
            case R.id.img_mine:
                MyUtils.startActivity(mContext, MineFragment.class);
                break;
            case R.id.img_choose:
                if (countDownPopup == null) {
                    countDownPopup = new CountDownPopup(this, new CountDownPopup.OnCountDownPopupListener() {

                        @Override
                        public void onCountDownClick(int pos) {
                            // The picked position becomes the filter for this reload and for every
                            // later type-25 refresh.
                            typePos = pos;
                            setFilterData();
                        }
                    });
                }
                countDownPopup.setPopupFadeEnable(true).showPopupWindow(imgChoose);
                break;
            default:
                break;
        }
    }

    /**
     * Reloads the list for the current typePos and replays the layout animation; both the popup
     * and updateTiming use it.
     */
    private void setFilterData() {
        timeBeans = TimeBean.getTimeBeansByType(typePos);
        adapter.replaceData(timeBeans);
        RecyclerViewAnimation.runLayoutAnimation(recyclerView);
    }

    /**
     * Receives background changes on the main thread; any type other than 23 is ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUI(BackgroundBean backgroundBean) {
        // The URL is saved first because setHomeBackground reads it back from BackgroundBean.
        // The skin now replaces the saved background, so onResume keeps it.
        if (backgroundBean.getBackgroundType() == 23) {
            BackgroundBean.saveOrUpdateUrl(backgroundBean.getBackgroundUrl());
            mContext.getSharedPreferences("my_back", Context.MODE_PRIVATE).edit().remove("backColor").apply();
            setHomeBackground();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateTiming(DataOperatMessage message) {
        // Only type 25 refreshes. The refresh keeps the popup's filter instead of showing every
        // entry, as initData does.
        if (message.getType() == 25) {
            setFilterData();
        }
    }
}
