/*
 * Persists countdown entries with LitePal and supplies them to a multi-type list adapter. Each
 * entry keeps its category as a JSON string in type, and getStrToBean parses it into a TimeType
 * whenever the category is needed: for itemType in the constructor and setType, and for filtering
 * in getTimeBeansByType. The static queries read rows pinned-first and fall back to an empty list
 * or blank bean when LitePal throws.
 */
package cn.veldelia.countdown.bean;

import android.content.ContentValues;

import com.bigkoo.pickerview.utils.ChinaDate;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.GsonBuilder;
import com.tang.project.bean.BaseLitePalSupport;

import cn.veldelia.countdown.config.MyConstant;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.callback.UpdateOrDeleteCallback;

public class TimeBean extends BaseLitePalSupport implements MultiItemEntity {
    //    时间形式是否为自动循环:读：isCycle()  写：setCycle(boolean)
    private boolean cycle;
    //    是否置顶
    private boolean top;
    //    背景
    private String background;
    //    时间类型
    private String type;
    //    日期描述
    private String date;
    //    文字描述
    private String content;
    //记录农历或公历
    private int calendarType;
    private int itemType;//根据top判断item类型
    private int year;
    private int month;
    private int day;
    private long id;
    private String timeType;

    public String getTimeType() {
        return timeType;
    }

    public void setTimeType(String timeType) {
        this.timeType = timeType;
    }

    public int getCalendarType() {
        return calendarType;
    }

    public void setCalendarType(int calendarType) {
        this.calendarType = calendarType;
    }

    public TimeBean() {
    }

    public TimeBean(String background, String type, int year, int month, int day, boolean top, boolean cycle, String content,int calendarType) {
        this.background = background;
        this.type = type;
        this.year = year;
        this.month = month;
        this.day = day;
        this.top = top;
        this.content = content;
        this.cycle = cycle;
        this.calendarType = calendarType;
        // countWay true gives itemType 1 and false gives 2; a null or empty type leaves itemType
        // at 0.
        TimeType timeType = getStrToBean(type);
        if (timeType != null)
            this.itemType = timeType.getCountWay() ? 1 : 2;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
        // Re-derives itemType as the constructor does; a null or empty string keeps the previous
        // itemType.
        TimeType timeType = getStrToBean(type);
        if (timeType != null)
            this.itemType = timeType.getCountWay() ? 1 : 2;
    }

    public boolean isCycle() {
        return this.cycle;
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    public String getDate() {
        return this.date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isTop() {
        return this.top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getYear() {
        return this.year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return this.month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return this.day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    //按公历或农历格式化日期
    public static String getDateStr(int year, int month, int day,int calendarType,boolean isCycle){
        //当是农历时
        if(calendarType==2){
            return ChinaDate.getLunarDay(year, month, day,isCycle);
        }
        // Any calendarType other than 2 uses the solar formatter; isCycle is passed through to
        // both formatters.
        return ChinaDate.getDay(year, month, day,isCycle);
    }

    public static List<TimeBean> getTimeBeans() {
        List<TimeBean> timeBeanList = new ArrayList<>();
        try {
            // Descending top puts pinned entries first; true asks LitePal to load associated
            // models eagerly. If the query throws, the empty list made above is returned.
            timeBeanList = LitePal.order("top desc").find(TimeBean.class,true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return timeBeanList;
    }

    //获取timeBean列表长度
    public static int getTimeBeanLength() {
        List<TimeBean> timeBeanList = new ArrayList<>();
        try {
            // Counts the same list that getTimeBeans loads; an exception gives 0.
            timeBeanList = LitePal.order("top desc").find(TimeBean.class,true);
            return timeBeanList.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static List<TimeBean> getTimeBeansByType(int type) {
        List<TimeBean> timeBeanList = getTimeBeans();
        List<TimeBean> matchedBeans = new ArrayList<>();
        // 4 means all and returns the list unparsed; other values compare against TimeType.type,
        // which holds 0, 1 or 2.
        if (type == 4) {
            return timeBeanList;
        }
        try {
            //遍历timeBeanList list 符合条件 放入matchedBeans
            for (TimeBean timeBean : timeBeanList) {
                TimeType timeType = getStrToBean(timeBean.getType());
                // Example: a bean whose type JSON has "type":1 is kept when type is 1. An empty
                // type parses to null and is skipped; if parsing throws, the loop stops and only
                // the beans matched so far are returned.
                if (timeType != null && timeType.getType() == type) {
                    matchedBeans.add(timeBean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return matchedBeans;
    }

    public static void updateTop(UpdateOrDeleteCallback callback) {
        try {
            ContentValues values = new ContentValues();
            values.put("top", false);
            // Clears top on every row stored as 1 in one asynchronous update, and callback runs
            // when it finishes. If building the request throws, callback is never invoked.
            LitePal.updateAllAsync(TimeBean.class, values, "top = ?", "1").listen(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //根据id在数据库获取对象
    public static TimeBean getTimeBeansById(long id) {
        TimeBean timeBean = new TimeBean();
        try {
            // If the query throws, the caller gets the blank TimeBean made above.
            timeBean = LitePal.where("id = ?", id + "").findFirst(TimeBean.class, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeBean;
    }

    //解析类型的json字符串为TimeType对象
    public static TimeType getStrToBean(String type) {
        // Null or empty input returns null, so callers must check; otherwise Gson maps the JSON
        // fields onto TimeType.
        if (ObjectUtils.isNotEmpty(type)) {
            return new GsonBuilder()
                    .disableHtmlEscaping()
                    .create()
                    .fromJson(type, TimeType.class);
        }
        return null;
    }

    /**
     * Returns TIME_TOP (1) for pinned entries and TIME_NOT_TOP (2) otherwise, overwriting the
     * itemType derived from the category.
     */
    @Override
    public int getItemType() {
        //根据是否置顶获取
        this.itemType = isTop() ? MyConstant.TIME_TOP : MyConstant.TIME_NOT_TOP;
        return this.itemType;
    }
}
