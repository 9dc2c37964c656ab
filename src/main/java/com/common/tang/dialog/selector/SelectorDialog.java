/*
 * A two-choice picker dialog anchored at the bottom of the screen. newInstance writes the title
 * and the choice array into the arguments of one shared static instance, and onCreate reads them
 * back. convertView then fills the title and, when there are exactly two choices, the two labels.
 * Taps on the two check boxes keep exactly one of them checked. The confirm button passes the
 * checked choice's type to the listener set through setConfirm(ICommonListener), then dismisses
 * the dialog.
 */
package com.common.tang.dialog.selector;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.veldelia.countdown.R;

import com.common.tang.dialog.BaseNiceDialog;
import com.common.tang.dialog.ViewHolder;
import com.tang.project.bean.SelectorInfo;
import com.tang.project.listener.ICommonListener;
import com.tang.project.listener.OnDialogClickListener;

public class SelectorDialog extends BaseNiceDialog{

    /**
     * A single instance created at class load; every newInstance call returns this same object
     * after overwriting its arguments.
     */
    static SelectorDialog dialog = new SelectorDialog();
    @BindView(R.id.dialog_title)
    TextView titleView;

    @BindView(R.id.cb_radio1)
    CheckBox checkBox1;
    @BindView(R.id.cb_radio2)
    CheckBox checkBox2;
    @BindView(R.id.tv_ck_1)
    TextView textView1;
    @BindView(R.id.tv_ck_2)
    TextView textView2;
    /**
     * Filled from the arguments in onCreate; stays null until then or when no arguments were set.
     */
    private String title;
    private int imageId;
    private String content;
    private SelectorInfo[] selectorInfos;
    int type;

    /**
     * The keys "title" and "selector_info" must match the ones read back in
     * getArgumentsFromBundle.
     */
    private static void initialDialog(String title, SelectorInfo[] selectorInfos) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putSerializable("selector_info", selectorInfos);
        dialog.setArguments(bundle);
        dialog.setGravity(Gravity.BOTTOM);

    }

    /**
     * Resets the shared instance's arguments each time, so two callers in a row get the same
     * object carrying the second caller's data.
     */
    public static SelectorDialog newInstance(String title, SelectorInfo[] selectorInfos) {
        initialDialog(title, selectorInfos);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading the arguments here puts title and selectorInfos in place before convertView
        // needs them.
        getArgumentsFromBundle();
    }

    private void getArgumentsFromBundle() {
        Bundle bundle = getArguments();
        // With no arguments the fields keep their previous values.
        if (bundle == null) {
            return;
        }
        selectorInfos = (SelectorInfo[]) bundle.getSerializable("selector_info");
        title = bundle.getString("title");
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_selector;
    }

    @Override
    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
        titleView.setText(title);
        // Labels are filled only for an array of exactly two entries; a null array or any other
        // length leaves the layout's own label text.
        if (selectorInfos != null && 2 == selectorInfos.length) {
            textView1.setText(selectorInfos[0].getInfo());
            textView2.setText(selectorInfos[1].getInfo());
        }
    }

    /**
     * A CheckBox toggles itself before its click listener runs. So tapping the already-checked box
     * first unchecks it, and this handler then checks it again. For example, with box 1 checked,
     * tapping box 1 leaves box 1 checked and box 2 unchecked.
     */
    @OnClick({R.id.cb_radio1, R.id.cb_radio2, R.id.btn_my_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cb_radio1:
                checkBox2.setChecked(false);
                if (!checkBox1.isChecked()) {
                    checkBox1.setChecked(true);
                }
                break;
            case R.id.cb_radio2:
                checkBox1.setChecked(false);
                if (!checkBox2.isChecked()) {
                    checkBox2.setChecked(true);
                }
                break;
            case R.id.btn_my_sure:
                // Nothing happens on confirm unless there are exactly two choices; with neither
                // box checked, no type is reported but the dialog still closes.
                if (selectorInfos != null && 2 == selectorInfos.length) {
                    if (checkBox1.isChecked()) {
                        commonListener.update(selectorInfos[0].getType());
                    } else if (checkBox2.isChecked()) {
                        commonListener.update(selectorInfos[1].getType());
                    }
                    // Dismisses the static shared instance, which is the object newInstance handed
                    // out.
                    dialog.dismiss();
                }
                break;
        }
    }

    @Override
    public BaseNiceDialog setConfirm(OnDialogClickListener listener) {
        return null;
    }

    @Override
    public BaseNiceDialog setConfirm(String content, OnDialogClickListener listener) {
        // The content text and the listener are not stored. A non-empty content only swaps the
        // title for a fixed prompt, and titleView must already be bound when this is called.
        if (!TextUtils.isEmpty(content)) {
            titleView.setText("是否开启壁纸声音");
        }
        return this;
    }

    ICommonListener commonListener;

    /**
     * Not an override; it is the only way commonListener gets set, and it returns this so calls
     * can be chained.
     */
    public BaseNiceDialog setConfirm(ICommonListener listener) {
        this.commonListener = listener;
        return this;
    }

    @Override
    public BaseNiceDialog setCancel(OnDialogClickListener listener) {
        return null;
    }

    @Override
    public BaseNiceDialog setCancel(String content, OnDialogClickListener listener) {
        return null;
    }

    @Override
    public BaseNiceDialog setImgCancel(OnDialogClickListener listener) {
        return null;
    }

}
