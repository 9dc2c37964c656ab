/*
 * Adapter that draws one swatch per colour integer and reports taps by position. Each tap records
 * the old and new selection, notifies both rows, calls the listener, and then rebinds the whole
 * list. convert only paints the swatch colour and does not draw a selection mark. The starting
 * selection comes from the constructor's position argument.
 */
package cn.veldelia.countdown.adapter;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;

import cn.veldelia.countdown.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.tang.config.MyConstant;

public class ColorChooseAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    /**
     * Replaced by the constructor's position and then by each tap's layout position.
     */
    private int curSelected = 0;
    /**
     * Holds the previous selection; it starts at 0, so the first tap also notifies row 0.
     */
    private int lastSelected = 0;
    OnItemClickListener onItemClickListener;

    private int color = MyConstant.colors[0];
    public ColorChooseAdapter(OnItemClickListener listener, int position) {
        super(R.layout.item_list_color_choose);
        onItemClickListener = listener;
        curSelected = position;
    }

    @Override
    protected void convert(final BaseViewHolder helper, Integer item) {

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time. notifyDataSetChanged below rebinds every row
                // anyway, so the two item notifications are covered by the full rebind.
                lastSelected = curSelected;
                curSelected = helper.getLayoutPosition();
                notifyItemChanged(lastSelected);
                notifyItemChanged(curSelected);
                if (onItemClickListener != null){
                    onItemClickListener.onItemClick(helper.getLayoutPosition());
                }

                notifyDataSetChanged();
            }
        });
        ImageView colorImg = helper.getView(R.id.item_color_img);
        // The item_color_img background must be a GradientDrawable, or this cast throws
        // ClassCastException. Rows inflate it from one resource; mutate() gives each row its own
        // state, so setting this row's colour does not recolour the others.
        GradientDrawable drawable = (GradientDrawable) colorImg.getBackground().mutate();
        drawable.setColor(item);
        colorImg.setBackground(drawable);
    }

    public interface OnItemClickListener{
        void onItemClick(int position);
    }
}
