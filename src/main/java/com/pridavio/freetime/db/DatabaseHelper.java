/*
 * Opens the app's SQLite database through ORMLite as one shared instance per process. It creates
 * the ChatUserInfo table when the database is first made, and drops and recreates it on a version
 * change. The user DAO is built once and then reused.
 */
package com.pridavio.freetime.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.pridavio.freetime.entitys.ChatUserInfo;

import java.sql.SQLException;

/**
 * ORMLite 数据库帮助类（单例），目前只有用户表 tb_user（ChatUserInfo）。
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String DB_NAME = "freetime.db";
    /**
     * Raising this runs onUpgrade, which deletes every stored row.
     */
    private static final int DB_VERSION = 1;

    /**
     * Built from the application context, so the shared instance does not hold an Activity.
     */
    private static DatabaseHelper instance;
    private Dao<ChatUserInfo, Integer> userDao;

    private DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static synchronized DatabaseHelper getHelper(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, ChatUserInfo.class);
        } catch (SQLException e) {
            // SQL failures are rethrown unchecked because this callback cannot throw SQLException.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // 只是缓存的聊天用户信息，升级时重建即可
            TableUtils.dropTable(connectionSource, ChatUserInfo.class, true);
            onCreate(database, connectionSource);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * synchronized so that concurrent first calls create only one DAO.
     */
    public synchronized Dao<ChatUserInfo, Integer> getUserDao() throws SQLException {
        if (userDao == null) {
            userDao = getDao(ChatUserInfo.class);
        }
        return userDao;
    }
}
