package com.pridavio.freetime.entitys;

import java.io.Serializable;

/**
 * Holds a user's id, sign, username and avatar, and its id getter falls back to a second stored id
 * when the first is 0.
 */
public class UserItemBean implements Serializable {
    private int user_id;
    private int user__id;

    public int getUser_id() {
        // Example: user_id 0 with user__id 42 gives 42, and user_id 7 gives 7 whatever user__id
        // holds. No method here sets user__id, and a real user_id of 0 always takes the fallback.
        return user_id == 0 ? user__id : user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getUser__sign() {
        return user__sign;
    }

    public void setUser__sign(String user__sign) {
        this.user__sign = user__sign;
    }

    public String getUser__username() {
        return user__username;
    }

    public void setUser__username(String user__username) {
        this.user__username = user__username;
    }

    public String getUser__avatar() {
        return user__avatar;
    }

    public void setUser__avatar(String user__avatar) {
        this.user__avatar = user__avatar;
    }

    private String user__sign;
    private String user__username;
    private String user__avatar;
}
