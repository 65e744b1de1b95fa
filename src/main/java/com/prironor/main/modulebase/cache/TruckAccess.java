/*
 * SQLiteOpenHelper for the truck table in the db_tms_main file. insert adds rows from TruckBeans
 * in one transaction, queryTruckCodeList and queryTruckByTruckCode read them back by truck code,
 * and clearTable empties the table. Each of these first checks sqlite_master for the table and, if
 * it is absent, returns an empty result instead of failing. The data methods open the database and
 * close it before returning.
 */
package com.prironor.main.modulebase.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.prironor.main.modulebase.entity.bean.TruckBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Cache of trucks in TA_TRUCK, filled by the login sync. It lives in the shared db_tms_main file,
 * so the table can be missing if another helper created the file; the readers then return empty
 * results.
 */
public class TruckAccess extends SQLiteOpenHelper {
    private static final String TABLE_NAME = SettingAccess.TA_TRUCK;
    private static final String TRUCK_CODE = "truckCode"; //车牌号
    private static final String TRUCK_TYPE_NAME = "truckTypeName"; //车型名称
    private static final String DRIVER_NAME = "driverName"; //司机姓名
    private static final String DRIVER_MOBILE = "driverMobile"; //司机手机
    private static final String OWNER_TYPE = "ownerType"; //归属类型

    /**
     * onCreate runs only if this helper is the one that first creates db_tms_main; otherwise the
     * truck table exists only if something else made it.
     */
    public TruckAccess(Context context) {
        super(context, "db_tms_main", null, 1);
    }

    /**
     * Drops TA_TRUCK and recreates it empty. The boolean is never read.
     */
    public TruckAccess(Context context, boolean update) {
        super(context, "db_tms_main", null, 1);
        SQLiteDatabase db = this.getWritableDatabase();
        // onUpgrade does not read the version arguments; this call just drops and recreates the
        // table, erasing all cached trucks.
        this.onUpgrade(db, 1, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // All columns are text, including ownerType; only _id is unique, so the same truck code
        // can be stored more than once.
        String DB_CREATE = "Create table " + TABLE_NAME + "(_id integer primary key autoincrement,"
                + TRUCK_CODE + " text, "
                + TRUCK_TYPE_NAME + " text, "
                + DRIVER_NAME + " text, "
                + DRIVER_MOBILE + " text, "
                + OWNER_TYPE + " text);";
        db.execSQL(DB_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(" DROP TABLE IF EXISTS " + TABLE_NAME);
        this.onCreate(db);
    }

    /**
     * @param truckList 车辆列表
     * @Title: insert
     * @Description: 添加多个数据
     */
    public void insert(List<TruckBean> truckList) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        // One ContentValues is reused for every row; each bean sets all five keys, so no value
        // carries over from the previous row. An empty list commits an empty transaction.
        ContentValues cv = new ContentValues();
        for (TruckBean bean : truckList) {
            cv.put(TRUCK_CODE, bean.getTruckCode());
            cv.put(TRUCK_TYPE_NAME, bean.getTruckTypeName());
            cv.put(DRIVER_NAME, bean.getDriverName());
            cv.put(DRIVER_MOBILE, bean.getDriverMobile());
            cv.put(OWNER_TYPE, bean.getOwnerType());
            db.insert(TABLE_NAME, null, cv);
        }
        // Without setTransactionSuccessful, endTransaction would roll back every insert.
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
    }

    /**
     * Truck codes containing the input; never null.
     *
     * @param qry 输入的车牌号
     * @Title: queryTruckCodeList
     * @Description: 查询车牌号
     */
    public List<String> queryTruckCodeList(String qry) {
        List<String> truckCodes = new ArrayList<>();
        if (TextUtils.isEmpty(qry) || !isExistsTabel()) {
            return truckCodes;
        }
        SQLiteDatabase db = this.getReadableDatabase();
        // The input is wrapped in % for LIKE, e.g. "A12" matches "XA123"; a % or _ typed by the
        // user also acts as a wildcard.
        Cursor cursor = db.query(TABLE_NAME, new String[]{TRUCK_CODE}, TRUCK_CODE + " like ?",
                new String[]{"%" + qry + "%"}, null, null, null);
        while (cursor.moveToNext()) {
            String truckCode = cursor.getString(0);
            // Null or empty codes are dropped, so the list can be shorter than the number of
            // matching rows.
            if (!TextUtils.isEmpty(truckCode)) {
                truckCodes.add(truckCode);
            }
        }
        cursor.close();
        db.close();
        return truckCodes;
    }

    /**
     * Never returns null: an unknown code gives a bean with unset fields.
     *
     * @param truckCode 车牌号
     * @Title: queryTruckByTruckCode
     * @Description: 根据车牌号查询车辆
     */
    public TruckBean queryTruckByTruckCode(String truckCode) {
        TruckBean bean = new TruckBean();
        if (TextUtils.isEmpty(truckCode) || !isExistsTabel()) {
            return bean;
        }
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TABLE_NAME, null, TRUCK_CODE + "=?",
                new String[]{truckCode}, null, null, null);
        // Only the first row is read; with duplicate codes the others are ignored, and with no
        // match the bean stays unset.
        if (cursor.moveToFirst()) {
            bean.setTruckCode(cursor.getString(cursor.getColumnIndex(TRUCK_CODE)));
            bean.setTruckTypeName(cursor.getString(cursor.getColumnIndex(TRUCK_TYPE_NAME)));
            bean.setDriverName(cursor.getString(cursor.getColumnIndex(DRIVER_NAME)));
            bean.setDriverMobile(cursor.getString(cursor.getColumnIndex(DRIVER_MOBILE)));
            bean.setOwnerType(cursor.getString(cursor.getColumnIndex(OWNER_TYPE)));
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
        // Without this check, DELETE on a missing table would throw.
        if (!isExistsTabel()) {
            return;
        }
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM " + TABLE_NAME);
        db.close();
    }

    /**
     * @Title: isExistsTabel
     * @Description: 判断Truck表是否存在
     */
    private boolean isExistsTabel() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("select name from sqlite_master where type='table' and name=?",
                new String[]{TABLE_NAME});
        // The database opened here is closed before returning, so each reader that calls this
        // opens the database twice.
        boolean result = cursor.getCount() > 0;
        cursor.close();
        db.close();
        return result;
    }
}
