/*
 * Holds a login response: a code and the user's id, name and photo, all read-only.
 */
package com.pridavio.freetime.Bean;

/** 登录（旧接口）的返回。 */
public class UserBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Primitive int, so a missing id reads as 0.
         */
        private int user_id;
        private String name;
        private String head_photo;

        public int getUser_id() {
            return user_id;
        }

        public String getName() {
            return name;
        }

        public String getHead_photo() {
            return head_photo;
        }
    }
}
