package com.norvarel.open.biz.account;

/**
 * Stand-in for the sign-in service's user: the fields the app reads and writes.
 */
public class UserModel {

    /**
     * No user: every field empty.
     */
    public static final UserModel EMPTY = new UserModel();

    private String token;
    private String memberId;
    private String nickname;
    private String avatar;
    private String phone;
    private int vip;
    private int bindWx;
    private int guest;
    private int status;
    private boolean loggedIn;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    /**
     * The member id is the user id.
     */
    public String getUserId() {
        return memberId;
    }

    public String getNickname() {
        return nickname;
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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isVip() {
        return vip == 1;
    }

    public boolean isBindWx() {
        return bindWx == 1;
    }

    public void setBindWx(int bindWx) {
        this.bindWx = bindWx;
    }

    public boolean isGuest() {
        return guest == 1;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }
}
