/*
 * Describes a countdown category (group number, name, count direction, cycle flag, prompt text and
 * icon) stored as a LitePal row. saveTimeType seeds a default set, saveNewTimeType adds a single
 * entry, and getTimeTypes reads all stored rows back. TimeBean holds a category as a JSON string
 * and parses it into this class.
 */
package cn.veldelia.countdown.bean;

import cn.veldelia.countdown.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

public class TimeType extends LitePalSupport implements Serializable {
    private long id;
    //    类型：0自定义，1纪念日，2工作/其他
    private int type;
    //    名称
    private String name;
    //    是否循环
    private int cycle;
    //    计时方式
    private boolean countWay;
    //    提示语
    private String prompt;
    //    图标
    private int drawableRes;

    /**
     * Package-private, so code outside this package creates categories only through
     * saveNewTimeType or the seeding method.
     */
    TimeType(int type, String name, boolean countWay, int cycle, String prompt, int drawableRes) {
        this.type = type;
        this.name = name;
        this.cycle = cycle;
        this.countWay = countWay;
        this.prompt = prompt;
        this.drawableRes = drawableRes;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCycle() {
        return cycle;
    }

    public void setCycle(int cycle) {
        this.cycle = cycle;
    }

    public boolean getCountWay() {
        return countWay;
    }

    public void setCountWay(boolean countWay) {
        this.countWay = countWay;
    }

    public int getDrawableRes() {
        return drawableRes;
    }

    public void setDrawableRes(int drawableRes) {
        this.drawableRes = drawableRes;
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    /**
     * Each call inserts five new rows, so it should run once to seed the table; calling it again
     * stores a second copy. The groups repeat: 自定义 and 生日 are both 0, 纪念日 is 1, and 倒数日 and 工作 are
     * both 2. Every default has countWay false and cycle 0.
     */
    public static List<TimeType> saveTimeType(){
        List<TimeType> timeTypeList = new ArrayList<>();
        timeTypeList.add(new TimeType(0,"自定义",false,0, "例如：距离小宝贝生日还有49天～", R.mipmap.icon_zidingyi));
        timeTypeList.add(new TimeType(0, "生日", false, 0, "例如：距离小宝贝生日还有49天～", R.mipmap.mengban));
        timeTypeList.add(new TimeType(1,"纪念日",false,0, "例如，距离结婚纪念日还有100天～", R.mipmap.mengban1));
        timeTypeList.add(new TimeType(2, "倒数日", false, 0, "例如，距离考试还有100天～", R.mipmap.bianzu5));
        timeTypeList.add(new TimeType(2, "工作", false, 0, "例如：距离上班还有100天～", R.mipmap.mengban2));
        LitePal.saveAll(timeTypeList);
        return timeTypeList;
    }

    public static List<TimeType> getTimeTypes(){
        return LitePal.findAll(TimeType.class);
    }

    /**
     * Saves immediately and returns the same instance.
     */
    public static TimeType saveNewTimeType(int type, String name, boolean countWay, int cycle, String prompt, int drawableRes){
        TimeType timeType = new TimeType(type, name, countWay, cycle, prompt, drawableRes);
        timeType.save();
        return timeType;
    }

    @Override
    public String toString() {
        // Lists every field in braces, with name and prompt in single quotes.
        return "{" +
                "id=" + id +
                ", type=" + type +
                ", name='" + name + '\'' +
                ", cycle=" + cycle +
                ", countWay=" + countWay +
                ", drawableRes=" + drawableRes +
                ", prompt='" + prompt + '\'' +
                '}';
    }
}
