/*
 * Caches template elements in table TA_PRINT_TEMPLATE, one row per element, holding its document
 * code and the element serialised by Gson. insert writes a batch in one transaction,
 * queryByTemplateType parses one code's rows back in insertion order, and clearTable empties the
 * table. Each method opens and closes the database itself, and query and clear first check that
 * the table exists.
 */
package com.prironor.main.moduleprint.template.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.prironor.main.moduleprint.template.entity.PrintTemplate;

import java.util.ArrayList;
import java.util.List;

/**
 * 打印模板缓存 TA_PRINT_TEMPLATE，登录后同步；每行一个模板元素，元素原样存为 JSON。
 * 与其他缓存共用 db_tms_main，表不存在时查询返回空列表。
 */
public class PrintTemplateAccess extends SQLiteOpenHelper {
    private static final String TABLE_NAME = "TA_PRINT_TEMPLATE";
    private static final String TEMPLATE_TYPE = "templateType"; //单据编码
    private static final String TEMPLATE_JSON = "templateJson"; //模板元素
    private final Gson mGson = new Gson();

    public PrintTemplateAccess(Context context) {
        // The database file is shared at version 1, so if another helper created it first, this
        // onCreate never runs and the table may be missing.
        super(context, "db_tms_main", null, 1);
    }

    /**
     * Drops TA_PRINT_TEMPLATE and recreates it empty. The boolean is never read.
     */
    public PrintTemplateAccess(Context context, boolean update) {
        super(context, "db_tms_main", null, 1);
        // Calls onUpgrade directly to drop and recreate the table, whatever state it is in.
        SQLiteDatabase db = this.getWritableDatabase();
        this.onUpgrade(db, 1, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("Create table " + TABLE_NAME + "(_id integer primary key autoincrement,"
                + TEMPLATE_TYPE + " text, "
                + TEMPLATE_JSON + " text);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(" DROP TABLE IF EXISTS " + TABLE_NAME);
        this.onCreate(db);
    }

    /**
     * @param templateList 模板元素
     * @Title: insert
     * @Description: 添加多个数据
     */
    public void insert(List<PrintTemplate> templateList) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        // One ContentValues is reused; each put replaces the previous element's values before the
        // next insert.
        ContentValues cv = new ContentValues();
        for (PrintTemplate template : templateList) {
            cv.put(TEMPLATE_TYPE, template.getTemplateType());
            cv.put(TEMPLATE_JSON, mGson.toJson(template));
            db.insert(TABLE_NAME, null, cv);
        }
        // Marks the batch as committed; endTransaction then writes all rows together.
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
    }

    /**
     * @param templateType 单据编码
     * @Title: queryByTemplateType
     * @Description: 单据的模板元素，按下载顺序；从不为null
     */
    public List<PrintTemplate> queryByTemplateType(String templateType) {
        List<PrintTemplate> list = new ArrayList<>();
        // A missing table yields the empty list instead of a query error.
        if (!isExistsTabel()) {
            return list;
        }
        SQLiteDatabase db = this.getReadableDatabase();
        // Ordered by _id, which is insertion order; BasePrintContent relies on it for drawing
        // order and takes the paper settings from the first element.
        Cursor cursor = db.query(TABLE_NAME, new String[]{TEMPLATE_JSON}, TEMPLATE_TYPE + "=?",
                new String[]{templateType}, null, null, "_id");
        while (cursor.moveToNext()) {
            list.add(mGson.fromJson(cursor.getString(0), PrintTemplate.class));
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * @Title: clearTable
     * @Description: 清空表格
     */
    public void clearTable() {
        if (!isExistsTabel()) {
            return;
        }
        SQLiteDatabase db = this.getWritableDatabase();
        // Deletes the rows but keeps the table, unlike onUpgrade.
        db.execSQL("DELETE FROM " + TABLE_NAME);
        db.close();
    }

    private boolean isExistsTabel() {
        SQLiteDatabase db = this.getReadableDatabase();
        // Parameterised lookup in sqlite_master; any matching row means the table exists.
        Cursor cursor = db.rawQuery("select name from sqlite_master where type='table' and name=?",
                new String[]{TABLE_NAME});
        boolean result = cursor.getCount() > 0;
        cursor.close();
        db.close();
        return result;
    }
}
