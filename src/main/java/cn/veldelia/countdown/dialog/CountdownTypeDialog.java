/*
 * Lets the user pick a countdown type from a single-column list and reports the chosen TimeType.
 * newInstance stores the current type in the arguments, onCreate restores it, and convertView
 * wires confirm and builds the list. The list is filled from TimeType.getTimeTypes, and the row
 * whose name matches the current type is highlighted. Tapping another row moves the highlight and
 * shows its prompt. Row 0 selects nothing: VIP users get a dialog for adding a custom type, and
 * others are sent to VipUpdateActivity2.
 */
package cn.veldelia.countdown.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.veldelia.countdown.R;
import cn.veldelia.countdown.adapter.CountDownTypeAdapter;
import cn.veldelia.countdown.bean.TimeType;
import cn.veldelia.countdown.custom.DialogManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.tang.activity.VipUpdateActivity2;
import com.common.tang.dialog.BaseNiceDialog;
import com.common.tang.dialog.ViewHolder;
import com.tang.project.listener.OnDialogClickListener;
import com.tang.project.utils.MyUtils;

import java.util.List;

public class CountdownTypeDialog extends BaseNiceDialog {

    private CountDownTypeAdapter adapter;
    /**
     * Holds the argument until the list is built, then the highlighted row's type; confirm reports
     * this field.
     */
    private TimeType timeType;

    private OnCountDownTypeDialogClickListener itemOnClickedListener;


    public static CountdownTypeDialog newInstance(TimeType timeType) {
        CountdownTypeDialog dialog = new CountdownTypeDialog();

        dialog.setGravity(Gravity.CENTER);
        Bundle bundle = new Bundle();
        bundle.putSerializable("timeType", timeType);
        dialog.setArguments(bundle);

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
        // With no arguments timeType stays null and the list falls back to row 1.
        if (bundle == null) {
            return;
        }
        timeType = (TimeType) bundle.getSerializable("timeType");
    }

    @Override
    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
        viewHolder = holder;
        TextView promptTv = viewHolder.getView(R.id.count_down_prompt);
        //初始化确认按钮
        initialSureButton(dialog);
        //初始化列表
        initRecyclerView(promptTv);
    }

    /**
     * 初始化类型列表
     */
    private void initRecyclerView(TextView promptTv) {
        // A GridLayoutManager with span 1 lays the rows out as a plain vertical list.
        adapter = new CountDownTypeAdapter();
        RecyclerView recyclerView = viewHolder.getView(R.id.recycler_view);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        List<TimeType> timeTypes = TimeType.getTimeTypes();
        adapter.replaceData(timeTypes);

        // Runs after replaceData so the index refers to the loaded list. The highlighted row is
        // the type reported on confirm until another row is tapped.
        int selectPos = getSelectPos(timeTypes, promptTv);
        adapter.selectPosition(selectPos);
        // get(selectPos) requires the list to hold at least two entries, since the fallback index
        // is 1.
        timeType = timeTypes.get(selectPos);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Row 0 acts as an add button rather than a type, which is why getSelectPos never
                // returns it.
                if (position == 0) {

                    if (MyUtils.isVip()) {

                        // The type dialog closes before the add dialog opens; a confirmed name is
                        // saved with a sample prompt built around it and the icon_zidingyi icon,
                        // and this dialog's adapter is told to redraw.
                        dismiss();
                        DialogManager.AddDialog(mContext, new DialogManager.OnDialogListener() {
                            @Override
                            public void confirm(String text) {

                                TimeType.saveNewTimeType(0,text,false,0,
                                        "例如：距离"+text+"还有49天～",R.mipmap.icon_zidingyi);
                                CountdownTypeDialog.this.adapter.notifyDataSetChanged();
                            }

                            @Override
                            public void cancel() {
                            }
                        });
                    } else {
                        // Non-VIP users go to VipUpdateActivity2, and this dialog is not dismissed
                        // here.
                        MyUtils.startActivity(mContext, VipUpdateActivity2.class);
                    }

                } else {
                    CountdownTypeDialog.this.adapter.selectPosition(position);
                    timeType = timeTypes.get(position);
                    promptTv.setText(timeType.getPrompt());
                }
            }
        });
    }

    /**
     * 初始默认选中的位置
     */
    private int getSelectPos(List<TimeType> timeTypes, TextView promptTv) {

        // Matching starts at 1 to skip the add row and compares names, so two types sharing a name
        // resolve to the first. Only a match sets the prompt; the fallback to row 1 leaves the
        // prompt as the layout had it. Example: a type whose name equals row 3's returns 3 and
        // shows row 3's prompt.
        if (timeType == null) {

            return 1;

        } else {

            for (int i = 1; i < timeTypes.size(); i++) {

                if (timeType.getName().equals(timeTypes.get(i).getName())) {

                    promptTv.setText(timeTypes.get(i).getPrompt());
                    return i;
                }
            }
        }

        return 1;
    }

    /**
     * 确认按钮
     */
    private void initialSureButton(BaseNiceDialog dialog) {
        Button mSure = viewHolder.getView(R.id.btn_my_sure);
        mSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (itemOnClickedListener != null) {
                    // timeType is the highlighted row: the argument's match, row 1, or a tapped row.
                    if (timeType != null) {
                        itemOnClickedListener.onClick(timeType);
                    }
                }
                // Dismisses even when no listener is set or nothing was reported.
                dialog.dismiss();
            }
        });
    }

    /**
     * Returns the dialog for chaining; the listener is read only on confirm.
     */
    public BaseNiceDialog setItemOnClicked(OnCountDownTypeDialogClickListener itemOnClickedListener) {
        this.itemOnClickedListener = itemOnClickedListener;
        return this;
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_count_down_type;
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

    public interface OnCountDownTypeDialogClickListener {

        void onClick(TimeType timeType);
    }
}
