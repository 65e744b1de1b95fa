/*
 * Caches organization records in the BA_ORGANIZE table of the SQLite file db_tms_main and reads
 * them back as OrganizeFrameworkBean objects. insert writes a whole list inside one transaction.
 * Each query method first confirms through isExistsTale that the table exists, then opens the
 * database, copies each cursor row's fifteen text columns into a new bean, and closes the cursor
 * and database before returning. Each data method leaves the helper's database closed, and the
 * next get*Database call reopens it. Empty input or a missing table gives an empty list rather
 * than an error.
 */
package com.prironor.main.modulebase.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.prironor.main.modulebase.entity.bean.OrganizeFrameworkBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 组织机构
 */
public class OrganizeFrameworkAccess extends SQLiteOpenHelper {

    /**
     * Column names of BA_ORGANIZE. The same constants key the ContentValues in insert and the
     * getColumnIndex lookups in the queries, so renaming one changes the schema and every read
     * together.
     */
    private final String TENANT_ID = "tenantId";
    private final String COMPANY_ID = "companyId";
    private final String PARENT_ORGANIZE_ID = "parentOrganizeId";
    private final String PARENT_ORGANIZE_NAME = "parentOrganizeName";
    private final String ORGANIZEREF_ID = "organizeRefId";
    private final String ORGANIZE_ID = "organizeId";
    private final String ORGANIZE_NAME = "organizeName";
    private final String ORGANIZE_TYPE = "organizeType";
    private final String ORGANIZE_TYPE_VALUE = "organizeTypeValue";
    private final String LEVEL_CODE = "levelCode";
    private final String LEVEL_NNAE = "levelName";
    private final String LEVEL_NUMBER = "levelNumber";
    private final String ACTIVE = "active";
    private final String INS_TIME = "insTime";
    private final String INS_USER = "insUser";
    /**
     * Type suffix and separator placed after every column except the last in onCreate; the last
     * column is closed with " text);" instead.
     */
    private final String TEXT = " text, ";
    private final String TABLE_NAME = "BA_ORGANIZE";
    private final String TAG = OrganizeFrameworkAccess.class.getName();

    /**
     * Only records the file name and version; the database is opened by the first
     * getReadableDatabase or getWritableDatabase call. SettingAccess uses the same file and
     * version 1, and SQLiteOpenHelper runs onCreate only when the file is first created.
     * BA_ORGANIZE can therefore be missing when another helper created the file, which is the case
     * the existence checks below return early on.
     */
    public OrganizeFrameworkAccess(Context context) {
        super(context, "db_tms_main", null, 1);
    }

