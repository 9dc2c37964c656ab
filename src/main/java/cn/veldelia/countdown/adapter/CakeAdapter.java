/*
 * Adapter that shows one image per PublicResourceData URL in the item_cake layout, keeps a single
 * selected row, and locks every row except the first for users without VIP. convert loads the
 * image. Only when a listener was given does it also install the tap handler and refresh the row's
 * highlight and VIP mark. A tap on a locked row opens the VIP upgrade screen. Any other tap moves
 * the selection, rebinds the old and new rows, posts a SelectPos on the default EventBus and then
 * calls the listener. updatePos clears the selection from outside.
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
import cn.veldelia.countdown.bean.PublicResourceData;
import cn.veldelia.countdown.bean.SelectPos;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.tang.activity.VipUpdateActivity2;
import com.tang.project.utils.MyUtils;

import org.greenrobot.eventbus.EventBus;

public class CakeAdapter extends BaseQuickAdapter<PublicResourceData, BaseViewHolder>{
    private Context mContext;
    /**
     * Row selected before the latest tap, or -1 when there was none; it is rebound so its
     * highlight goes away.
     */
    private int lastSelected = -1;
    /**
     * Highlighted row, or -1 when none; convert compares it with each row's layout position.
     */
    private int curSelected = -1;
    IItemOnClickedListener itemOnClickedListener ;

    /**
     * The listener may be null; convert then installs no tap handling and leaves the highlight and
     * VIP mark untouched.
     */
    public CakeAdapter(Context context,IItemOnClickedListener listener) {
        super(R.layout.item_cake);
        mContext = context;
        itemOnClickedListener = listener;
    }

    @NonNull
    @Override
    protected BaseViewHolder onCreateDefViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = getItemView(R.layout.item_cake, parent);
        // A row inflated without layout params gets wrap-content in both directions, so the holder
        // always has params before layout.
        if (view.getLayoutParams() == null){
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        view.requestLayout();
        return super.createBaseViewHolder(view);
    }

    @Override
    protected void convert(BaseViewHolder helper, final PublicResourceData item) {
        final AppCompatImageView imgBackground = helper.getView(R.id.img_choose_background);
        final ImageView chooseImg = helper.getView(R.id.item_choose);
        final AppCompatImageView vipImg = helper.getView(R.id.item_choose_vip);
        final RelativeLayout backLayout = helper.getView(R.id.iv_back);
        // The image is loaded from the item's URL and center-cropped; a failed load shows the bg
        // mipmap instead.
        Glide.with(helper.itemView).load(item.getUrl()).error(mContext.getResources().getDrawable(R.mipmap.bg)).centerCrop().into(imgBackground);

        if (itemOnClickedListener != null) {
            imgBackground.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the tap happens, so it matches the row's current
                    // place. A user without VIP tapping any row but the first is sent to the
                    // upgrade screen, and the selection stays as it was.
                    if (isVipFunction(helper.getLayoutPosition())){
                        MyUtils.startActivity(mContext,VipUpdateActivity2.class);
                        return;
                    }
                    // The old selection is saved first so both rows can be rebound: with 2
                    // selected, tapping 5 gives lastSelected 2 and curSelected 5, and rows 2 and 5
                    // are redrawn. On the first tap lastSelected is -1, so only the new row is
                    // notified.
                    lastSelected = curSelected;
                    curSelected = helper.getLayoutPosition();
                    if (lastSelected != -1){
                        notifyItemChanged(lastSelected);
                    }
                    notifyItemChanged(curSelected);
                    // EventBus subscribers get the previous index and the new one; the previous is
                    // -1 on the first pick.
                    EventBus.getDefault().post(new SelectPos(lastSelected,curSelected));
                    if (itemOnClickedListener != null){
                        itemOnClickedListener.onClick(item,helper.getLayoutPosition());
                    }

                }
            });
            // Both branches set the background, so a recycled row never keeps a stale highlight.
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
     * True only when the user lacks VIP and the position is not 0: position 0 is open to everyone,
     * and position 4 is locked without VIP and open with it.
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
     * Sets both indices to -1 and rebinds every row, so no row stays highlighted after an outside
     * reset.
     */
    public void updatePos(SelectPos pos){
        this.lastSelected = -1;
        this.curSelected = -1;
        notifyDataSetChanged();
    }

    public interface IItemOnClickedListener{
        void onClick(PublicResourceData data, int position);
    }
}
