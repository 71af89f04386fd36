/*
 * Holds the signed-in user's profile: id, avatar, name, phone, open_id, a livehouse flag and a
 * nested VIP record. Only the avatar, name, phone and vip_info have setters, so only those can
 * change after parsing; user_id, open_id and livehouse are read-only.
 */
package com.pridavio.freetime.entitys;

/**
 * 登录用户的信息。登录/注册返回的 data，以 JSON 存在 SharePrefrenUtil 里，getInfo() 读回。
 * name 和 phone 有地方直接按字段读，所以是 public。
 */
public class DataBean {

    private int user_id;
    private String head_photo;
    public String name;
    public String phone;
    private String open_id;
    /** 1 表示 livehouse 用户。 */
    private int livehouse;
    /**
     * This may be null if the data has no vip_info, so check it before calling isIs_vip.
     */
    private VipInfoBean vip_info;

    public int getUser_id() {
        return user_id;
    }

    public String getHead_photo() {
        return head_photo;
    }

    public void setHead_photo(String head_photo) {
        this.head_photo = head_photo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getOpen_id() {
        return open_id;
    }

    public int getLivehouse() {
        return livehouse;
    }

    public VipInfoBean getVip_info() {
        return vip_info;
    }

    public void setVip_info(VipInfoBean vip_info) {
        this.vip_info = vip_info;
    }

    public static class VipInfoBean {

        /**
         * Defaults to false when the value is absent.
         */
        private boolean is_vip;

        public boolean isIs_vip() {
            return is_vip;
        }

        public void setIs_vip(boolean is_vip) {
            this.is_vip = is_vip;
        }
    }
}
