/*
 * SQLite helper for dictionary entries grouped by type code, kept in the same db_tms_main file as
 * the configuration table. A list of beans is written in one transaction after making sure the
 * table exists. The query methods look rows up by type code, by dictionary code, or by type code
 * plus name. Each read first calls isExistsTabel, which opens and closes a connection of its own,
 * then opens another for the query and closes it before returning. Most reads return null for a
 * missing table or no match, while queryDictionaryByTypeCode returns an empty list in those cases.
 */
package com.prironor.main.modulebase.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.google.gson.Gson;
import com.prironor.main.modulebase.entity.bean.DictionaryBean;

import java.util.ArrayList;
import java.util.List;

public class DictionaryAccess extends SQLiteOpenHelper {
    /**
     * Used both to create the table and to find it in sqlite_master, so the existence check
     * matches the created name exactly.
     */
    private static String TABLE_NAME = "BA_DICTIONARY";
    private static final String TENANT_ID = "tenantId"; //租户ID
    private static final String COMPANY_ID = "companyId"; //公司ID
    private static final String TYPE_CODE = "type_code"; //字典类型代码
    private static final String DICTIONARY_ID = "dictionary_id"; //字典类型流水号
    private static final String DICTIONARY_CODE = "dictionary_code"; //字典编码
    private static final String DICTIONARY_NAME = "dictionary_name"; //字典名称
    private static final String SORT_CODE = "sort_code"; //排序编码
    private static final String REMARK = "remark"; //备注
    private static final String ACTIVE = "active"; //是否启用

    private static final String TEXT = " text, ";

    public DictionaryAccess(Context context) {
        super(context, "db_tms_main", null, 1);
    }

