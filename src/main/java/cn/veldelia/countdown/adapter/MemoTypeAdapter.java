/*
 * Shows type strings as a single-choice list: each row has a label and a checkbox, and only the
 * row whose adapter position equals selectPosition is checked. Calling selectPosition stores the
 * new index and redraws every row, so the old row unchecks.
 */
package cn.veldelia.countdown.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

import cn.veldelia.countdown.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class MemoTypeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Defaults to 0, so the first row starts checked until selectPosition is called.
     */
    private int selectPosition;

    public MemoTypeAdapter() {
        super(R.layout.item_memo_type);
    }

    public void selectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        TextView textView = (helper.getView(R.id.tv_type));
        CheckBox checkBox = (helper.getView(R.id.cb_radio1));

        checkBox.setChecked(helper.getAdapterPosition() == selectPosition);

        textView.setText(item);



    }


}
