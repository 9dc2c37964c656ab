/*
 * Asks whether a countdown is pinned to the top, with "置顶" and "不置顶" radio buttons, and reports
 * the choice as a boolean. The flag travels through the fragment arguments from newInstance to
 * onCreate, which copies it into isTop. convertView then wires confirm, labels the buttons and
 * preselects one from isTop. Confirm passes whether "置顶" is checked to the listener from
 * setItemOnClicked, when set, and dismisses.
 */
package cn.veldelia.countdown.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.veldelia.countdown.R;

import com.common.tang.dialog.BaseNiceDialog;
import com.common.tang.dialog.ViewHolder;
import com.tang.project.listener.OnDialogClickListener;

public class CountdownTopDialog extends BaseNiceDialog {

    //是否置顶
    private boolean isTop;

    private OnCountDownTopClickListener itemOnClickedListener;

    private static void initialDialog(String title, CountdownTopDialog dialog, boolean isTop) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putBoolean("isTop", isTop);
        dialog.setArguments(bundle);
        dialog.setGravity(Gravity.CENTER);
    }

    /**
     * Create the dialog here rather than through the constructor: onCreate reads isTop only from
     * the arguments, which also outlive fragment recreation.
     */
    public static CountdownTopDialog newInstance(String title, boolean isTop) {
        CountdownTopDialog dialog = new CountdownTopDialog();
        initialDialog(title, dialog, isTop);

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
        // Missing arguments leave isTop false, so "不置顶" starts checked.
        if (bundle == null) {
            return;
        }
        isTop = bundle.getBoolean("isTop");

    }

    @Override
    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
        // initialSureButton reads the inherited viewHolder, so it must be assigned before that
        // call.
        viewHolder = holder;
        //提示内容
        TextView promptTv = viewHolder.getView(R.id.count_down_prompt);
        //置顶
        RadioButton radioButton1 = viewHolder.getView(R.id.radiobutton1);
        //不置顶
        RadioButton radioButton2 = viewHolder.getView(R.id.radiobutton2);
        //初始化确认按钮
        initialSureButton(dialog, radioButton1);
        //初始化单选按钮
        initRadioButton(radioButton1, radioButton2);
    }

    /**
     * 初始化单选按钮
     */
    @SuppressLint("SetTextI18n")
    private void initRadioButton(RadioButton radioButton1, RadioButton radioButton2) {
        radioButton1.setText("置顶");
        radioButton2.setText("不置顶");
        // Example: isTop true checks "置顶", and confirming unchanged reports true; isTop false
        // checks "不置顶" and reports false.
        if (isTop) {
            radioButton1.setChecked(true);
        } else {
            radioButton2.setChecked(true);
        }
    }

    /**
     * 确认按钮
     */
    private void initialSureButton(BaseNiceDialog dialog, RadioButton radioButton1) {
        Button mSure = viewHolder.getView(R.id.btn_my_sure);
        mSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (itemOnClickedListener != null) {
                    // Reads the button at click time, so the callback sees the user's final
                    // choice, not the initial flag.
                    itemOnClickedListener.onClick(radioButton1.isChecked());
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Returns the dialog for chaining; with no listener, confirm only dismisses.
     */
    public BaseNiceDialog setItemOnClicked(OnCountDownTopClickListener itemOnClickedListener) {
        this.itemOnClickedListener = itemOnClickedListener;
        return this;
    }

    @Override
    public int intLayoutId() {
        // Shares this layout with the repeat dialog, so it needs the ids looked up here:
        // count_down_prompt, both radio buttons and btn_my_sure.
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

    public interface OnCountDownTopClickListener {

        void onClick(boolean isTop);
    }
}
