/*
 * Maps one row of the local user table to a Java object: the three annotated fields become the
 * user_id, head_photo and name columns.
 */
package com.pridavio.freetime.entitys;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 本地保存的聊天用户（ORMLite 表 tb_user），登录后写入，DataManger 按 user_id 查询和更新。
 */
@DatabaseTable(tableName = "tb_user")
public class ChatUserInfo {

    /**
     * This is a plain column with no id or unique flag, so ORMLite does not itself stop two rows
     * from sharing a user_id.
     */
    @DatabaseField(columnName = "user_id")
    private int user_id;
    @DatabaseField(columnName = "head_photo")
    private String head_photo;
    @DatabaseField(columnName = "name")
    private String name;

    /** ORMLite 读出数据时需要无参构造。 */
    public ChatUserInfo() {
    }

    /**
     * Fills all three columns for a row that is about to be written.
     */
    public ChatUserInfo(int user_id, String head_photo, String name) {
        this.user_id = user_id;
        this.head_photo = head_photo;
        this.name = name;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getHead_photo() {
        return head_photo;
    }

    public String getName() {
        return name;
    }
}
