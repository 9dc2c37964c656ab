/*
 * Serializable menu entry whose public fields cover id, group ids, name, icon, link and link type,
 * status, sort value, creation time and a default flag. The menu adapters read menuIcon and
 * menuName directly rather than through the getters. With only String, int and boolean fields, the
 * whole object can be put into an Intent or Bundle as a Serializable.
 */
package cn.veldelia.countdown.bean;

import java.io.Serializable;

public class MenuCellsItemInfo implements Serializable {

    public String crtTime;
    public String groupid;
    public String id;
    public boolean isDefault;
    public String link;
    public int linkType;

    public String menuGroupId;
    /**
     * Passed to Glide's load as a plain string.
     */
    public String menuIcon;
    public String menuName;

    public int menuStatus;
    public int sortValue;


    public String getId() {
        return id;
    }

    /**
     * The only setter for id; there is no setId.
     */
    public void setIdStr(String idStr) {
        this.id = idStr;
    }

    public String getMenuGroupId() {
        return menuGroupId;
    }

    public void setMenuGroupId(String menuGroupId) {
        this.menuGroupId = menuGroupId;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public String getMenuIcon() {
        return menuIcon;
    }

    public void setMenuIcon(String menuIcon) {
        this.menuIcon = menuIcon;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public int getMenuStatus() {
        return menuStatus;
    }

    public void setMenuStatus(int menuStatus) {
        this.menuStatus = menuStatus;
    }

    public int getSortValue() {
        return sortValue;
    }

    public void setSortValue(int sortValue) {
        this.sortValue = sortValue;
    }

    public String getCrtTime() {
        return crtTime;
    }

    public void setCrtTime(String crtTime) {
        this.crtTime = crtTime;
    }

    public int getLinkType() {
        return linkType;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }
}
