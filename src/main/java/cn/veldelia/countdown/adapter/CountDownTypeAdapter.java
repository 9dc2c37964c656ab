/*
 * Adapter that lists TimeType entries as checkbox rows, each with the type's name and a start
 * icon. Only the first row shows the VIP tag. The row whose adapter position equals selectPosition
 * is checked, and selectPosition defaults to 0 until the caller changes it.
 */
package cn.veldelia.countdown.adapter;

import android.graphics.drawable.Drawable;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.veldelia.countdown.R;
import cn.veldelia.countdown.bean.TimeType;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.tang.MyApplication;

public class CountDownTypeAdapter extends BaseQuickAdapter<TimeType, BaseViewHolder> {


    public CountDownTypeAdapter() {
        super(R.layout.item_count_down_type);
    }

    /**
     * Defaults to 0, so the first row starts checked.
     */
    private int selectPosition;

    /**
     * Rebinds every row, so the previously checked row is unchecked as well.
     */
    public void selectPosition(int position) {
        selectPosition = position;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(final BaseViewHolder helper, TimeType item) {

        // Both branches set the tag's visibility, so a recycled row never keeps the tag from
        // position 0.
        if (helper.getAdapterPosition() == 0) {
            helper.setVisible(R.id.img_vip_tag, true);
        } else {
            helper.setVisible(R.id.img_vip_tag, false);
        }
        TextView tvNewType = helper.getView(R.id.rb_count_down_type);
        CheckBox checkBox = helper.getView(R.id.cb_radio1);
        checkBox.setChecked(helper.getAdapterPosition() == selectPosition);
        setDrawableStart(tvNewType, item);
        tvNewType.setText(item.getName());
    }

    private void setDrawableStart(TextView tvNewType, TimeType type) {
        // The icon resource comes from the TimeType and is resolved through the application
        // context's resources.
        Drawable drawableLeft = MyApplication.mContext.getResources().getDrawable(type.getDrawableRes());
        //这一步必须要做,否则不会显示.
        drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
        tvNewType.setCompoundDrawables(drawableLeft, null, null, null);
    }
}
