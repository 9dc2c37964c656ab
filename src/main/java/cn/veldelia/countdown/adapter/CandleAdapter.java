/*
 * Adapter that binds CandleData images into the item_cake layout, tracks one selected row, and
 * keeps rows past the first behind VIP status. convert loads each image and, only when a listener
 * exists, attaches the tap handler and sets the highlight background and the VIP mark. Tapping a
 * locked row opens the VIP upgrade screen instead of selecting it. Otherwise the tap shifts the
 * selection, rebinds both affected rows, broadcasts a SelectPos on the default EventBus and
 * notifies the listener. updatePos wipes the selection.
 */
package cn.veldelia.countdown.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import cn.veldelia.countdown.R;
import cn.veldelia.countdown.bean.CandleData;
import cn.veldelia.countdown.bean.SelectPos;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.tang.activity.VipUpdateActivity2;
import com.tang.project.utils.MyUtils;

import org.greenrobot.eventbus.EventBus;

public class CandleAdapter extends BaseQuickAdapter<CandleData, BaseViewHolder>{
    private Context mContext;
    /**
     * Row that was highlighted before the most recent tap, -1 if none; rebinding it removes its
     * highlight.
     */
    private int lastSelected = -1;
    /**
     * Currently highlighted row, -1 if none; convert checks each bound row against it.
     */
    private int curSelected = -1;
    IItemOnClickedListener itemOnClickedListener ;

    /**
     * The row layout is item_cake, the same one used for cake images. A null listener disables tap
     * handling and highlight updates in convert.
     */
    public CandleAdapter(Context context,IItemOnClickedListener listener) {
        super(R.layout.item_cake);
        mContext = context;
        itemOnClickedListener = listener;
    }

    @NonNull
    @Override
    protected BaseViewHolder onCreateDefViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = getItemView(R.layout.item_cake, parent);
        // Gives wrap-content params in both directions to a row inflated without them.
        if (view.getLayoutParams() == null){
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        view.requestLayout();
        return super.createBaseViewHolder(view);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CandleData item) {
        final AppCompatImageView imgBackground = helper.getView(R.id.img_choose_background);
        final ImageView chooseImg = helper.getView(R.id.item_choose);
        final AppCompatImageView vipImg = helper.getView(R.id.item_choose_vip);
        final RelativeLayout backLayout = helper.getView(R.id.iv_back);
        // Unlike the cake adapter, there is no centerCrop, so Glide's default scaling applies; a
        // failed load falls back to the bg mipmap.
        Glide.with(helper.itemView).load(item.getUrl()).error(mContext.getResources().getDrawable(R.mipmap.bg)).into(imgBackground);

        if (itemOnClickedListener != null) {
            imgBackground.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The layout position is taken at tap time. For users without VIP every row
                    // past the first leads to the upgrade screen, and the selection is not
                    // changed.
                    if (isVipFunction(helper.getLayoutPosition())){
                        MyUtils.startActivity(mContext,VipUpdateActivity2.class);
                        return;
                    }
                    // The previous selection is kept before it is replaced: with 1 selected, a tap
                    // on 3 sets lastSelected 1 and curSelected 3 and redraws both rows. If nothing
                    // was selected before, only the tapped row is redrawn.
                    lastSelected = curSelected;
                    curSelected = helper.getLayoutPosition();
                    if (lastSelected != -1){
                        notifyItemChanged(lastSelected);
                    }
                    notifyItemChanged(curSelected);
                    // The broadcast carries both indices, so subscribers can tell which row lost
                    // the selection and which gained it.
                    EventBus.getDefault().post(new SelectPos(lastSelected,curSelected));
                    if (itemOnClickedListener != null){
                        itemOnClickedListener.onClick(item,helper.getLayoutPosition());
                    }

                }
            });
            // One of the two backgrounds is always applied, so reused rows cannot show an old
            // selection.
            if (curSelected == helper.getLayoutPosition()){
                backLayout.setBackgroundResource(R.drawable.cake_select_shape);
            }else {
                backLayout.setBackgroundResource(R.drawable.cake_shape);
            }
            if (isVipFunction(helper.getLayoutPosition())){
                vipImg.setVisibility(View.VISIBLE);
            }else {
                vipImg.setVisibility(View.GONE);
            }

        }

    }

    /**
     * Locked means the user is not VIP and the position is not 0; for a VIP user every position
     * returns false.
     */
    private boolean isVipFunction(int position){
        boolean hasPosition = true;
        if (position == 0) {
            hasPosition = false;
        }
        boolean isVip = MyUtils.isVip();
        return !isVip && hasPosition;
    }

    /**
     * Clears both indices and redraws all rows, leaving nothing highlighted.
     */
    public void updatePos(SelectPos pos){
        this.lastSelected = -1;
        this.curSelected = -1;
        notifyDataSetChanged();
    }

    public interface IItemOnClickedListener{
        void onClick(CandleData data, int position);
    }
}
