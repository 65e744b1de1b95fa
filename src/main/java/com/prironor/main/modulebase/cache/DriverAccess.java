package com.prironor.main.modulebase.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.prironor.main.modulebase.entity.bean.DriverBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Cache of drivers in TA_DRIVER, filled by the login sync. It lives in the shared db_tms_main
 * file, so the table can be missing if another helper created the file; the readers then return
 * empty results.
 */
public class DriverAccess extends SQLiteOpenHelper {
    private static final String TABLE_NAME = SettingAccess.TA_DRIVER;
    private static final String DRIVER_ID = "driverId"; //司机ID
    private static final String DRIVER_NAME = "driverName"; //司机姓名
    private static final String DRIVER_MOBILE = "driverMobile"; //司机手机

    public DriverAccess(Context context) {
        super(context, "db_tms_main", null, 1);
    }

    /**
     * Drops TA_DRIVER and recreates it empty. The boolean is never read.
     */
    public DriverAccess(Context context, boolean update) {
        super(context, "db_tms_main", null, 1);
        SQLiteDatabase db = this.getWritableDatabase();
        this.onUpgrade(db, 1, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String DB_CREATE = "Create table " + TABLE_NAME + "(_id integer primary key autoincrement,"
                + DRIVER_ID + " text, "
                + DRIVER_NAME + " text, "
                + DRIVER_MOBILE + " text);";
        db.execSQL(DB_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(" DROP TABLE IF EXISTS " + TABLE_NAME);
        this.onCreate(db);
    }

    /**
     * @param driverList 司机列表
     * @Title: insert
     * @Description: 添加多个数据
     */
    public void insert(List<DriverBean> driverList) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        ContentValues cv = new ContentValues();
        for (DriverBean bean : driverList) {
            cv.put(DRIVER_ID, bean.getDriverId());
            cv.put(DRIVER_NAME, bean.getDriverName());
            cv.put(DRIVER_MOBILE, bean.getDriverMobile());
            db.insert(TABLE_NAME, null, cv);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
    }

    /**
     * Names containing the input; never null.
     *
     * @param qry 输入的司机姓名
     * @Title: queryDriverName
     * @Description: 查询司机姓名
     */
    public List<String> queryDriverName(String qry) {
        List<String> names = new ArrayList<>();
        if (TextUtils.isEmpty(qry) || !isExistsTabel()) {
            return names;
        }
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TABLE_NAME, new String[]{DRIVER_NAME}, DRIVER_NAME + " like ?",
                new String[]{"%" + qry + "%"}, null, null, null);
        while (cursor.moveToNext()) {
            String name = cursor.getString(0);
            if (!TextUtils.isEmpty(name)) {
                names.add(name);
            }
        }
        cursor.close();
        db.close();
        return names;
    }

    /**
     * Never returns null: an unknown name gives a bean with unset fields.
     *
     * @param driverName 司机姓名
     * @Title: getDriverByName
     * @Description: 根据司机姓名查询司机
     */
    public DriverBean getDriverByName(String driverName) {
        DriverBean bean = new DriverBean();
        if (TextUtils.isEmpty(driverName) || !isExistsTabel()) {
            return bean;
        }
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TABLE_NAME, null, DRIVER_NAME + "=?",
                new String[]{driverName}, null, null, null);
        if (cursor.moveToFirst()) {
            bean.setDriverId(cursor.getString(cursor.getColumnIndex(DRIVER_ID)));
            bean.setDriverName(cursor.getString(cursor.getColumnIndex(DRIVER_NAME)));
            bean.setDriverMobile(cursor.getString(cursor.getColumnIndex(DRIVER_MOBILE)));
        }
        cursor.close();
        db.close();
        return bean;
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
        db.execSQL("DELETE FROM " + TABLE_NAME);
        db.close();
    }

    /**
     * @Title: isExistsTabel
     * @Description: 判断Driver表是否存在
     */
    private boolean isExistsTabel() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("select name from sqlite_master where type='table' and name=?",
                new String[]{TABLE_NAME});
        boolean result = cursor.getCount() > 0;
        cursor.close();
        db.close();
        return result;
    }
}
