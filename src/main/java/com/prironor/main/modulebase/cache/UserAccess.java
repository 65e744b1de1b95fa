package com.prironor.main.modulebase.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.prironor.main.modulebase.entity.bean.UserBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Cache of employees in TA_EMPLOYEE, filled by the login sync. It lives in the shared db_tms_main
 * file, so the table can be missing if another helper created the file; the reader then returns
 * an empty list.
 */
public class UserAccess extends SQLiteOpenHelper {
    private static final String TABLE_NAME = SettingAccess.TA_EMPLOYEE;
    private static final String EMP_ID = "empId"; //员工ID
    private static final String EMP_CODE = "empCode"; //员工编号
    private static final String EMP_NAME = "empName"; //员工名称

    public UserAccess(Context context) {
        super(context, "db_tms_main", null, 1);
    }

    /**
     * Drops TA_EMPLOYEE and recreates it empty. The boolean is never read.
     */
    public UserAccess(Context context, boolean update) {
        super(context, "db_tms_main", null, 1);
        SQLiteDatabase db = this.getWritableDatabase();
        this.onUpgrade(db, 1, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String DB_CREATE = "Create table " + TABLE_NAME + "(_id integer primary key autoincrement,"
                + EMP_ID + " text, "
                + EMP_CODE + " text, "
                + EMP_NAME + " text);";
        db.execSQL(DB_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(" DROP TABLE IF EXISTS " + TABLE_NAME);
        this.onCreate(db);
    }

    /**
     * @param userList 员工列表
     * @Title: insert
     * @Description: 添加多个数据
     */
    public void insert(List<UserBean> userList) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        ContentValues cv = new ContentValues();
        for (UserBean bean : userList) {
            cv.put(EMP_ID, bean.getEmpId());
            cv.put(EMP_CODE, bean.getEmpCode());
            cv.put(EMP_NAME, bean.getEmpName());
            db.insert(TABLE_NAME, null, cv);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
    }

    /**
     * Names of the employees whose code starts with the input or whose name contains it; never
     * null.
     *
     * @param qry 输入的员工编号或名称
     * @Title: queryEmpNameByQry
     * @Description: 查询员工名称
     */
    public List<String> queryEmpNameByQry(String qry) {
        List<String> empNames = new ArrayList<>();
        if (TextUtils.isEmpty(qry) || !isExistsTabel()) {
            return empNames;
        }
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TABLE_NAME, new String[]{EMP_NAME},
                EMP_CODE + " like ? or " + EMP_NAME + " like ?",
                new String[]{qry + "%", "%" + qry + "%"}, null, null, null);
        while (cursor.moveToNext()) {
            String empName = cursor.getString(0);
            if (!TextUtils.isEmpty(empName)) {
                empNames.add(empName);
            }
        }
        cursor.close();
        db.close();
        return empNames;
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
     * @Description: 判断Employee表是否存在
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
