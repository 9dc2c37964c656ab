/*
 * Binds menu entries into item_menu_test rows: Glide loads each entry's menuIcon into the icon
 * view, center-cropped, and menuName becomes the label.
 */
package cn.veldelia.countdown.adapter;

import android.widget.ImageView;

import cn.veldelia.countdown.R;
import cn.veldelia.countdown.bean.MenuCellsItemInfo;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 测试数据
 */
public class MenuTestAdapter extends BaseQuickAdapter<MenuCellsItemInfo, BaseViewHolder> {

    public MenuTestAdapter() {
        super(R.layout.item_menu_test);
    }

    @Override
    protected void convert(BaseViewHolder helper, MenuCellsItemInfo item) {

        ImageView img = helper.getView(R.id.img_menu_icon);
        // Each into() on this ImageView replaces its earlier Glide request, so recycled rows show
        // the icon of the item bound now.
        Glide.with(helper.itemView)
                .load(item.menuIcon)
                .centerCrop()
                .into(img);

        helper.setText(R.id.tv_menu_name,item.menuName);
    }

}
