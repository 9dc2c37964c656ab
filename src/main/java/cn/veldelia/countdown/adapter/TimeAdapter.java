/*
 * Renders TimeBean rows in two layouts chosen by each item's view type. Both layouts show "距离"
 * plus the content, a day count from BaseCalendar.getBirthday and a date string from
 * TimeBean.getDateStr, and both use the item's calendar type, date and cycle flag. The back layout
 * also adds the "天后" suffix. It then picks the tag drawable, row background, tag text and icon
 * from the item's time type, falling back to a custom style for any other type.
 */
package cn.veldelia.countdown.adapter;

import android.content.Context;
import android.widget.ImageView;

import cn.veldelia.countdown.R;
import cn.veldelia.countdown.bean.TimeBean;
import cn.veldelia.countdown.config.MyConstant;
import cn.veldelia.countdown.utils.BaseCalendar;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 首页 时间adapter
 */
public class TimeAdapter extends BaseMultiItemQuickAdapter<TimeBean, BaseViewHolder> {

    Context context;

    /**
     * Starts with no data. Only view types TIME_TOP and TIME_NOT_TOP have layouts here, so each
     * TimeBean's item type must be one of them.
     */
    public TimeAdapter(Context context) {
        super(null);
        this.context = context;
        addItemType(MyConstant.TIME_TOP, R.layout.item_timing_front);
        addItemType(MyConstant.TIME_NOT_TOP, R.layout.item_timing_back);

    }

    @Override
    protected void convert(BaseViewHolder helper,  TimeBean item) {
        // Looked up before the switch, so home_item_icon must exist in both layouts.
        ImageView imageView = helper.getView(R.id.home_item_icon);
        int year = item.getYear();
        int month = item.getMonth();
        int day = item.getDay();
        int calendarType = item.getCalendarType();
        boolean cycle = item.isCycle();

        // A view type other than these two binds nothing beyond the lookups above.
        switch (helper.getItemViewType()) {
            case MyConstant.TIME_TOP:

                helper.setText(R.id.tv_content,"距离"+item.getContent());
                // The count is appended to an empty string only to turn it into text for setText.
                helper.setText(R.id.tv_days, BaseCalendar.getBirthday(calendarType, year, month, day,cycle)+"");
                helper.setText(R.id.tv_date,  TimeBean.getDateStr(year, month, day, calendarType, cycle));
                // The front layout always gets icon_daoshu1, whatever the time type.
                imageView.setImageResource(R.mipmap.icon_daoshu1);

                break;
            case MyConstant.TIME_NOT_TOP:

                    helper.setText(R.id.tv_content,"距离"+item.getContent());
                helper.setText(R.id.tv_days, BaseCalendar.getBirthday(calendarType, year, month, day,cycle)+"");
                helper.setText(R.id.tv_days_after,"天后");
                helper.setText(R.id.tv_date,  TimeBean.getDateStr(year, month, day, calendarType, cycle));

                // The time type must not be null, since equals is called on it. The four known
                // names each get a fixed numbered drawable set.
                if (item.getTimeType().equals("倒数日")){
                    helper.getView(R.id.item_icon).setBackgroundResource(R.drawable.home_icon1);
                    helper.getView(R.id.home_background).setBackgroundResource(R.drawable.home_bg1);
                    // item_icon holds both the tag background and its text; for "倒数日" the shown
                    // text is "倒计时", not the type name.
                    helper.setText(R.id.item_icon,"倒计时");
                    imageView.setImageResource(R.mipmap.icon_daoshu);
                }else if (item.getTimeType().equals("生日")){
                    helper.getView(R.id.item_icon).setBackgroundResource(R.drawable.home_icon2);
                    helper.getView(R.id.home_background).setBackgroundResource(R.drawable.home_bg2);
                    helper.setText(R.id.item_icon,"生日");
                    imageView.setImageResource(R.mipmap.mengban);
                }else if (item.getTimeType().equals("纪念日")){
                    helper.getView(R.id.item_icon).setBackgroundResource(R.drawable.home_icon3);
                    helper.getView(R.id.home_background).setBackgroundResource(R.drawable.home_bg3);
                    helper.setText(R.id.item_icon,"纪念日");
                    imageView.setImageResource(R.mipmap.mengban1);
                }else if (item.getTimeType().equals("工作")){
                    helper.getView(R.id.item_icon).setBackgroundResource(R.drawable.home_icon4);
                    helper.getView(R.id.home_background).setBackgroundResource(R.drawable.home_bg4);
                    helper.setText(R.id.item_icon,"工作");
                    imageView.setImageResource(R.mipmap.mengban2);
                }else {
                    // Any other type, including custom ones, gets the fifth style and shows its
                    // own type name as the tag text.
                    helper.getView(R.id.item_icon).setBackgroundResource(R.drawable.home_icon5);
                    helper.getView(R.id.home_background).setBackgroundResource(R.drawable.home_bg5);
                    helper.setText(R.id.item_icon,item.getTimeType());
                    imageView.setImageResource(R.mipmap.icon_zidingyi);
                }
                break;
        }
    }
}
