/*
 * Holds a user list whose entries match Follow.FollowingListBean in shape: id, name, sign, photo
 * and a follow flag that can be changed in place.
 */
package com.pridavio.freetime.Bean;

import java.util.List;

/** 关注我的人（旧接口）。 */
public class LikeBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /** sign 不能为 null。 */
    public static class ListBean {

        private int id;
        private String name;
        private String sign;
        private String head_photo;
        private boolean is_follow;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getSign() {
            return sign;
        }

        public String getHead_photo() {
            return head_photo;
        }

        public boolean is_follow() {
            return is_follow;
        }

        /**
         * Lets an entry show a new follow state without the list being reloaded.
         */
        public void setIs_follow(boolean is_follow) {
            this.is_follow = is_follow;
        }
    }
}
