/*
 * Lets the user pick a background, either an online image from category tabs or a photo from the
 * device. initData reads the backgroundType extra and builds one ChooseBackgroundFragment for each
 * entry of MyConstant.timeBackgrounds. It links the tab bar and the ViewPager so that selecting
 * either one moves the other. A choice made in a fragment arrives in the EventBus handler
 * updateUI. The title-bar menu action then posts a BackgroundBean with the chosen URL and
 * backgroundType and closes the screen, and a photo pick does the same with the image path.
 * Non-VIP users are sent to the upgrade screen for VIP images and for the photo library.
 */
package cn.veldelia.countdown.ui.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.veldelia.countdown.R;
import cn.veldelia.countdown.bean.BackgroundBean;
import cn.veldelia.countdown.bean.TimeBackground;
import cn.veldelia.countdown.custom.SpannableTabLayout;
import cn.veldelia.countdown.ui.fragment.ChooseBackgroundFragment;

import com.common.tang.activity.MyBaseAppActivity;
import com.common.tang.activity.VipUpdateActivity2;
import com.common.tang.config.MyConstant;
import com.rx.img.RxImagePicker;
import com.tang.project.utils.MyUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChooseBackgroundActivity extends MyBaseAppActivity {
    @BindView(R.id.choose_background)
    ImageView chooseBackgroundImg;

    @BindView(R.id.ctl_top)
    SpannableTabLayout topTabLayout;

    @BindView(R.id.vp_main)
    ViewPager mMainViewPager;

    /**
     * Passed to every fragment and carried in each BackgroundBean this screen posts. It stays 0
     * when the intent has no extras.
     */
    private int backgroundType;
    private MyHandler mHandler;

    MainFragmentStatePagerAdapter mMainFragmentStatePagerAdapter;
    /**
     * Starts at -1 so that the first switchFragment(0) in addTabLayout is not skipped by its
     * same-index check.
     */
    private int mCurrentFragmentIndex = -1;

    private List<ChooseBackgroundFragment> mFragmentList = new ArrayList<>();
    /**
     * The last online image chosen in a fragment. It is null until one arrives, which the menu
     * action checks.
     */
    private BackgroundBean backgroundBean;


    @Override
    public int thisLayoutResourceId() {
        return R.layout.activity_choose_background;
    }

    @Override
    public void initializeView() {
        super.initializeView();
        super.initPubTitleBar("选择背景", true, "完成");
    }

    @Override
    public void initData() {
        super.initData();

        if (getIntent().getExtras() != null) {
            backgroundType = getIntent().getExtras().getInt("backgroundType");
        }

        initTab();
        mHandler = new MyHandler(this);
    }

    private void initTab() {
        TimeBackground[] timeBackgrounds = MyConstant.timeBackgrounds;
        for (TimeBackground timeBackground : timeBackgrounds) {
            ChooseBackgroundFragment chooseBackgroundFragment = ChooseBackgroundFragment.newInstance(timeBackground, backgroundType);
            mFragmentList.add(chooseBackgroundFragment);
        }
        // The fragment list is filled before the adapter is set, because getCount and getItem read
        // it directly.
        mMainFragmentStatePagerAdapter = new MainFragmentStatePagerAdapter(getSupportFragmentManager());
        mMainViewPager.setAdapter(mMainFragmentStatePagerAdapter);
        mMainViewPager.setOffscreenPageLimit(1);

        topTabLayout.setTabItemSelectListener(new SpannableTabLayout.OnTabItemSelectListener() {
            @Override
            public void onSelect(View tabItem, boolean select, int position, Object tag) {
                // Only a real tab view is restyled. A selected tab gets darker 16 sp text with its
                // background image shown, and the others get lighter 14 sp text with the image
                // hidden.
                if (tabItem == null) {
                    return;
                }

                TextView tv_tab_title = tabItem.findViewById(R.id.tv_tab_title);
                ImageView img_tab_bg = tabItem.findViewById(R.id.img_tab_bg);

                if (select) {
                    tv_tab_title.setTextColor(Color.parseColor("#333333"));
                    img_tab_bg.setVisibility(View.VISIBLE);
                    tv_tab_title.setTextSize(16);
                } else {
                    tv_tab_title.setTextColor(Color.parseColor("#666666"));
                    img_tab_bg.setVisibility(View.INVISIBLE);
                    tv_tab_title.setTextSize(14);
                }
            }
        });

        // Tabs are added after the select listener is set, so the switchFragment(0) call inside
        // addTabLayout styles tab 0 as selected.
        addTabLayout();

        topTabLayout.setTabItemClickListener(new SpannableTabLayout.OnTabItemClickListener() {
            @Override
            public void onClick(int position, Object tag) {
                switchFragment(position);
            }
        });

        // A swipe records the new index before marking the tab, so switchFragment treats a later
        // click on that tab as no change.
        mMainViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mCurrentFragmentIndex = position;
                topTabLayout.setItemSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void addTabLayout() {
        TimeBackground[] timeBackgrounds = MyConstant.timeBackgrounds;
        for (TimeBackground timeBackground : timeBackgrounds) {
            addTabView(timeBackground);
        }
        switchFragment(0);
    }

    private void addTabView(TimeBackground bean) {
        View huiyuanView = LayoutInflater.from(mContext).inflate(R.layout.layout_choose_background_tab, null);
        TextView tv_tab_title = huiyuanView.findViewById(R.id.tv_tab_title);
        tv_tab_title.setText(bean.getName());
        topTabLayout.addItem(bean.getPos(), huiyuanView, 30, 0, 30, 0, bean.getName());
    }

    /**
     * A negative position or the current one is ignored. Otherwise the pager scrolls to the page
     * with animation and the tab is marked selected.
     */
    private void switchFragment(int position) {
        if (position < 0) {
            return;
        }
        if (mCurrentFragmentIndex == position) {
            return;
        }
        mCurrentFragmentIndex = position;
        mMainViewPager.setCurrentItem(position, true);
        topTabLayout.setItemSelected(position);
    }

    class MainFragmentStatePagerAdapter extends FragmentStatePagerAdapter {
        public MainFragmentStatePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Returning null saves no page state, so the adapter keeps no saved fragment states across
         * recreation.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public Fragment getItem(int position) {
            // Pages are the fragments built in initTab, so each position always returns the same
            // instance.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUI(BackgroundBean bean) {
        // Only beans whose backgroundType is 0 are kept as the current choice, and all others are
        // ignored.
        if (bean.getBackgroundType() == 0) {
            backgroundBean = bean;
        }
    }

    @OnClick({R.id.img_photo, R.id.pub_title_menu_text})
    public void otherOnClicked(View view) {
        switch (view.getId()) {
            case R.id.img_photo:
                selectImageAndInsert();
                break;
            case R.id.pub_title_menu_text:
                //选择网络图片
                if (backgroundBean == null) {
                    Toast.makeText(mContext, "请选择背景图", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (isVipFunction()) {
                    showVipDialog(false);
                    return;
                }
                setNetBackground();
                break;
        }
    }

    // 网络图片设置
    private void setNetBackground() {
        // Posts a new bean that pairs the chosen URL with this screen's backgroundType, then
        // closes.
        EventBus.getDefault().post(new BackgroundBean(backgroundBean.getBackgroundUrl(), backgroundType));
        finish();
    }

    private boolean isVipFunction() {
        // True only when the user is not VIP and the chosen image is marked VIP. It needs a
        // non-null backgroundBean, which the caller checks first.
        if (!MyUtils.isVip() && backgroundBean.isVip()) {
            return true;
        }
        return false;
    }

    /**
     * The photo flag is not read, so both callers open the same upgrade screen.
     */
    private void showVipDialog(boolean photo) {
        MyUtils.startActivity(this, VipUpdateActivity2.class);
    }

    /**
     * 从相册选择图片
     */
    private void selectImageAndInsert() {
        if (!MyUtils.isVip()){
            showVipDialog(true);
            return;
        }
        choosePhoto();
    }

    private void choosePhoto() {
        // Asks for exactly one image, with the camera offered. An empty result leaves the screen
        // open; otherwise the first image's path is posted with backgroundType and the screen
        // closes.
        RxImagePicker.with().single(true).showCamera(true).minAndMax(1, 1).start(this).subscribe(images -> {
            if (images.size() > 0) {
                EventBus.getDefault().post(new BackgroundBean(images.get(0).path, backgroundType));
                finish();
            }
        });
    }

    /**
     * Holds the activity weakly so a queued message does not keep it alive. A message with what 1
     * opens the photo picker, but only while the activity is still referenced.
     */
    private class MyHandler extends Handler {

        private WeakReference<Activity> reference;

        public MyHandler(Activity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Activity activity = reference.get();
            if (activity == null) {
                return;
            }
            //The self-handled case of handling messages
            switch (msg.what) {
                case 1:
                    choosePhoto();
                    break;
                default:
                    break;

            }
        }
    }

}
