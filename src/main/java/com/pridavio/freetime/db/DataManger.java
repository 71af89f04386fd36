/*
 * Keeps chat user records through the user DAO of one shared DatabaseHelper, matching rows by the
 * user_id column. addInfo asks hasUser first, then either creates a new row or hands off to
 * updateInfo, which rewrites only head_photo and name. Every method catches SQLException, prints
 * it and carries on, so a failure reaches callers as false, no change, or a null list rather than
 * an exception.
 */
package com.pridavio.freetime.db;

import com.pridavio.freetime.AppContext;
import com.pridavio.freetime.entitys.ChatUserInfo;

import java.sql.SQLException;
import java.util.List;

/**
 * 数据管理类
 */
public class DataManger {
    /**
     * Fetched once, when the class is first used, from the context AppContext returns at that
     * moment; all methods share it.
     */
    static DatabaseHelper helper = DatabaseHelper.getHelper(AppContext.context());

    public static boolean hasUser(ChatUserInfo entity) {
        ChatUserInfo chatUserInfo = null;
        try {
            chatUserInfo = helper.getUserDao().queryBuilder().where().eq("user_id",
                    entity.getUser_id()).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // False both when no row matches and when the query failed.
        return chatUserInfo != null;
    }

    /**
     * 数据存在，修改对应的数据信息，不存在，添加数据到数据库
     */
    public static void addInfo(ChatUserInfo entity) {
        if (!hasUser(entity)) {
            try {
                helper.getUserDao().create(entity);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        } else {
            updateInfo(entity);
        }
    }

    /**
     * 更新数据表对应的头像地址和姓名
     */
    public static void updateInfo(ChatUserInfo entity) {
        try {
            helper.getUserDao().updateRaw("UPDATE tb_user SET " + "head_photo= ? , name= ?"
                    + " WHERE user_id = ?", String.valueOf(entity.getHead_photo()),
                    String.valueOf(entity.getName()), String.valueOf(entity.getUser_id()));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据传递的Id去查询对应的数据
     */
    public static List<ChatUserInfo> getInfo(int user_id) {
        List<ChatUserInfo> entities = null;
        try {
            // Null here means the query threw, so callers check before iterating.
            entities = helper.getUserDao().queryBuilder().where().eq("user_id", user_id).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return entities;
    }

}
