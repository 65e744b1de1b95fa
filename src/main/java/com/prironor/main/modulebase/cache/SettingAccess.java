/*
 * Keeps one version string per name in the TA_SETTING table of the shared db_tms_main file. insert
 * updates the row for a name or adds one if none exists, and getVersion reads it back, falling
 * back to 1.0. The public constants are table names, matching the name parameter that insert
 * documents as a table name; BA_ORGANIZE equals the table used by OrganizeFrameworkAccess.
 */
package com.prironor.main.modulebase.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

@SuppressWarnings("AlibabaLowerCamelCaseVariableNaming")
public class SettingAccess extends SQLiteOpenHelper {

    /**
     * The same file name and version are used by OrganizeFrameworkAccess, so onCreate runs only
     * for whichever helper first creates the file.
     */
    public static final int DATABASE_VERSION = 1;
    public static final String DATABASE_NAME = "db_tms_main";
    private static final String TEXT = " text, ";
    private static final String TABLE_NAME = "TA_SETTING";
    private static final String NAME = "name";
    private static final String VERSION = "version";


    /**
     * 字典表
     */
    public static final String BA_DICTIONARY = "BA_DICTIONARY";

    /**
     * 账户表
     */
    public static final String BA_ACCOUNT = "BA_ACCOUNT";
    /**
     * 组织机构表
     */
    public static final String BA_ORGANIZE = "BA_ORGANIZE";

    /**
     * 司机表
     */
    public static final String TA_DRIVER = "TA_DRIVER";

    /**
     * 车辆表
     */
    public static final String TA_TRUCK = "TA_TRUCK";

    /**
     * 网点表
     */
    public static final String TA_DEPARTMENT = "TA_DEPARTMENT";

    /**
     * 员工表
     */
    public static final String TA_EMPLOYEE = "TA_EMPLOYEE";

    /**
     * 客户表
     */
    public static final String TA_CUSTOMER = "TA_CUSTOMER";

    /**
     * 用户表
     */
    public static final String TA_USER = "TA_USER";

    /**
     * 权限表
     */
    public static final String TA_PERMISSION = "TA_PERMISSION";

    public SettingAccess(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Calls onUpgrade directly, which drops TA_SETTING and recreates it empty, so getVersion then
     * returns 1.0 for every name.
     */
    public SettingAccess(Context context, boolean isClose) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        onUpgrade(this.getWritableDatabase(), 1, 2);
    }

    /**
     * Builds "Create table TA_SETTING(_id integer primary key autoincrement,name text, version
     * text);". There is no unique constraint on name; only insert's update-then-insert keeps one
     * row per name.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        StringBuilder sb = new StringBuilder();
        sb.append("Create table ");
        sb.append(TABLE_NAME);
        sb.append("(_id integer primary key autoincrement,");
        sb.append(NAME);
        sb.append(TEXT);
        sb.append(VERSION);
        sb.append(" text);");
        db.execSQL(sb.toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(" DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    /**
     * 插入版本号
     *
     * @param name    表名
     * @param version 版本号
     */
    public void insert(String name, String version) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(SettingAccess.NAME, name);
        values.put(SettingAccess.VERSION, version);
        // update returns the number of rows changed. The first call for TA_TRUCK with 2 changes 0
        // rows, so a row is inserted; a later call with 3 changes that row and inserts nothing.
        int rowAffected = database.update(TABLE_NAME, values, NAME + " =? ", new String[]{name});
        if (rowAffected <= 0) {
            database.insert(TABLE_NAME, null, values);
        }
        database.close();
    }

    /**
     * 获取版本号
     *
     * @param name 表名
     * @return String
     */
    public String getVersion(String name) {
        // Returned when no row exists for the name. moveToFirst reads only the first matching row.
        String version = "1.0";
        SQLiteDatabase database = this.getReadableDatabase();
        String sql = "select * from " + SettingAccess.TABLE_NAME + " where name =? ";
        Cursor cursor2 = database.rawQuery(sql, new String[]{name});
        if (cursor2.moveToFirst()) {
            version = cursor2.getString(cursor2.getColumnIndex(SettingAccess.VERSION));
        }
        cursor2.close();
        database.close();
        return version;
    }
}
