/*
 * Creates a new countdown entry or edits an existing one. On first run initData seeds the time
 * types and records that in the "my_time" preferences, so this happens once. It defaults to the
 * first type, and if the intent carries an entry it reloads that row by id and fills the form.
 * Taps open dialogs that update the type, date, cycle and pin flags, and pinning is limited to VIP
 * users. The background arrives back from ChooseBackgroundActivity as an EventBus BackgroundBean
 * tagged 24. Confirm checks the background, date and title in that order, copies every field into
 * the TimeBean, and saves or updates it. It then broadcasts DataOperatMessage(25) and finishes.
 */
package cn.veldelia.countdown.ui.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.veldelia.countdown.R;
import cn.veldelia.countdown.bean.BackgroundBean;
import cn.veldelia.countdown.bean.TimeBean;
import cn.veldelia.countdown.bean.TimeType;
import cn.veldelia.countdown.dialog.CountdownCycleDialog;
import cn.veldelia.countdown.dialog.CountdownTopDialog;
import cn.veldelia.countdown.dialog.CountdownTypeDialog;
import cn.veldelia.countdown.utils.PickerViewUtils;

import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.common.tang.activity.MyBaseAppActivity;
import com.common.tang.activity.VipUpdateActivity2;
import com.common.tang.config.MyConstant;
import com.tang.project.message.DataOperatMessage;
import com.tang.project.utils.KeyboardUtils;
import com.tang.project.utils.MyUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CountDownEditActivity extends MyBaseAppActivity {

    @BindView(R.id.tv_tv_choose_time)
    TextView chooseTimeTv;
    @BindView(R.id.icon_style)
    ImageView icon_style;
    @BindView(R.id.tv_is_cycle)
    TextView isCycleTv;
    @BindView(R.id.tv_is_top)
    TextView isTopTv;
    @BindView(R.id.et_input_contact)
    EditText inputContactEt;
    @BindView(R.id.tv_type)
    TextView typeTv;
    @BindView(R.id.img_timing)
    ImageView timingImg;

    private boolean isCycle = false;
    private boolean isTop = false;
    /**
     * Starts at the app's default background, so a new entry passes the background check unless
     * that constant is empty.
     */
    private String backgroundUrl = MyConstant.timeDefaultBackground;
    /**
     * Empty or null means no date has been chosen, and confirm rejects that. It is cleared
     * whenever the cycle flag or type changes, because the text depends on both.
     */
    private String dateStr;
    private String inputContact;
    private TimeBean timeBean;
    /**
     * These stay 0 for a new entry until the date picker confirms a value. They are also the
     * starting point handed to the picker.
     */
    private int year, month, day, calendarType;
    //时间类型
    private TimeType timeType;

    @Override
    public void initializeView() {
        super.initializeView();
        super.initPubTitleBar("", true);
    }

    @Override
    public void initData() {
        super.initData();
        SharedPreferences pref = getSharedPreferences("my_time", MODE_PRIVATE);
        // A missing key reads as 0, so TimeType.saveTimeType runs only until the flag has been
        // stored as 1.
        int typesSeeded = pref.getInt("my_times", 0);
        if (typesSeeded == 0) {
            SharedPreferences.Editor editor = pref.edit();
            editor.putInt("my_times", 1);
            editor.apply();
            TimeType.saveTimeType();
        }
        List<TimeType> timeTypes = TimeType.getTimeTypes();
        // Without at least one type there is no default to select, so the screen closes instead of
        // failing at timeTypes.get(0).
        if (timeTypes.isEmpty()) {
            Toast.makeText(this, "没有可用的时间类型", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        timeType = timeTypes.get(0);
        if (getIntent().getExtras() != null) {
            timeBean = (TimeBean) getIntent().getExtras().getSerializable("timeBean");
            if (timeBean != null) {
                // Re-reads the row by id so the form starts from stored values rather than the
                // serialized copy. If the row no longer exists, timeBean becomes null and the form
                // stays blank.
                timeBean = TimeBean.getTimeBeansById(timeBean.getId());
            }
            if (timeBean != null) {
                isCycle = timeBean.isCycle();
                isTop = timeBean.isTop();
                backgroundUrl = timeBean.getBackground();
                // The stored type string is the one saveOrUpdate writes with timeType.toString().
                // If it cannot be turned back into a TimeType, the first type is used.
                timeType = TimeBean.getStrToBean(timeBean.getType());
                if (timeType == null && !timeTypes.isEmpty()) {
                    timeType = timeTypes.get(0);
                }
                inputContact = timeBean.getContent();
                updateUIWithTimeBean();
            }
        }
        // Runs for new and existing entries alike, so the preview shows either the default or the
        // stored background.
        setTimingBackground();
        updateTypeIcon();
    }

    /**
     * The four built-in type names get dedicated icons and any other name gets the custom icon.
     * The rl_type handler repeats this mapping, so a change must be made in both places.
     */
    private void updateTypeIcon() {
        if (timeType == null) return;
        switch (timeType.getName()) {
            case "生日":
                icon_style.setImageResource(R.mipmap.mengban);
                break;
            case "纪念日":
                icon_style.setImageResource(R.mipmap.mengban1);
                break;
            case "倒数日":
                icon_style.setImageResource(R.mipmap.bianzu5);
                break;
            case "工作":
                icon_style.setImageResource(R.mipmap.mengban2);
                break;
            default:
                icon_style.setImageResource(R.mipmap.icon_zidingyi);
                break;
        }
    }

    /**
     * Requires timeBean and timeType to be non-null, which initData guarantees before calling it.
     */
    private void updateUIWithTimeBean() {
        isCycleTv.setText(isCycle ? "是" : "否");
        isTopTv.setText(isTop ? "是" : "否");
        inputContactEt.setText(inputContact);

        year = timeBean.getYear();
        month = timeBean.getMonth();
        day = timeBean.getDay();
        calendarType = timeBean.getCalendarType();
        dateStr = TimeBean.getDateStr(year, month, day, calendarType, isCycle);
        chooseTimeTv.setText(dateStr);
        typeTv.setText(timeType.getName());
    }

    @Override
    public int thisLayoutResourceId() {
        return R.layout.activity_count_back_edit;
    }

    @OnClick({R.id.rl_type, R.id.rl_choose_time, R.id.rl_is_cycle, R.id.rl_is_top, R.id.rl_choose_background, R.id.bt_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_choose_background:
                Bundle bundle = new Bundle();
                // Tag 24 marks this request. updateUI applies only BackgroundBean events carrying
                // the same tag, so backgrounds picked for other screens are ignored here.
                bundle.putInt("backgroundType", 24);
                MyUtils.startActivity(mContext, ChooseBackgroundActivity.class, bundle);
                break;
            case R.id.rl_choose_time:
                KeyboardUtils.hideSoftKeyboard(this);
                // The current cycle flag, type and date are passed so the picker opens on the
                // existing selection. For a new entry the date starts at 0/0/0.
                PickerViewUtils.showDatePicker1(this, isCycle, timeType, year, month, day, new PickerViewUtils.OnTimePickerClickListener() {
                    @Override
                    public void onTimeSureClick(String date, int calendarType) {

                    }

                    @Override
                    public void onTimeSureLunarClick(int[] date, int calendarType) {
                        // Qualified with the activity because the callback parameter hides the
                        // calendarType field.
                        CountDownEditActivity.this.calendarType = calendarType;
                        year = date[0];
                        month = date[1];
                        day = date[2];
                        // The date text is rebuilt with the current isCycle. The error set by
                        // confirm's date check is then cleared.
                        dateStr = TimeBean.getDateStr(date[0], date[1], date[2], calendarType, isCycle);
                        chooseTimeTv.setText(dateStr);
                        chooseTimeTv.setError(null);
                    }
                });
                break;
            case R.id.rl_is_cycle:
                // Switching the cycle flag clears the date, because getDateStr renders differently
                // with it. Choosing the same value keeps the date.
                CountdownCycleDialog.newInstance("选择循环提醒", timeType, isCycle).setItemOnClicked(isCycle -> {
                    if (this.isCycle != isCycle) {
                        dateStr = "";
                        chooseTimeTv.setText("");
                    }
                    this.isCycle = isCycle;
                    isCycleTv.setText(this.isCycle ? "是" : "否");
                }).setOutCancel(true).show(getSupportFragmentManager());
                break;
            case R.id.rl_is_top:
                if (MyUtils.isVip()) {
                    // The lambda parameter hides the field, so the field is written through
                    // this.isTop.
                    CountdownTopDialog.newInstance("是否置顶操作", isTop).setItemOnClicked(isTop -> {
                        this.isTop = isTop;
                        isTopTv.setText(this.isTop ? "是" : "否");
                    }).setOutCancel(true).show(getSupportFragmentManager());
                } else {
                    MyUtils.startActivity(this, VipUpdateActivity2.class);
                }
                break;

            case R.id.bt_confirm:
                // Checks run in order background, date, then title, and the first failure returns
                // without saving.
                if (ObjectUtils.isEmpty(backgroundUrl)) {
                    Toast.makeText(mContext, "请选择背景图", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (ObjectUtils.isEmpty(dateStr)) {
                    chooseTimeTv.setError("请选择时间");
                    return;
                }
                // The title is read from the EditText only at confirm time, overwriting any value
                // loaded from the entry.
                inputContact = inputContactEt.getText().toString();
                if (ObjectUtils.isEmpty(inputContact)) {
                    inputContactEt.requestFocus();
                    inputContactEt.setError("请输入标题");
                    return;
                }
                saveOrUpdate(inputContact);
                break;
            case R.id.rl_type:
                // Changing the type updates the label and icon, resets the cycle flag from the
                // type's default, and clears the date so it must be picked again. A null selection
                // leaves everything unchanged.
                CountdownTypeDialog.newInstance(timeType).setItemOnClicked(timeType -> {
                    if (timeType == null) return;
                    this.timeType = timeType;
                    typeTv.setText(timeType.getName());
                    if (timeType.getName().equals("生日")) {
                        icon_style.setImageResource(R.mipmap.mengban);
                    } else if (timeType.getName().equals("纪念日")) {
                        icon_style.setImageResource(R.mipmap.mengban1);
                    } else if (timeType.getName().equals("倒数日")) {
                        icon_style.setImageResource(R.mipmap.bianzu5);
                    } else if (timeType.getName().equals("工作")) {
                        icon_style.setImageResource(R.mipmap.mengban2);
                    } else {
                        icon_style.setImageResource(R.mipmap.icon_zidingyi);
                    }
                    setIsCycle(timeType);
                    dateStr = "";
                    chooseTimeTv.setText("");
                }).setOutCancel(true).show(getSupportFragmentManager());
                break;
        }
    }

    private void saveOrUpdate(String inputContact) {
        if (timeBean == null) {
            timeBean = new TimeBean();
        }
        // toString() is the form that TimeBean.getStrToBean parses back when the entry is edited
        // later.
        timeBean.setType(timeType.toString());
        timeBean.setTimeType(timeType.getName());
        timeBean.setBackground(backgroundUrl);
        // LitePal's update skips fields that hold their default value unless setToDefault names
        // them. False flags are therefore marked explicitly so an update can turn cycle or top
        // off.
        if (isCycle) {
            timeBean.setCycle(isCycle);
        } else {
            timeBean.setToDefault("cycle");
        }
        timeBean.setDate(dateStr);
        timeBean.setContent(inputContact);
        timeBean.setCalendarType(calendarType);
        if (isTop) {
            timeBean.setTop(isTop);
        } else {
            timeBean.setToDefault("top");
        }

        timeBean.setYear(year);
        timeBean.setMonth(month);
        timeBean.setDay(day);

        // When pinning, saving is deferred until TimeBean.updateTop calls back, so the write
        // happens after that step completes.
        if (isTop) {
            TimeBean.updateTop(i -> {
                saveOrUpdateData();
            });
        } else {
            saveOrUpdateData();
        }
    }

    /**
     * Chooses update versus insert by whether the intent had extras, not by whether the entry has
     * an id. Opening from the detail screen therefore updates row timeBean.getId().
     */
    private void saveOrUpdateData() {
        if (getIntent().getExtras() != null) {
            timeBean.update(timeBean.getId());
        } else {
            timeBean.save();
        }
        // Posts the same code 25 as a delete on the detail screen, so listeners refresh in both
        // cases.
        EventBus.getDefault().post(new DataOperatMessage(25));
        finish();
    }

    /**
     * 设置是否循环状态
     */
    private void setIsCycle(TimeType type) {
        // A cycle value of 1 turns looping on, and 0 or 2 turn it off. Any other value leaves
        // isCycle as it was, but the label is still refreshed.
        int cycle = type.getCycle();
        if (cycle == 2) {//不循环
            isCycle = false;
        } else if (cycle == 1) {//循环
            isCycle = true;
        } else if (cycle == 0) {
            isCycle = false;
        }
        isCycleTv.setText(isCycle ? "是" : "否");
    }

    /**
     * Delivered on the main thread, where the Glide load into timingImg has to run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUI(BackgroundBean backgroundBean) {
        if (backgroundBean.getBackgroundType() == 24) {
            backgroundUrl = backgroundBean.getBackgroundUrl();
            setTimingBackground();
        }
    }

    private void setTimingBackground() {

        // The placeholder and error image are the same light purple, so an empty or failing URL
        // shows a plain colour block instead of an image.
        Glide.with(mContext).load(backgroundUrl).
                placeholder(R.color.color_light_purple).
                error(R.color.color_light_purple).centerCrop().into(timingImg);
    }

}
