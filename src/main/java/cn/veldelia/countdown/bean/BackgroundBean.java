/*
 * Persists one chosen background through LitePal, and the static helpers treat the first stored
 * row as the single current background. saveOrUpdateUrl writes the URL into that row, or creates
 * the row if the table is empty. getBackgroundBean reads the first row, or returns null when none
 * exists or the query fails. getBackgroundBeanUrl returns that row's URL, or an empty string when
 * there is no row.
 */
package cn.veldelia.countdown.bean;

import com.tang.project.bean.BaseLitePalSupport;

import org.litepal.LitePal;

/**
 * 自定义界面背景类
 *
 */
public class BackgroundBean extends BaseLitePalSupport {

    private int id;
    private String backgroundUrl;


    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Separate from backgroundUrl: the static helpers only read and write backgroundUrl, never
     * this field.
     */
    private String url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Set only through the (String, int) constructor or its setter.
     */
    private int backgroundType;

    //背景是否为vip
    private boolean isVip;

    public BackgroundBean(String backgroundUrl, boolean isVip) {
        this.backgroundUrl = backgroundUrl;
        this.isVip = isVip;
    }

    public BackgroundBean(String backgroundUrl, int type) {
        this.backgroundUrl = backgroundUrl;
        this.backgroundType = type;
    }


    public BackgroundBean() {
    }


    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }


    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    public int getBackgroundType() {
        return backgroundType;
    }

    public void setBackgroundType(int backgroundType) {
        this.backgroundType = backgroundType;
    }

    /**
     * With no stored row, a new one is created and saved. Otherwise the first row is changed and
     * updated by its id, and the trailing save runs after either branch.
     */
    public static void saveOrUpdateUrl(String url) {
        BackgroundBean backgroundBean = getBackgroundBean();
        if (backgroundBean == null) {
            backgroundBean = new BackgroundBean();
            backgroundBean.setBackgroundUrl(url);
            backgroundBean.save();
        } else {
            backgroundBean.setBackgroundUrl(url);
            backgroundBean.update(backgroundBean.getId());
        }
        backgroundBean.save();
    }



    public static BackgroundBean getBackgroundBean() {
        BackgroundBean urlBean = null;
        try {
            // LitePal returns null here when the table has no rows, and any exception also leaves
            // null.
            urlBean = LitePal.findFirst(BackgroundBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return urlBean;
    }


    public static String getBackgroundBeanUrl() {
        try {
            // With no stored row the call on null throws NullPointerException, which is caught, so
            // control falls through to the empty string.
            return getBackgroundBean().getBackgroundUrl();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
