/*
 * Binds menu entries into item_menu_function rows: Glide loads each entry's menuIcon into the icon
 * view, center-cropped to fill it, and menuName fills the label.
 */
package cn.veldelia.countdown.adapter;

import android.widget.ImageView;

import cn.veldelia.countdown.R;
import cn.veldelia.countdown.bean.MenuCellsItemInfo;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 功能菜单adapter
 */
public class MenuFunctionAdapter extends BaseQuickAdapter<MenuCellsItemInfo, BaseViewHolder> {

    public MenuFunctionAdapter() {
        super(R.layout.item_menu_function);
    }

    @Override
    protected void convert(BaseViewHolder helper, MenuCellsItemInfo item) {

        ImageView img = helper.getView(R.id.img_menu_icon);
        // Glide is tied to the row view, and each into() on the same ImageView replaces that
        // view's earlier request, so a recycled row shows its new item's icon.
        Glide.with(helper.itemView)
                .load(item.menuIcon)
                .centerCrop()
                .into(img);



        helper.setText(R.id.tv_menu_name,item.menuName);
    }

}
