/*
 * Holds one Weibo user's id, name, HD avatar, gender and location as read-only fields; with
 * getters only, values arrive through reflective population, and id is a long.
 */
package com.pridavio.freetime.entitys;

/** 微博 users/show 接口返回的用户。gender 为 "m"/"f"，location 为 "省 市"，以空格分隔。 */
public class SinaUser {

    private long id;
    private String name;
    private String avatar_hd;
    private String gender;
    private String location;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar_hd() {
        return avatar_hd;
    }

    public String getGender() {
        return gender;
    }

    public String getLocation() {
        return location;
    }
}
