package com.tang.project.bean.response;

/**
 * Stand-in for the maker's user profile (Gson bean): userType 1 phone, 2 WeChat, 3 QQ; vip > 0 is
 * a VIP until vipExpireDate ("yyyy-MM-dd HH:mm:ss").
 */
public class UserVo {

    private long id;
    private String nickname;
    private String avatar;
    private String mobile;
    private String openid;
    private int userType;
    private int vip;
    private String vipExpireDate;

    public long getId() {
        return id;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getVip() {
        return vip;
    }

    public String getVipExpireDate() {
        return vipExpireDate;
    }
}
