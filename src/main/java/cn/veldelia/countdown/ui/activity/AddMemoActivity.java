/*
 * Runs the screen for creating, editing and deleting a memo stored with LitePal. initData reads an
 * optional MemoBean from the intent extras, fills the title, date, secret flag, type and content
 * views, and keeps the bean in memoBean; a null or untitled memo is treated as new. The click
 * handler opens pickers and dialogs that write into the shared fields chooseTime, type, isSecret
 * and backgroundUrl. The confirm button checks the input, then saves a new row or updates the
 * existing one, posts a refresh message and closes. A chosen background comes back through the
 * EventBus subscriber updateUI, which reloads the timing image.
 */
package cn.veldelia.countdown.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.veldelia.countdown.R;
import cn.veldelia.countdown.bean.BackgroundBean;
import cn.veldelia.countdown.bean.MemoBean;
import cn.veldelia.countdown.dialog.CountdownSecretDialog;
import cn.veldelia.countdown.dialog.MemoTypeDialog;
import cn.veldelia.countdown.utils.PickerViewUtils;

import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.common.tang.VipDialog;
import com.common.tang.activity.MyBaseAppActivity;
import com.common.tang.activity.NumLockActivity;
import com.common.tang.activity.VipUpdateActivity2;
import com.common.tang.config.MyConstant;
import com.common.tang.dialog.MyDialog;
import com.common.tang.utils.MyCommonUtils;
import com.haibin.calendarview.CalendarView;
import com.tang.project.listener.OnDialogClickListener;
import com.tang.project.message.DataOperatMessage;
import com.tang.project.utils.DateUtils;
import com.tang.project.utils.KeyboardUtils;
import com.tang.project.utils.MyUtils;
import com.thl.commonframe.config.PreferenceConfig;

import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

public class AddMemoActivity extends MyBaseAppActivity {

    @BindView(R.id.et_to_do_title)
    TextView memoTitleTv;
    @BindView(R.id.img_root)
    ImageView rootBg;
    @BindView(R.id.img_timing)
    ImageView timingImg;
    @BindView(R.id.et_to_do_time)
    TextView memoTimeTv;
    @BindView(R.id.tv_is_secret)
    TextView isSecretTv;
    @BindView(R.id.et_to_do_content)
    EditText memoContentTv;
    @BindView(R.id.tv_choose_type)
    TextView chooseTypeTv;
    CalendarView mCalendarView;

    /**
     * Title and content are read only when confirming; the content has the indent prefix stripped
     * before it is saved.
     */
    private String todoTitleStr;
    private String todoContentStr;
    /**
     * Memo category shown in chooseTypeTv; it keeps this default until the type dialog returns a
     * non-null choice.
     */
    private String type = "生活";
    /**
     * Date text in yyyy-MM-dd form, taken from the picker, the memo's createDate or today; it
     * becomes the saved createDate.
     */
    private String chooseTime = "";
    /**
     * Memo passed in by the caller; null means nothing is stored yet, and a memo with an empty
     * title is also saved as a new row.
     */
    private MemoBean memoBean;
    /**
     * Stays true only for VIP users; for anyone else the secret dialog resets it to false.
     */
    private boolean isSecret = false;
    /**
     * Indent prefix kept at the start of the content field; the delete-key handler restores it and
     * confirming strips it.
     */
    private String startStr = "　　　";
    /**
     * URL for the timing image and the saved background; it starts at the app default, is taken
     * from an edited memo that has a title, and is replaced by updateUI.
     */
    private String backgroundUrl = MyConstant.background;

    @Override
    public int thisLayoutResourceId() {
        return R.layout.activity_add_memo;
    }

    @Override
    public void initializeView() {

        super.initializeView();
        super.initPubTitleBar("编辑备忘录", true);
    }

