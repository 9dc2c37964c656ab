/*
 * Asks whether a countdown repeats, offering "循环" and "不循环" radio buttons and reporting the answer
 * as a boolean. newInstance stores the title, time type and current flag in the fragment
 * arguments, and onCreate reads them back into fields. convertView then fills the title, wires the
 * confirm button and sets the buttons from those fields. A time type whose cycle is 1 or 2 hides
 * the option it excludes and forces the other on; confirm passes the result to the listener from
 * setItemOnClicked, if one was set, then dismisses.
 */
package cn.veldelia.countdown.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.veldelia.countdown.R;
import cn.veldelia.countdown.bean.TimeType;

import com.common.tang.dialog.BaseNiceDialog;
import com.common.tang.dialog.ViewHolder;
import com.tang.project.listener.OnDialogClickListener;

public class CountdownCycleDialog extends BaseNiceDialog {

    //提示内容
    private String title;
    //是否循环
    private boolean isCycle;
    //计时类型
    private TimeType timeType;

    private OnCountDownCycleDialogClickListener itemOnClickedListener;
    TextView titleView;

    /**
     * Keeping the values in arguments rather than fields lets them survive the fragment being
     * recreated, since onCreate reads them back each time; the key strings must match
     * getArgumentsFromBundle.
     */
    private static void initialDialog(String title, TimeType timeType, CountdownCycleDialog dialog, boolean isCycle) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("timeType", timeType);
        bundle.putString("title", title);
        bundle.putBoolean("isCycle", isCycle);
        dialog.setArguments(bundle);
        dialog.setGravity(Gravity.CENTER);
    }

    public static CountdownCycleDialog newInstance(String title, TimeType timeType, boolean isCycle) {
        CountdownCycleDialog dialog = new CountdownCycleDialog();
        initialDialog(title, timeType, dialog, isCycle);

        return dialog;
    }

    /**
     * 从bundle中获取参数
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArgumentsFromBundle();
    }

    /**
     * 从bundle中获取参数
     */
    private void getArgumentsFromBundle() {
        Bundle bundle = getArguments();
        // With no arguments the fields keep their defaults: no title, isCycle false and no time
        // type, so "不循环" starts checked and both options show.
        if (bundle == null) {
            return;
        }
        title = bundle.getString("title");
        isCycle = bundle.getBoolean("isCycle");
        timeType = (TimeType) bundle.getSerializable("timeType");
    }

    @Override
    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {

        titleView = holder.getView(R.id.dialog_title);
        // initialSureButton reads the inherited viewHolder, so it has to be set before that call.
        viewHolder = holder;
        //提示内容
        TextView promptTv = viewHolder.getView(R.id.count_down_prompt);
        //循环
        RadioButton radioButton1 = viewHolder.getView(R.id.radiobutton1);
        //不循环
        RadioButton radioButton2 = viewHolder.getView(R.id.radiobutton2);
        RadioGroup group = viewHolder.getView(R.id.radioGroup);

        //初始化标题
        initialContentAndTitleImage(holder);
        //初始化确认按钮
        initialSureButton(dialog, radioButton1, radioButton2);
        //初始化单选按钮
        initRadioButton(group, promptTv, radioButton1, radioButton2);
    }

    /**
     * 设置标题
     */
    @SuppressLint("SetTextI18n")
    private void initialContentAndTitleImage(ViewHolder holder) {
        viewHolder = holder;
        // 设置标题
        if (!TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.VISIBLE);
            viewHolder.setText(R.id.dialog_title, title);
        } else {
            if (titleView != null) {
                titleView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 初始化单选按钮
     */
    private void initRadioButton(RadioGroup group, TextView promptTv, RadioButton radioButton1, RadioButton radioButton2) {
        // These initial checks run before the change listener below is attached, so they do not
        // rewrite the prompt.
        if (isCycle) {
            radioButton1.setChecked(true);
        } else {
            radioButton2.setChecked(true);
        }
        radioButton1.setText("循环");
        radioButton2.setText("不循环");

        // Returning here also skips attaching the change listener, so with no time type the prompt
        // keeps its layout text.
        if (timeType == null) {
            return;
        } else {
            if (timeType != null) {
                int cycle = timeType.getCycle();
                // Cycle 1 leaves only "循环" visible and forces it checked. Cycle 2 leaves only
                // "不循环" and forces it checked.
                if (cycle == 1) {
                    radioButton2.setVisibility(View.GONE);
                    radioButton1.setChecked(true);
                } else if (cycle == 2) {
                    radioButton1.setVisibility(View.GONE);
                    radioButton2.setChecked(true);
                }
            }
        }
        //判断按钮的变化
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only a check on radiobutton1 sets the prompt; checking the other leaves whatever
                // text is already there.
                switch (checkedId) {
                    case R.id.radiobutton1:
                        //循环记录
                        promptTv.setText("注：选择循环，每年的这一天都做提醒");
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 确认按钮
     */
    private void initialSureButton(BaseNiceDialog dialog, RadioButton radioButton1, RadioButton radioButton2) {
        Button mSure = viewHolder.getView(R.id.btn_my_sure);
        mSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (itemOnClickedListener != null) {
                    // Without a time type both options are shown, so the result comes from "循环".
                    if (timeType == null) {
                        itemOnClickedListener.onClick(radioButton1.isChecked());
                    } else {
                        // For cycle 2 only "不循环" is visible and forced on, so this reports !true,
                        // that is false; for cycle 1 or any other value the state of "循环" is sent.
                        if (timeType.getCycle() == 2) {
                            itemOnClickedListener.onClick(!radioButton2.isChecked());
                        } else {
                            itemOnClickedListener.onClick(radioButton1.isChecked());
                        }
                    }
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Returns the dialog for chaining; the listener is read only when confirm is pressed, so it
     * may be set any time before that.
     */
    public BaseNiceDialog setItemOnClicked(OnCountDownCycleDialogClickListener itemOnClickedListener) {
        this.itemOnClickedListener = itemOnClickedListener;
        return this;
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_count_down_top;
    }

    @Override
    public BaseNiceDialog setCancel(OnDialogClickListener cancel) {

        return null;
    }

    @Override
    public BaseNiceDialog setCancel(String title, OnDialogClickListener cancel) {

        return null;
    }

    @Override
    public BaseNiceDialog setConfirm(OnDialogClickListener confirm) {
        return null;
    }

    @Override
    public BaseNiceDialog setConfirm(String title, OnDialogClickListener confirm) {
        return null;
    }

    @Override
    public BaseNiceDialog setImgCancel(OnDialogClickListener imgCancel) {
        return this;
    }

    public interface OnCountDownCycleDialogClickListener {

        void onClick(boolean isCycle);
    }
}