    /**
     * Forces a rebuild: calling onUpgrade directly drops BA_ORGANIZE and recreates it empty,
     * whatever version is stored. onUpgrade does not read the 1 and 2 passed in, and the writable
     * database opened here stays open.
     */
    public OrganizeFrameworkAccess(Context context, boolean isClose) {
        super(context, "db_tms_main", null, 1);
        onUpgrade(this.getWritableDatabase(), 1, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Builds "Create table BA_ORGANIZE(_id integer primary key autoincrement,tenantId text,
        // ..., insUser text);". All fifteen data columns are text, so levelNumber and active are
        // stored as strings.
        StringBuilder sb = new StringBuilder();
        sb.append("Create table ");
        sb.append(TABLE_NAME);
        sb.append("(_id integer primary key autoincrement,");
        sb.append(TENANT_ID);
        sb.append(TEXT);
        sb.append(COMPANY_ID);
        sb.append(TEXT);
        sb.append(PARENT_ORGANIZE_ID);
        sb.append(TEXT);
        sb.append(PARENT_ORGANIZE_NAME);
        sb.append(TEXT);
        sb.append(ORGANIZEREF_ID);
        sb.append(TEXT);
        sb.append(ORGANIZE_ID);
        sb.append(TEXT);
        sb.append(ORGANIZE_NAME);
        sb.append(TEXT);
        sb.append(ORGANIZE_TYPE);
        sb.append(TEXT);
        sb.append(ORGANIZE_TYPE_VALUE);
        sb.append(TEXT);
        sb.append(LEVEL_CODE);
        sb.append(TEXT);
        sb.append(LEVEL_NNAE);
        sb.append(TEXT);
        sb.append(LEVEL_NUMBER);
        sb.append(TEXT);
        sb.append(ACTIVE);
        sb.append(TEXT);
        sb.append(INS_TIME);
        sb.append(TEXT);
        sb.append(INS_USER);
        sb.append(" text);");
        db.execSQL(sb.toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops only this table and rebuilds it, discarding its rows; other tables in the shared
        // file are left alone.
        db.execSQL(" DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    /**
     * 插入组织机构
     *
     * @param organizeFrameworkBeanList 组织机构列表
     */
    public void insert(List<OrganizeFrameworkBean> organizeFrameworkBeanList) {
        // The transaction makes the whole list a single commit. SQLiteDatabase.insert returns -1
        // on a failed row instead of throwing, so one bad row is skipped without rolling back the
        // others. An empty list commits nothing, and the list itself must not be null.
        SQLiteDatabase database = this.getWritableDatabase();
        database.beginTransaction();
        // One ContentValues is reused for every row. Each iteration puts the same keys again, so
        // no value from a previous bean carries over, even when a getter returns null.
        ContentValues values = new ContentValues();
        for (OrganizeFrameworkBean organizeFrameworkBean : organizeFrameworkBeanList) {
            values.put(TENANT_ID, organizeFrameworkBean.getTenantId());
            values.put(COMPANY_ID, organizeFrameworkBean.getCompanyId());
            values.put(COMPANY_ID, organizeFrameworkBean.getCompanyId());
            values.put(PARENT_ORGANIZE_ID, organizeFrameworkBean.getParentOrganizeId());
            values.put(PARENT_ORGANIZE_NAME, organizeFrameworkBean.getParentOrganizeName());
            values.put(ORGANIZEREF_ID, organizeFrameworkBean.getOrganizeRefId());
            values.put(ORGANIZE_ID, organizeFrameworkBean.getOrganizeId());
            values.put(ORGANIZE_NAME, organizeFrameworkBean.getOrganizeName());
            values.put(ORGANIZE_TYPE, organizeFrameworkBean.getOrganizeType());
            values.put(ORGANIZE_TYPE_VALUE, organizeFrameworkBean.getOrganizeTypeValue());
            values.put(LEVEL_CODE, organizeFrameworkBean.getLevelCode());
            values.put(LEVEL_NNAE, organizeFrameworkBean.getLevelName());
            values.put(INS_USER, organizeFrameworkBean.getInsUser());
            values.put(LEVEL_NUMBER, organizeFrameworkBean.getLevelNumber());
            values.put(ACTIVE, organizeFrameworkBean.getActive());
            values.put(INS_TIME, organizeFrameworkBean.getInsTime());
            values.put(INS_USER, organizeFrameworkBean.getInsUser());

            database.insert(TABLE_NAME, null, values);
        }
        database.setTransactionSuccessful();
        database.endTransaction();
        // Closing here means the next call through this helper opens a fresh handle.
        database.close();
    }

    /**
     * 通过name查询
     *
     * @param name 组织机构名称
     * @return List<String>
     */
    public List<String> queryOrganizeFrameworkNameByName(String name) {
        List<String> organizeNameList = new ArrayList<>();
        // An empty name or a missing table returns the empty list without querying.
        if (TextUtils.isEmpty(name)) {
            return organizeNameList;
        }
        if (!isExistsTale()) {
            return organizeNameList;
        }
        // This is opened only after isExistsTale, which closes the helper's shared database before
        // returning; opening it first would leave this method holding a closed handle.
        SQLiteDatabase database = this.getReadableDatabase();
        //查询条件
        String sql = String.format("select  %s from  %s where %s like ?", ORGANIZE_NAME, TABLE_NAME, ORGANIZE_NAME);
        Cursor cursor = database.rawQuery(sql, new String[]{"%" + name + "%"});
        // Gives the same empty list the loop would; it only closes early.
        if (cursor.getCount() == 0) {
            cursor.close();
            database.close();
            return organizeNameList;
        }
        while (cursor.moveToNext()) {
            String str = cursor.getString(cursor.getColumnIndex(ORGANIZE_NAME));
            // Null or empty names are dropped; duplicates are kept, one per matching row.
            if (!TextUtils.isEmpty(str)) {
                organizeNameList.add(str);
            }
        }
        cursor.close();
        database.close();
        return organizeNameList;
    }

    /**
     * 通过父亲ID查询所有子组织机构
     *
     * @param parentId 父亲ID
     * @return List<OrganizeFrameworkBean>
     */
    public List<OrganizeFrameworkBean> getOrganizeFrameworkByParentId(String parentId) {
        List<OrganizeFrameworkBean> list = new ArrayList<>();
        if (TextUtils.isEmpty(parentId)) {
            return list;
        }
        if (!isExistsTale()) {
            return list;
        }
        SQLiteDatabase database = this.getReadableDatabase();
        //查询条件
        String sql = String.format("select * from  %s where %s in (?) and  %s = 1", TABLE_NAME, PARENT_ORGANIZE_ID, ACTIVE);
        Cursor cursor = database.rawQuery(sql, new String[]{parentId});
        if (cursor.getCount() == 0) {
            cursor.close();
            database.close();
            return list;
        }
        while (cursor.moveToNext()) {
            // Each row becomes a new bean with all fifteen columns copied as strings; _id is not
            // copied, and columns stored as null come back as null.
            OrganizeFrameworkBean org = new OrganizeFrameworkBean();
            org.setTenantId(cursor.getString(cursor.getColumnIndex(TENANT_ID)));
            org.setCompanyId(cursor.getString(cursor.getColumnIndex(COMPANY_ID)));
            org.setParentOrganizeId(cursor.getString(cursor.getColumnIndex(PARENT_ORGANIZE_ID)));
            org.setParentOrganizeName(cursor.getString(cursor.getColumnIndex(PARENT_ORGANIZE_NAME)));
            org.setOrganizeRefId(cursor.getString(cursor.getColumnIndex(ORGANIZEREF_ID)));
            org.setOrganizeId(cursor.getString(cursor.getColumnIndex(ORGANIZE_ID)));
            org.setOrganizeName(cursor.getString(cursor.getColumnIndex(ORGANIZE_NAME)));
            org.setOrganizeType(cursor.getString(cursor.getColumnIndex(ORGANIZE_TYPE)));
            org.setOrganizeTypeValue(cursor.getString(cursor.getColumnIndex(ORGANIZE_TYPE_VALUE)));
            org.setLevelCode(cursor.getString(cursor.getColumnIndex(LEVEL_CODE)));
            org.setLevelName(cursor.getString(cursor.getColumnIndex(LEVEL_NNAE)));
            org.setLevelNumber(cursor.getString(cursor.getColumnIndex(LEVEL_NUMBER)));
            org.setActive(cursor.getString(cursor.getColumnIndex(ACTIVE)));
            org.setInsUser(cursor.getString(cursor.getColumnIndex(INS_USER)));
            org.setInsTime(cursor.getString(cursor.getColumnIndex(INS_TIME)));
            list.add(org);
        }
        cursor.close();
        database.close();
        return list;
    }

    /**
     * 查询
     *
     * @param name 组织机构名称
     * @return List<OrganizeFrameworkBean>
     */
    public List<OrganizeFrameworkBean> selectOrganizeFrameworkByName(String name) {
        List<OrganizeFrameworkBean> list = new ArrayList<>();
        if (TextUtils.isEmpty(name)) {
            return list;
        }
        if (!isExistsTale()) {
            return list;
        }
        SQLiteDatabase database = this.getReadableDatabase();
        //查询条件
        String sql = String.format("select * from  %s where %s in (?) and  %s = 1", TABLE_NAME, ORGANIZE_NAME, ACTIVE);
        Cursor cursor = database.rawQuery(sql, new String[]{name});
        // Logs the name and the unbound SQL text at error level under the literal tag "TAG", not
        // the TAG field.
        Log.e("TAG", name);
        Log.e("TAG", sql);
        if (cursor.getCount() == 0) {
            cursor.close();
            database.close();
            return list;
        }
        while (cursor.moveToNext()) {
            OrganizeFrameworkBean org = new OrganizeFrameworkBean();
            org.setTenantId(cursor.getString(cursor.getColumnIndex(TENANT_ID)));
            org.setCompanyId(cursor.getString(cursor.getColumnIndex(COMPANY_ID)));
            org.setParentOrganizeId(cursor.getString(cursor.getColumnIndex(PARENT_ORGANIZE_ID)));
            org.setParentOrganizeName(cursor.getString(cursor.getColumnIndex(PARENT_ORGANIZE_NAME)));
            org.setOrganizeRefId(cursor.getString(cursor.getColumnIndex(ORGANIZEREF_ID)));
            org.setOrganizeId(cursor.getString(cursor.getColumnIndex(ORGANIZE_ID)));
            org.setOrganizeName(cursor.getString(cursor.getColumnIndex(ORGANIZE_NAME)));
            org.setOrganizeType(cursor.getString(cursor.getColumnIndex(ORGANIZE_TYPE)));
            org.setOrganizeTypeValue(cursor.getString(cursor.getColumnIndex(ORGANIZE_TYPE_VALUE)));
            org.setLevelCode(cursor.getString(cursor.getColumnIndex(LEVEL_CODE)));
            org.setLevelName(cursor.getString(cursor.getColumnIndex(LEVEL_NNAE)));
            org.setLevelNumber(cursor.getString(cursor.getColumnIndex(LEVEL_NUMBER)));
            org.setActive(cursor.getString(cursor.getColumnIndex(ACTIVE)));
            org.setInsUser(cursor.getString(cursor.getColumnIndex(INS_USER)));
            org.setInsTime(cursor.getString(cursor.getColumnIndex(INS_TIME)));
            list.add(org);
        }
        cursor.close();
        database.close();
        return list;
    }

    /**
     * 查询(根据组织机构名称组合利用","号分格)
     *
     * @param names 以","号分格组织机构名称
     * @return List<OrganizeFrameworkBean>
     */
    public List<OrganizeFrameworkBean> selectOrganizeFrameworkByNames(String names) {
        List<OrganizeFrameworkBean> list = new ArrayList<>();
        if (TextUtils.isEmpty(names)) {
            return list;
        }
        if (!isExistsTale()) {
            return list;
        }
        // String.split drops trailing empty pieces but keeps inner ones and spaces. A,,B yields A,
        // an empty string and B, and "A, B" queries A and " B", so names must be given without
        // spaces around the commas.
        String arrName[] = names.split(",");
        // One handle serves every per-name query and is closed once after the loop.
        SQLiteDatabase database = this.getReadableDatabase();
        for (String name : arrName) {
            //查询条件
            String sql = String.format("select * from  %s where %s = ? and  %s = 1", TABLE_NAME, ORGANIZE_NAME, ACTIVE);
            Cursor cursor = database.rawQuery(sql, new String[]{name});
            if (cursor.getCount() == 0) {
                cursor.close();
            }
            while (cursor.moveToNext()) {
                OrganizeFrameworkBean org = new OrganizeFrameworkBean();
                org.setTenantId(cursor.getString(cursor.getColumnIndex(TENANT_ID)));
                org.setCompanyId(cursor.getString(cursor.getColumnIndex(COMPANY_ID)));
                org.setParentOrganizeId(cursor.getString(cursor.getColumnIndex(PARENT_ORGANIZE_ID)));
                org.setParentOrganizeName(cursor.getString(cursor.getColumnIndex(PARENT_ORGANIZE_NAME)));
                org.setOrganizeRefId(cursor.getString(cursor.getColumnIndex(ORGANIZEREF_ID)));
                org.setOrganizeId(cursor.getString(cursor.getColumnIndex(ORGANIZE_ID)));
                org.setOrganizeName(cursor.getString(cursor.getColumnIndex(ORGANIZE_NAME)));
                org.setOrganizeType(cursor.getString(cursor.getColumnIndex(ORGANIZE_TYPE)));
                org.setOrganizeTypeValue(cursor.getString(cursor.getColumnIndex(ORGANIZE_TYPE_VALUE)));
                org.setLevelCode(cursor.getString(cursor.getColumnIndex(LEVEL_CODE)));
                org.setLevelName(cursor.getString(cursor.getColumnIndex(LEVEL_NNAE)));
                org.setLevelNumber(cursor.getString(cursor.getColumnIndex(LEVEL_NUMBER)));
                org.setActive(cursor.getString(cursor.getColumnIndex(ACTIVE)));
                org.setInsUser(cursor.getString(cursor.getColumnIndex(INS_USER)));
                org.setInsTime(cursor.getString(cursor.getColumnIndex(INS_TIME)));
                list.add(org);
            }
            cursor.close();
        }
        database.close();
        return list;
    }

    /**
     * 清空表
     */
    public void clearTable() {
        // Returns silently when the table is missing.
        if (!isExistsTale()) {
            return;
        }
        SQLiteDatabase database = this.getWritableDatabase();
        // Deletes the rows but keeps the table. Because _id is AUTOINCREMENT, SQLite keeps the
        // highest id used: after clearing a table whose last _id was 40, the next insert gets 41.
        database.execSQL("DELETE FROM " + TABLE_NAME);
        database.close();
    }

    /**
     * 判断表是否存在
     *
     * @return true/false
     */
    private boolean isExistsTale() {
        // Lists every table in the file from sqlite_master and compares names with equals, which
        // is case-sensitive. BA_ORGANIZE is created with that exact spelling, so it matches, and
        // the loop stops at the first match.
        SQLiteDatabase database = this.getReadableDatabase();
        String sql = "select name from sqlite_master where type='table';";
        Cursor cursor = database.rawQuery(sql, null);
        boolean isExist = false;
        while (cursor.moveToNext()) {
            String tableName = cursor.getString(0);
            if (tableName.equals(TABLE_NAME)) {
                isExist = true;
                break;
            }
        }
        cursor.close();
        // Closes the helper's shared database, so each caller opens its own handle after this
        // returns.
        database.close();
        return isExist;
    }
}
