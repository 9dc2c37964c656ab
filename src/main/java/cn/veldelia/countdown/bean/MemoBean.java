/*
 * LitePal-persisted memo with title, content, background, color, type, two Boolean flags and a
 * createDate string. The static queries match memos by that string. getMemosByDate formats a
 * millisecond time as yyyy-MM-dd first, so it finds only memos stored in exactly that form. On a
 * query failure the exception is printed. getMemos and getMemoByDate then return null,
 * getMemosByDate and getAllMemos return an empty list, and isMemoDate returns false.
 */
package cn.veldelia.countdown.bean;

import com.tang.project.bean.BaseLitePalSupport;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * 备忘录id
 * 标题
 * 内容
 * 创建日期
 */
public class MemoBean extends BaseLitePalSupport {

    /**
     * Starts at -1 rather than 0 until an id is set.
     */
    private long id = -1;
    private String background;//备忘录背景
    private String createDate;//创建日期
    private String title;
    private String content;
    private int color;
    private String type;

    /**
     * Boolean objects rather than primitives, so unset flags read as null, and unboxing them to
     * boolean would throw.
     */
    private Boolean isCode;
    private Boolean isSecret;

    public MemoBean() {
    }

    public MemoBean(String createDate) {
        this.createDate = createDate;
    }

    public Boolean getCode() {
        return isCode;
    }

    public void setCode(Boolean code) {
        isCode = code;
    }

    public Boolean getSecret() {
        return isSecret;
    }

    public void setSecret(Boolean secret) {
        isSecret = secret;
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

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public static boolean isMemoDate(String date) {
        try {
            // The false argument tells LitePal not to load associated rows; the result is true
            // when at least one memo has exactly this createDate.
            return LitePal.where("createDate = ?", date).find(MemoBean.class,false).size()> 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    //获取全部
    public static List<MemoBean> getMemos() {
        List<MemoBean> memoBeans = null;
        try {
            // Ordering compares createDate as text, which follows date order only for fixed-width
            // forms such as yyyy-MM-dd.
            memoBeans = LitePal.order("createDate desc").find(MemoBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return memoBeans;
    }

    //根据时间获取
    public static MemoBean getMemoByDate(String date) {
        MemoBean memoBean = null;
        try {
            // Returns the first memo whose createDate equals the given string, or null when none
            // matches.
            memoBean = LitePal.where("createDate = ?", date).order("createDate desc").findFirst(MemoBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return memoBean;
    }


    //根据时间获取时间数据
    public static List<MemoBean> getMemosByDate(long  millis) {
        // Formats in the device's default time zone, so the same millis can fall on a different
        // day string in another zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

        List<MemoBean> memoBeans = new ArrayList<>();
        try {
            // In SQLite "==" tests equality just like "=".
            memoBeans = LitePal.where("createDate == ?",
                    formatter.format(millis)).find(MemoBean.class);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return memoBeans;
    }

    //获取全部数据
    public static List<MemoBean> getAllMemos() {
        List<MemoBean> memoBeans = new ArrayList<>();
        try {
            // Comes back in LitePal's default order, with no sorting applied, unlike getMemos.
            memoBeans = LitePal.findAll(MemoBean.class);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return memoBeans;
    }


}
