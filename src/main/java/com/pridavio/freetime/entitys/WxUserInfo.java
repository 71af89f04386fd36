/*
 * Holds one WeChat user's ids, nickname, sex, avatar URL, province and city as read-only fields
 * exposed through getters.
 */
package com.pridavio.freetime.entitys;

/** 微信 sns/userinfo 返回的用户，sex 为 1 男 2 女。 */
public class WxUserInfo {

    private String openid;
    private String unionid;
    private String nickname;
    /**
     * As an int, sex reads 0 when never set, which is neither of the documented values 1 or 2.
     */
    private int sex;
    private String headimgurl;
    private String province;
    private String city;

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getNickname() {
        return nickname;
    }

    public int getSex() {
        return sex;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }
}
