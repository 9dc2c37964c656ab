package com.tang.project.bean.request;

/** Stand-in for the maker's login request: userType 1 phone, 2 WeChat, 3 QQ. */
public class LoginRequestBean extends UserRequestBean {

    private int userType;
    private String openid;
    private String nickname;
    private String avatar;
    private String mobile;

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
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
}
