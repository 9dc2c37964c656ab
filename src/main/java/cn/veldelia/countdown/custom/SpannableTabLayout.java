package cn.veldelia.countdown.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal row of tab item views (scrollable when wider than the screen). A tapped item is
 * reported to the click listener and selected; selecting reports the new item (select = true)
 * and the previously selected one (select = false) to the select listener.
 */
public class SpannableTabLayout extends HorizontalScrollView {

    private final LinearLayout container;
    private final List<View> items = new ArrayList<>();
    private final List<Object> tags = new ArrayList<>();
    private int selectedPosition = -1;
    private OnTabItemSelectListener selectListener;
    private OnTabItemClickListener clickListener;

    public SpannableTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        addView(container, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setTabItemSelectListener(OnTabItemSelectListener listener) {
        this.selectListener = listener;
    }

    public void setTabItemClickListener(OnTabItemClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Adds item at position (clamped to the end) with the given padding in dp; tag comes back in
     * the listeners. The item starts unselected.
     */
    public void addItem(int position, View item, int left, int top, int right, int bottom, Object tag) {
        float density = getResources().getDisplayMetrics().density;
        item.setPadding(Math.round(left * density), Math.round(top * density),
                Math.round(right * density), Math.round(bottom * density));
        int index = Math.min(Math.max(position, 0), items.size());
        items.add(index, item);
        tags.add(index, tag);
        if (selectedPosition >= index) {
            selectedPosition++;
        }
        container.addView(item, index, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        item.setOnClickListener(v -> {
            int pos = items.indexOf(v);
            if (clickListener != null) {
                clickListener.onClick(pos, tags.get(pos));
            }
            setItemSelected(pos);
        });
        if (selectListener != null) {
            selectListener.onSelect(item, false, index, tag);
        }
    }

    /**
     * Marks the item at position selected and the previous one unselected, telling the select
     * listener about both; positions outside the items are ignored.
     */
    public void setItemSelected(int position) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        int previous = selectedPosition;
        selectedPosition = position;
        if (previous >= 0 && previous != position) {
            View old = items.get(previous);
            old.setSelected(false);
            if (selectListener != null) {
                selectListener.onSelect(old, false, previous, tags.get(previous));
            }
        }
        View item = items.get(position);
        item.setSelected(true);
        if (selectListener != null) {
            selectListener.onSelect(item, true, position, tags.get(position));
        }
        // Brings the selected item to the middle of the visible row when the row scrolls.
        post(() -> smoothScrollTo(item.getLeft() - (getWidth() - item.getWidth()) / 2, 0));
    }

    public interface OnTabItemSelectListener {
        void onSelect(View tabItem, boolean select, int position, Object tag);
    }

    public interface OnTabItemClickListener {
        void onClick(int position, Object tag);
    }
}