    /**
     * The flag is not read; this constructor runs onUpgrade at once, leaving an empty
     * BA_DICTIONARY table.
     */
    public DictionaryAccess(Context context, boolean update) {
        super(context, "db_tms_main", null, 1);
        SQLiteDatabase db = this.getWritableDatabase();
        this.onUpgrade(db, 1, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String DB_CREATE = "Create table " + TABLE_NAME + "(_id integer primary key autoincrement,"
                + TENANT_ID + TEXT
                + COMPANY_ID + TEXT
                + TYPE_CODE + TEXT
                + DICTIONARY_ID + TEXT
                + DICTIONARY_CODE + TEXT
                + DICTIONARY_NAME + TEXT
                + SORT_CODE + TEXT
                + REMARK + TEXT
                + ACTIVE + " text);";
        db.execSQL(DB_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping first lets onCreate's plain CREATE TABLE succeed, since that statement has no
        // IF NOT EXISTS.
        db.execSQL(" DROP TABLE IF EXISTS " + TABLE_NAME);
        this.onCreate(db);
    }

    /**
     * @param _DictionaryList （参数结构体DictionaryBean List）
     * @Title: insert
     * @Description: 添加多个数据
     */
    public void insert(List<DictionaryBean> _DictionaryList) {
        // The check runs before db is taken, because isExistsTabel closes the database object it
        // gets from this same helper.
        boolean exists = isExistsTabel();
        SQLiteDatabase db = this.getWritableDatabase();
        // A db_tms_main made by another helper lacks this table, so it is made before the rows go in.
        if (!exists) {
            onCreate(db);
        }
        db.beginTransaction();
        // One ContentValues object serves every row; all nine keys are rewritten on each pass, so
        // a null field still replaces the previous row's value.
        ContentValues cv = new ContentValues();
        for (DictionaryBean _DictionaryBean : _DictionaryList) {
            // Each bean is serialised to JSON only for this log line, once per row.
            Log.i("insert", "---insert:" + new Gson().toJson(_DictionaryBean));
            cv.put(TENANT_ID, _DictionaryBean.getTenantId());
            cv.put(COMPANY_ID, _DictionaryBean.getCompanyId());
            cv.put(TYPE_CODE, _DictionaryBean.getTypeCode());
            cv.put(DICTIONARY_ID, _DictionaryBean.getDictionaryId());
            cv.put(DICTIONARY_CODE, _DictionaryBean.getDictionaryCode());
            cv.put(DICTIONARY_NAME, _DictionaryBean.getDictionaryName());
            cv.put(SORT_CODE, _DictionaryBean.getSortCode());
            cv.put(REMARK, _DictionaryBean.getRemark());
            cv.put(ACTIVE, _DictionaryBean.getActive());
            db.insert(TABLE_NAME, null, cv);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
    }

    /**
     * @param _typeCode 查询字典信息
     * @Title: query
     * @Description: 查询----获取数据
     */
    public List<DictionaryBean> query(String _typeCode) {
        // Returns null, not the empty list, when the table is missing or the type has no rows;
        // AccessUtil.getTruckTypeCodeIndexByName checks for that null.
        List<DictionaryBean> _DictionaryList = new ArrayList<>();
        if (!isExistsTabel()) {
            return null;
        }
        SQLiteDatabase db = this.getReadableDatabase();

        StringBuilder selectSql = new StringBuilder();
        selectSql.append("select * from ").append(TABLE_NAME).append(" where ").append(TYPE_CODE).append(" =? ");

        Cursor cursor = db.rawQuery(selectSql.toString(), new String[]{_typeCode});
        if (cursor.getCount() == 0) {
            cursor.close();
            db.close();
            return null;
        }
        // Only the type code, id, code and name are copied; tenant, company, sort code, remark and
        // active stay unset, and there is no ORDER BY, so rows come in whatever order SQLite
        // returns them.
        while (cursor.moveToNext()) {
            DictionaryBean _DictionaryBean = new DictionaryBean();
            _DictionaryBean.setTypeCode(cursor.getString(cursor.getColumnIndex(TYPE_CODE)));
            _DictionaryBean.setDictionaryId(cursor.getString(cursor.getColumnIndex(DICTIONARY_ID)));
            _DictionaryBean.setDictionaryCode(cursor.getString(cursor.getColumnIndex(DICTIONARY_CODE)));
            _DictionaryBean.setDictionaryName(cursor.getString(cursor.getColumnIndex(DICTIONARY_NAME)));
            _DictionaryList.add(_DictionaryBean);
        }
        cursor.close();
        db.close();
        return _DictionaryList;
    }

    /**
     * @param _typeCode 查询字典信息
     * @Title: queryDictionaryName
     * @Description: 查询字典代码对应的名称
     */
    public List<String> queryDictionaryName(String _typeCode) {
        // With matching rows this returns a mutable ArrayList of names, which lets AccessUtil
        // insert its placeholder at the front; with none it returns null.
        List<String> _DictionaryNameList = new ArrayList<>();
        if (!isExistsTabel()) {
            return null;
        }
        SQLiteDatabase db = this.getReadableDatabase();
        StringBuilder selectSql = new StringBuilder();
        selectSql.append("select * from ").append(TABLE_NAME).append(" where ").append(TYPE_CODE).append(" =? ");
        Cursor cursor = db.rawQuery(selectSql.toString(), new String[]{_typeCode});
        if (cursor.getCount() == 0) {
            cursor.close();
            db.close();
            return null;
        }
        while (cursor.moveToNext()) {
            _DictionaryNameList.add(cursor.getString(cursor.getColumnIndex(DICTIONARY_NAME)));
        }
        cursor.close();
        db.close();
        return _DictionaryNameList;
    }

    /**
     * @param _DictionaryCode 查询字典信息
     * @Title: queryByDictionaryCode
     * @Description: 查询----获取数据
     */
    public DictionaryBean queryByDictionaryCode(String _DictionaryCode) {
        DictionaryBean _DictionaryBean = new DictionaryBean();
        if (!isExistsTabel()) {
            return null;
        }
        SQLiteDatabase db = this.getReadableDatabase();

        StringBuilder selectSql = new StringBuilder();
        // The code is matched across all type codes, so the same code stored under two types
        // matches both rows.
        selectSql.append(String.format("select  * from %s where %s=? ", TABLE_NAME, DICTIONARY_CODE));

        Cursor cursor = db.rawQuery(selectSql.toString(), new String[]{_DictionaryCode});
        if (cursor.getCount() == 0) {
            cursor.close();
            db.close();
            return null;
        }
        // The loop keeps overwriting one bean, so with several matches the last row read supplies
        // the values.
        while (cursor.moveToNext()) {
            _DictionaryBean.setTypeCode(cursor.getString(cursor.getColumnIndex(TYPE_CODE)));
            _DictionaryBean.setDictionaryId(cursor.getString(cursor.getColumnIndex(DICTIONARY_ID)));
            _DictionaryBean.setDictionaryCode(cursor.getString(cursor.getColumnIndex(DICTIONARY_CODE)));
            _DictionaryBean.setDictionaryName(cursor.getString(cursor.getColumnIndex(DICTIONARY_NAME)));
        }
        cursor.close();
        db.close();
        return _DictionaryBean;
    }

    /**
     * @param _dictionaryName 字典名称
     * @param _typeCode       字典类型代码
     * @Title: queryByName
     * @Description: 根据类型代码和名称查询字典
     */
    public DictionaryBean queryByName(String _dictionaryName, String _typeCode) {
        // Both the type code and the name must match exactly; as in queryByDictionaryCode, several
        // matches leave the last row's values.
        DictionaryBean _DictionaryBean = new DictionaryBean();
        if (!isExistsTabel()) {
            return null;
        }
        SQLiteDatabase db = this.getReadableDatabase();

        StringBuilder selectSql = new StringBuilder();
        selectSql.append(String.format("select  * from %s where %s=? and %s=?", TABLE_NAME, TYPE_CODE, DICTIONARY_NAME));

        Cursor cursor = db.rawQuery(selectSql.toString(), new String[]{_typeCode, _dictionaryName});
        if (cursor.getCount() == 0) {
            cursor.close();
            db.close();
            return null;
        }
        while (cursor.moveToNext()) {
            _DictionaryBean.setTypeCode(cursor.getString(cursor.getColumnIndex(TYPE_CODE)));
            _DictionaryBean.setDictionaryId(cursor.getString(cursor.getColumnIndex(DICTIONARY_ID)));
            _DictionaryBean.setDictionaryCode(cursor.getString(cursor.getColumnIndex(DICTIONARY_CODE)));
            _DictionaryBean.setDictionaryName(cursor.getString(cursor.getColumnIndex(DICTIONARY_NAME)));
        }
        cursor.close();
        db.close();
        return _DictionaryBean;
    }

    /**
     * @param _typeCode       字典类型代码
     * @param _dictionaryName 字典名称
     * @Title: queryDictionaryCodeByName
     * @Description: 根据名称查询字典编码
     */
    public String queryDictionaryCodeByName(String _typeCode, String _dictionaryName) {
        if (!isExistsTabel()) {
            return null;
        }
        SQLiteDatabase db = this.getReadableDatabase();

        StringBuilder selectSql = new StringBuilder();
        selectSql.append(String.format("select  * from %s where %s=? and %s=?", TABLE_NAME, TYPE_CODE,DICTIONARY_NAME));

        Cursor cursor = db.rawQuery(selectSql.toString(), new String[]{_typeCode, _dictionaryName});
        if (cursor.getCount() == 0) {
            cursor.close();
            db.close();
            return null;
        }

        String dictionaryCode = "";
        // With several matching rows, the code from the last row read is the one returned.
        while (cursor.moveToNext()) {
            dictionaryCode = cursor.getString(cursor.getColumnIndex(DICTIONARY_CODE));
        }
        cursor.close();
        db.close();
        return dictionaryCode;
    }

    /**
     * @Title: clearTable
     * @Description: 清空表格
     *
     */
    public void clearTable() {
        // Deletes the rows only; the table and its schema remain, unlike after onUpgrade.
        if (!isExistsTabel()) {
            return;
        }
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = "DELETE FROM " + TABLE_NAME;
        db.execSQL(sql);
        db.close();
    }

    /**
     * @Title: isExistsTabel
     * @Description: 判断Dictionary表是否存在
     *
     */
    private boolean isExistsTabel() {
        boolean result = false;
        SQLiteDatabase db = this.getReadableDatabase();
        // Reads every table name from sqlite_master and stops at the first exact match.
        String sql = "select name from sqlite_master where type='table';";
        Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            String name = cursor.getString(0);
            if (name.equals(TABLE_NAME)) {
                result = true;
                break;
            }
        }
        cursor.close();
        db.close();
        return result;
    }

    /**
     * @param _typeCode 查询字典信息
     * @Title: queryDictionaryByTypeCode
     * @Description: 查询----获取数据
     */
    public List<DictionaryBean> queryDictionaryByTypeCode(String _typeCode) {
        // Callers always get a non-null list: a missing table, no rows or an exception each give
        // the list as built so far, which is empty in the first two cases.
        List<DictionaryBean> _DictionaryList = new ArrayList<>();
        if (!isExistsTabel()){
            return _DictionaryList;
        }
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = this.getReadableDatabase();
            StringBuilder selectSql = new StringBuilder();
            selectSql.append("select * from ").append(TABLE_NAME).append(" where ").append(TYPE_CODE).append(" =? ");

            cursor = db.rawQuery(selectSql.toString(), new String[]{_typeCode});
            if (cursor.getCount() == 0) {
                return _DictionaryList;
            }
            while (cursor.moveToNext()) {
                DictionaryBean _DictionaryBean = new DictionaryBean();
                _DictionaryBean.setDictionaryName(cursor.getString(cursor.getColumnIndex(DICTIONARY_NAME)));
                _DictionaryBean.setDictionaryCode(cursor.getString(cursor.getColumnIndex(DICTIONARY_CODE)));
                _DictionaryBean.setTypeCode(cursor.getString(cursor.getColumnIndex(TYPE_CODE)));
                _DictionaryBean.setDictionaryId(cursor.getString(cursor.getColumnIndex(DICTIONARY_ID)));
                _DictionaryList.add(_DictionaryBean);
            }
        } catch (Exception e) {
            return _DictionaryList;
        } finally {
            // The finally block runs on every exit, including the early and exception returns, so
            // the cursor and database are closed on each of them.
            if (cursor != null) {
                cursor.close();
            }
            if (db!=null){
                db.close();
            }

        }
        return _DictionaryList;
    }
}