    @Override
    public void initData() {
        super.initData();
        // The memo's own background fills the root view; the timing image is loaded separately
        // from backgroundUrl.
        // A start without extras or without a memo creates a new one.
        memoBean = getIntent().getExtras() == null ? null : (MemoBean) getIntent().getExtras().getSerializable("memoBean");
        memoContentTv.setHint("请输入待办内容");
        // The field starts out holding only the prefix, so typing begins after the indent.
        memoContentTv.setText(startStr);
        Glide.with(this).load(memoBean == null ? null : memoBean.getBackground()).centerCrop().into(rootBg);
        memoContentTv.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of delete is handled; returning false below lets the EditText
                // apply the deletion itself.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // keep the indent prefix in front of the content
                            Editable editable = memoContentTv.getText();
                            if (editable.length() < 4) {
                                editable.clear();
                                editable.insert(0, startStr);
                                memoContentTv.setSelection(editable.length());
                            }
                        }
                    }, 10);
                }
                return false;
            }
        });

        if (memoBean != null) {
            memoBean = (MemoBean) getIntent().getExtras().getSerializable("memoBean");
            if (memoBean != null) {
                String title = memoBean.getTitle();
                String content = memoBean.getContent();
                setTimingBackground();
                // An edited memo keeps its date; one without a createDate shows today's date.
                chooseTime = ObjectUtils.isEmpty(memoBean.getCreateDate()) ?
                        DateUtils.getCurFormatDate() : memoBean.getCreateDate();
                // getSecret may return null, which is read as not secret.
                if (memoBean.getSecret() != null) {
                    isSecret = memoBean.getSecret();
                } else {
                    isSecret = false;
                }
                isSecretTv.setText(isSecret ? "是" : "否");
                // An untitled memo is shown under the new-memo title and keeps the default
                // background; a titled one brings its own background URL.
                if (ObjectUtils.isEmpty(title)) {
                    super.initPubTitleBar("新建备忘录", true, "");
                } else {
                    backgroundUrl = memoBean.getBackground();
                }
                memoTitleTv.setText(title);
                if (ObjectUtils.isNotEmpty(content)) {
                    // Stored content has no prefix, so the prefix is added back for display.
                    memoContentTv.setText(startStr + content);
                }
            }
        } else {
            chooseTime = DateUtils.getCurFormatDate();
        }
        // Reloads the timing image, since backgroundUrl may have been taken from the memo above.
        setTimingBackground();
        memoTimeTv.setText(chooseTime);
        chooseTypeTv.setText(type);
    }

    @OnClick({R.id.pub_title_menu_img, R.id.rl_choose_time, R.id.ll_choose_type, R.id.btn_my_sure,
            R.id.rl_choose_background, R.id.rl_is_secret})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pub_title_menu_img:
                // Delete asks for confirmation first; the refresh message and finish happen
                // whether or not a row was deleted.
                MyDialog.newInstance(R.mipmap.icon_shanchu, "是否删除备忘录，数据删除将无法恢复哦…")
                        .setOutCancel(true)
                        .setCancel("我再想想", null)
                        .setConfirm("确定", new OnDialogClickListener() {
                            @Override
                            public void onClick(View v) {
                                // This deletes the stored row by the id of the memo passed in;
                                // without one nothing is stored yet.
                                if (memoBean != null) {
                                    LitePal.delete(MemoBean.class, memoBean.getId());
                                }
                                // This is the same message code that a save posts.
                                EventBus.getDefault().post(new DataOperatMessage(26));
                                Toast.makeText(mContext, "已成功删除", Toast.LENGTH_SHORT).show();
                                finish();
                            }

                        })
                        .show(getSupportFragmentManager());
                break;
            case R.id.rl_choose_time:
                // Hides the keyboard so it does not cover the date picker.
                KeyboardUtils.hideSoftKeyboard(this);
                PickerViewUtils.showDatePicker(mContext, "yyyy-MM-dd", new PickerViewUtils.OnTimePickerClickListener1() {
                    @Override
                    public void onTimeSureClick(String time) {
                        // The picked day replaces both chooseTime and the shown date; the lunar
                        // callback below does nothing.
                        chooseTime = time;
                        memoTimeTv.setText(chooseTime);
                    }

                    @Override
                    public void onTimeSureLunarClick(int[] lunarTime, int timeType) {
                    }
                });
                break;
            case R.id.rl_is_secret:
                CountdownSecretDialog.newInstance("是否加密操作", isSecret)
                        .setItemOnClicked(secret -> {
                            isSecret = secret;
                            // Turning secret on works only for VIP users, who are then sent to set
                            // or enter the numeric lock. For other users the flag and label fall
                            // back to "否", and a prompt links to the upgrade screen.
                            if (isSecret) {
                                if (MyUtils.isVip()) {
                                    isSecret = secret;
                                    isSecretTv.setText(secret ? "是" : "否");
                                    if (isSecret) {
                                        showNumLockSetting();
                                    }
                                } else {
                                    isSecret = false;
                                    isSecretTv.setText(isSecret ? "是" : "否");
                                    VipDialog.newInstance(R.mipmap.icon_tixing, "需要开通会员才能使用哦，成为会员，所有功能全开")
                                            .setConfirm("立即加入", new OnDialogClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    MyUtils.startActivity(AddMemoActivity.this, VipUpdateActivity2.class);
                                                }
                                            })
                                            .show(getSupportFragmentManager());
                                }
                            } else {
                                isSecret = false;
                                isSecretTv.setText(isSecret ? "是" : "否");
                            }
                        }).setOutCancel(true).show(getSupportFragmentManager());
                break;
            case R.id.ll_choose_type:
                MemoTypeDialog.newInstance(type).setItemOnClicked(selectType -> {
                    // A null choice leaves the previous type in place.
                    if (selectType == null) {
                        return;
                    }
                    type = selectType;
                    chooseTypeTv.setText(type);
                })
                        .setCancel("取消", null)
                        .setOutCancel(true).show(getSupportFragmentManager());
                break;
            case R.id.btn_my_sure:

                todoTitleStr = memoTitleTv.getText().toString();
                // replace removes every occurrence of the prefix, not just the leading one;
                // content that is only the prefix becomes empty and fails the check below.
                todoContentStr = memoContentTv.getText().toString().replace(startStr, "");

                // An empty title puts an error on the title view and returns without saving; empty
                // content does the same with a toast.
                if (ObjectUtils.isEmpty(todoTitleStr)) {
                    memoTitleTv.requestFocus();
                    memoTitleTv.setError("请输入备忘录标题");
                    return;
                }

                if (ObjectUtils.isEmpty(todoContentStr)) {
                    Toast.makeText(mContext, "请输入备忘录内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                // There are three cases. No memo passed in saves a new row. A passed-in memo with
                // an empty title is replaced by a fresh bean built from chooseTime and saved as a
                // new row. A titled memo is updated in place by its id. Only new rows get a random
                // color.
                if (memoBean == null) {
                    memoBean = new MemoBean(DateUtils.getCurFormatDate());
                    memoBean.setTitle(todoTitleStr);
                    memoBean.setCreateDate(chooseTime);
                    memoBean.setContent(todoContentStr);
                    memoBean.setType(type);
                    // nextInt(length) yields 0 to length - 1, so any entry of MyConstant.colors
                    // can be picked; with 6 colors the index runs from 0 to 5.
                    memoBean.setColor(MyConstant.colors[new Random().nextInt(MyConstant.colors.length)]);
                    memoBean.setBackground(backgroundUrl);
                    memoBean.setSecret(isSecret);
                    memoBean.save();

                    Toast.makeText(mContext, "修改成功", Toast.LENGTH_SHORT).show();
                } else {
                    memoBean.setCreateDate(chooseTime);
                    if (ObjectUtils.isEmpty(memoBean.getTitle())) {
                        memoBean = new MemoBean(chooseTime);
                        memoBean.setTitle(todoTitleStr);
                        memoBean.setContent(todoContentStr);
                        memoBean.setType(type);
                        memoBean.setColor(MyConstant.colors[new Random().nextInt(MyConstant.colors.length)]);
                        memoBean.setBackground(backgroundUrl);
                        memoBean.setSecret(isSecret);
                        memoBean.save();

                        Toast.makeText(mContext, "添加成功", Toast.LENGTH_SHORT).show();
                    } else {
                        memoBean.setTitle(todoTitleStr);
                        memoBean.setContent(todoContentStr);
                        memoBean.setType(type);
                        memoBean.setBackground(backgroundUrl);
                        memoBean.setSecret(isSecret);
                        // Writes the fields to the row with this memo's id; the color set at
                        // creation is not touched here.
                        memoBean.update(memoBean.getId());
                        Toast.makeText(mContext, "修改成功", Toast.LENGTH_SHORT).show();
                    }
                }
                EventBus.getDefault().post(new DataOperatMessage(26));
                finish();
                break;
            case R.id.rl_choose_background:
                Bundle bundle = new Bundle();
                // Tags the request with 24; updateUI only accepts a BackgroundBean carrying the
                // same value.
                bundle.putInt("backgroundType", 24);
                MyUtils.startActivity(mContext, ChooseBackgroundActivity.class, bundle);
                break;
        }
    }

    /**
     * With no saved cipher_number (null or empty), the lock screen opens in setting mode so a code
     * can be created. Otherwise the lock-window flag is set and the existing lock is shown for
     * entry.
     */
    private void showNumLockSetting() {
        if (TextUtils.isEmpty(PreferenceConfig.getKeyValue("cipher_number", String.class))) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isSetting", true);
            MyUtils.startActivity(mContext, NumLockActivity.class, bundle);
        } else {
            MyUtils.setOpenNumLockWindow(true);
            MyCommonUtils.showNumLockActivity(mContext);
        }
    }

    /**
     * Runs on the main thread because it updates a view; backgrounds picked for other types are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUI(BackgroundBean backgroundBean) {
        if (backgroundBean.getBackgroundType() == 24) {
            backgroundUrl = backgroundBean.getBackgroundUrl();
            setTimingBackground();
        }
    }

    /**
     * The light purple color shows while the image loads and if loading fails.
     */
    private void setTimingBackground() {
        Glide.with(mContext).load(backgroundUrl)
                .placeholder(R.color.color_light_purple)
                .error(R.color.color_light_purple)
                .centerCrop().into(timingImg);
    }
}
