/*
 * Adapter that shows an image for each integer item, center-cropped with the bg mipmap shown on
 * failure, and marks every row after the first with a VIP badge.
 */
package cn.veldelia.countdown.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import cn.veldelia.countdown.R;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class MainBackAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    private int updateMode = -1;

    Activity context;

    public MainBackAdapter(Activity context) {
        super(R.layout.item_picture);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        ImageView imageView = helper.getView(R.id.img_choose_background);
        // The integer item is passed to Glide as the load source; the image is center-cropped, and
        // the bg mipmap is shown if loading fails.
        Glide.with(helper.itemView).load(item).error(mContext.getResources().getDrawable(R.mipmap.bg)).centerCrop().into(imageView);
        // Every position after the first shows the VIP mark; position 0 hides it, also in a
        // recycled row.
        if (helper.getLayoutPosition() > 0){
            helper.setVisible(R.id.item_choose_vip,true);
        } else {
            helper.getView(R.id.item_choose_vip).setVisibility(View.GONE);
        }
    }
}
