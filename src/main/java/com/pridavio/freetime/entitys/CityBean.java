/*
 * Carries one city with an id, name and pinyin. Being Serializable, it can be stored or passed
 * whole; each field has a setter.
 */
package com.pridavio.freetime.entitys;

import java.io.Serializable;

/** 城市：城市列表的一项，也是定位后存下的“当前城市”。name 有地方直接按字段读。 */
public class CityBean implements Serializable {

    private int id;
    public String name;
    /**
     * The pinyin is kept as sent; nothing here derives it from name.
     */
    private String pinyin;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }
}
