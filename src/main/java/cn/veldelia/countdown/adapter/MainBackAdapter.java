package cn.veldelia.countdown.adapter;

import android.app.Activity;
import android.widget.ImageView;

import cn.veldelia.countdown.R;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Items are drawable resource ids, which Glide loads directly.
 */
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
        Glide.with(helper.itemView).load(item).error(mContext.getResources().getDrawable(R.mipmap.bg)).centerCrop().into(imageView);
        // Every position after the first shows the VIP mark; position 0 keeps the visibility set
        // in item_picture.
        if (helper.getLayoutPosition() > 0){
            helper.setVisible(R.id.item_choose_vip,true);
        }
    }
}
