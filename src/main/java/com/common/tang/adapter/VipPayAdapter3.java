/*
 * Lists VIP goods to pay for. Rows are read straight from GlobalInfo.goodsInfoCliVos on every bind
 * and count, so that list must be non-null and must not change without notifying the adapter.
 * selected holds the highlighted position. A tap updates selected, rebinds all rows with
 * notifyDataSetChanged and then tells the listeners about the tapped goods.
 */
package com.common.tang.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.veldelia.countdown.R;

import com.tang.project.bean.response.GoodsInfoCliVo;
import com.tang.project.config.GlobalInfo;
import com.tang.project.listener.IPayClickedListener;

/**
 * VIP goods (GlobalInfo.goodsInfoCliVos) to choose from; the first is selected at start. A tap
 * selects the goods, tells the pay listener and, when the activity implements OnClickListener,
 * its price.
 */
public class VipPayAdapter3 extends RecyclerView.Adapter<VipPayAdapter3.Holder> {

    /**
     * ARGB colours with full alpha, used for the row background.
     */
    private static final int COLOR_SELECTED = 0xFFFFE0B2;
    private static final int COLOR_NORMAL = 0xFFF5F5F5;

    private final Activity activity;
    private final IPayClickedListener payClickedListener;
    /**
     * Starts at position 0. With an empty list no row exists, so nothing is highlighted.
     */
    private int selected = 0;

    public VipPayAdapter3(Activity activity, IPayClickedListener payClickedListener) {
        this.activity = activity;
        this.payClickedListener = payClickedListener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_vip_pay, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int position) {
        final GoodsInfoCliVo goods = GlobalInfo.goodsInfoCliVos.get(position);
        holder.name.setText(goods.getName());
        holder.price.setText("￥" + goods.getDisPrice());
        holder.itemView.setBackgroundColor(position == selected ? COLOR_SELECTED : COLOR_NORMAL);
        holder.itemView.setOnClickListener(v -> {
            // Uses the holder's current adapter position rather than the bound position, because
            // the row may have moved since it was bound.
            selected = holder.getAdapterPosition();
            notifyDataSetChanged();
            payClickedListener.onClicked(goods);
            // getDisPrice must be a decimal string. For example "19.9" becomes 19.9f; any text
            // that is not a number makes parseFloat throw NumberFormatException.
            if (activity instanceof OnClickListener) {
                ((OnClickListener) activity).setSelectedNum(Float.parseFloat(goods.getDisPrice()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return GlobalInfo.goodsInfoCliVos.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView price;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.item_vip_pay_name);
            price = itemView.findViewById(R.id.item_vip_pay_price);
        }
    }

    /**
     * The hosting activity implements this interface to receive the selected price as a float.
     */
    public interface OnClickListener {
        void setSelectedNum(float selectedNum);
    }
}
