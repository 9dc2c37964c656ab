/*
 * Shows a list of memo types in a dialog and hands the chosen name back. newInstance stores the
 * current type in the arguments, and onCreate reads it into selectType. convertView then builds
 * the list, checks that type and updates selectType on each row tap. The confirm button passes
 * selectType to the OnItemClicked listener, runs the inherited confirm listener and dismisses;
 * cancel only runs the cancel listener and dismisses.
 */
package cn.veldelia.countdown.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.veldelia.countdown.R;
import cn.veldelia.countdown.adapter.MemoTypeAdapter;

import com.common.tang.dialog.BaseNiceDialog;
import com.common.tang.dialog.ViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lets the user pick a memo type from R.array.memo_types; the current type starts checked and the
 * picked name goes to the listener on confirm (null when no listed type is checked).
 */
public class MemoTypeDialog extends BaseNiceDialog {

    /**
     * Name of the checked type: set from the arguments, cleared when it is not in the list, and
     * replaced on each row tap.
     */
    private String selectType;
    private OnItemClicked itemOnClicked;

    public static MemoTypeDialog newInstance(String currentType) {
        MemoTypeDialog dialog = new MemoTypeDialog();
        Bundle bundle = new Bundle();
        // Kept in the arguments under "memoType", the same key onCreate reads back.
        bundle.putString("memoType", currentType);
        dialog.setArguments(bundle);
        dialog.setGravity(Gravity.CENTER);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            selectType = getArguments().getString("memoType");
        }
    }

    @Override
    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
        viewHolder = holder;
        final List<String> types = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.memo_types)));
        final MemoTypeAdapter adapter = new MemoTypeAdapter();
        RecyclerView recyclerView = viewHolder.getView(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.replaceData(types);
        // indexOf gives -1 when selectType is null or not one of the array's names; selectType is
        // then cleared, so confirm reports null rather than an unlisted name.
        int current = types.indexOf(selectType);
        if (current < 0) {
            selectType = null;
        }
        adapter.selectPosition(current);
        adapter.setOnItemClickListener((a, view, position) -> {
            adapter.selectPosition(position);
            selectType = types.get(position);
        });

        Button sure = viewHolder.getView(R.id.btn_my_sure);
        if (!TextUtils.isEmpty(confirmText)) {
            sure.setText(confirmText);
        }
        // The item listener gets the type before the confirm listener runs and before the dialog
        // is dismissed.
        sure.setOnClickListener(v -> {
            if (itemOnClicked != null) {
                itemOnClicked.onClick(selectType);
            }
            if (confirmListener != null) {
                confirmListener.onClick(v);
            }
            dialog.dismiss();
        });
        Button cancel = viewHolder.getView(R.id.btn_my_cancel);
        if (!TextUtils.isEmpty(cancelText)) {
            cancel.setText(cancelText);
        }
        // Cancel never calls the item listener, so the caller only hears of a type on confirm.
        cancel.setOnClickListener(v -> {
            if (cancelListener != null) {
                cancelListener.onClick(v);
            }
            dialog.dismiss();
        });
    }

    /**
     * Returns the dialog so calls can be chained.
     */
    public BaseNiceDialog setItemOnClicked(OnItemClicked itemOnClicked) {
        this.itemOnClicked = itemOnClicked;
        return this;
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_memo_type;
    }

    public interface OnItemClicked {
        void onClick(String selectType);
    }
}
