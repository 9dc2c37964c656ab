/*
 * Adapter that binds MemoBean title, content and creation date into the item_memo layout. Rows
 * cycle through four background and icon pairs by layout position. A lock image is shown only for
 * entries flagged secret.
 */
package cn.veldelia.countdown.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import cn.veldelia.countdown.R;
import cn.veldelia.countdown.bean.MemoBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class MemoAdapter extends BaseQuickAdapter<MemoBean, BaseViewHolder> {

    private int updateMode = -1;

    FragmentActivity context;

    public MemoAdapter(FragmentActivity context) {
        super(R.layout.item_memo);
        this.context = context;
    }

    public void upDateMode(int mode) {
    }

    @Override
    protected void convert(BaseViewHolder helper, MemoBean item) {
        // The remainder picks one of four styles: position 5 gives 1, so that row gets beiwang_bg1
        // and item_icon1; positions 3, 7 and 11 all use the last branch.
        int styleIndex = helper.getLayoutPosition() % 4;
        if (styleIndex == 0){
            helper.setBackgroundRes(R.id.item_bg,R.drawable.beiwang_bg);
            helper.setBackgroundRes(R.id.item_icon,R.drawable.item_icon);
        }else if (styleIndex == 1){
            helper.setBackgroundRes(R.id.item_bg,R.drawable.beiwang_bg1);
            helper.setBackgroundRes(R.id.item_icon,R.drawable.item_icon1);
        }else if (styleIndex == 2){
            helper.setBackgroundRes(R.id.item_bg,R.drawable.beiwang_bg2);
            helper.setBackgroundRes(R.id.item_icon,R.drawable.item_icon2);
        }else{
            helper.setBackgroundRes(R.id.item_bg,R.drawable.beiwang_bg3);
            helper.setBackgroundRes(R.id.item_icon,R.drawable.item_icon3);
        }
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_content, item.getContent());
        helper.setText(R.id.tv_create_time, item.getCreateDate());
        ImageView view = helper.getView(R.id.img_suo);
        // Both branches set the lock's visibility, so a recycled row does not keep the lock from
        // an earlier secret entry.
        if (item.getSecret()){
            view.setVisibility(View.VISIBLE);
        }else {
            view.setVisibility(View.GONE);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
}
