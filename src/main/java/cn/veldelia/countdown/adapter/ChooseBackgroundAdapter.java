/*
 * Adapter that shows PublicResourceData images as background choices, with row height tied to
 * screen width, a single-selection check mark, and VIP locking for every row after the first.
 * onCreateDefViewHolder sizes each row once. convert then loads the image and, only when a
 * listener is present, wires taps and sets the check and VIP marks. A tap on a locked row opens
 * the upgrade screen. Otherwise the tap updates the selection, rebinds the two affected rows,
 * posts a SelectPos on the default EventBus and calls the listener. updatePos resets the
 * selection.
 */
package cn.veldelia.countdown.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.veldelia.countdown.R;
import cn.veldelia.countdown.bean.PublicResourceData;
import cn.veldelia.countdown.bean.SelectPos;
import cn.veldelia.countdown.custom.ScreenUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.tang.activity.VipUpdateActivity2;
import com.tang.project.utils.MyUtils;

import org.greenrobot.eventbus.EventBus;

public class ChooseBackgroundAdapter extends BaseQuickAdapter<PublicResourceData, BaseViewHolder>{
    private Context mContext;
    /**
     * Selection before the latest tap, -1 when none; that row is rebound to hide its check mark.
     */
    private int lastSelected = -1;
    /**
     * Row showing the check mark, -1 when none.
     */
    private int curSelected = -1;
    IItemOnClickedListener itemOnClickedListener ;

    /**
     * With a null listener, rows show images but get no tap handling, check mark or VIP mark
     * updates.
     */
    public ChooseBackgroundAdapter(Context context,IItemOnClickedListener listener) {
        super(R.layout.item_choose_background);
        mContext = context;
        itemOnClickedListener = listener;
    }

    @NonNull
    @Override
    protected BaseViewHolder onCreateDefViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = getItemView(R.layout.item_choose_background, parent);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Params created here are full-width; params already present from inflation keep their
        // width, and only the height is overwritten below.
        if (layoutParams == null){
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(layoutParams);
        }
        //高度为半个屏幕宽度的 1.5 倍
        int width= ScreenUtils.getScreenWidth(mContext)/2;
        // On a 1080-pixel-wide screen, width is 540 and the row height becomes 810; the cast
        // truncates any fraction.
        layoutParams.height=(int)(width * 1.5);
        view.requestLayout();
        return super.createBaseViewHolder(view);
    }

    @Override
    protected void convert(BaseViewHolder helper, final PublicResourceData item) {
        final ImageView imgBackground = helper.getView(R.id.img_choose_background);
        final ImageView chooseImg = helper.getView(R.id.item_choose);
        final ImageView vipImg = helper.getView(R.id.item_choose_vip);
        // The image is center-cropped into the sized row; a failed load shows the bg mipmap.
        Glide.with(helper.itemView).load(item.getUrl()).error(mContext.getResources().getDrawable(R.mipmap.bg)).centerCrop().into(imgBackground);

        if (itemOnClickedListener != null) {
            imgBackground.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time; users without VIP are sent to the upgrade
                    // screen for any row except the first, and the selection is not touched.
                    if (isVipFunction(helper.getLayoutPosition())){
                        MyUtils.startActivity(mContext,VipUpdateActivity2.class);
                        return;
                    }
                    // Both the old and new rows are notified: with 0 selected, a tap on 2 redraws
                    // rows 0 and 2. On the first pick lastSelected is -1, and only the tapped row
                    // is redrawn.
                    lastSelected = curSelected;
                    curSelected = helper.getLayoutPosition();
                    if (lastSelected != -1){
                        notifyItemChanged(lastSelected);
                    }
                    notifyItemChanged(curSelected);
                    // Subscribers on the default EventBus receive the old index and the new one.
                    EventBus.getDefault().post(new SelectPos(lastSelected,curSelected));
                    if (itemOnClickedListener != null){
                        itemOnClickedListener.onClick(item,helper.getLayoutPosition());
                    }

                }
            });
            // Selection is shown by the item_choose check image rather than a background change;
            // both branches set it, so recycled rows stay correct.
            if (curSelected == helper.getLayoutPosition()){
                chooseImg.setVisibility(View.VISIBLE);
            }else {
                chooseImg.setVisibility(View.GONE);
            }
            if (isVipFunction(helper.getLayoutPosition())){
                vipImg.setVisibility(View.VISIBLE);
            }else {
                vipImg.setVisibility(View.GONE);
            }

        }

    }

    /**
     * Returns true only for a user without VIP at a position other than 0; VIP users are never
     * locked out.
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
     * Resets both indices to -1 and rebinds all rows so no check mark remains.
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
