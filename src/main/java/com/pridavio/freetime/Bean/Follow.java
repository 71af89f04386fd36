/*
 * Holds the list of followed users; each entry has id, name, sign, photo and a follow flag.
 */
package com.pridavio.freetime.Bean;

import java.util.List;

/** 我关注的人（旧接口 FOLLOW_LIST）。 */
public class Follow {

    private List<FollowingListBean> following_list;

    public List<FollowingListBean> getFollowing_list() {
        return following_list;
    }

    /** sign 不能为 null。 */
    public static class FollowingListBean {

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
         * The only setter here: is_follow can be changed in place while the other fields keep the
         * received values.
         */
        public void setIs_follow(boolean is_follow) {
            this.is_follow = is_follow;
        }
    }
}
