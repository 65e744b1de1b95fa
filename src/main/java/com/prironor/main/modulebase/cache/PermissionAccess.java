package com.prironor.main.modulebase.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.prironor.main.modulebase.entity.bean.HomeMenuPerissionBean;

import java.util.List;

/**
 * Cache of the logged-in user's menu permissions in TA_PERMISSION, rewritten each time the main
 * menu loads. It lives in the shared db_tms_main file, so the table can be missing if another
 * helper created the file; the readers then answer "no permission".
 */
public class PermissionAccess extends SQLiteOpenHelper {
    private static final String TABLE_NAME = SettingAccess.TA_PERMISSION;
    private static final String PERMISSION_CODE = "permissionCode"; //权限代码
    private static final String NAME = "name"; //模块名称

    public PermissionAccess(Context context) {
        super(context, "db_tms_main", null, 1);
    }

    /**
     * Drops TA_PERMISSION and recreates it empty. The boolean is never read.
     */
    public PermissionAccess(Context context, boolean update) {
        super(context, "db_tms_main", null, 1);
        SQLiteDatabase db = this.getWritableDatabase();
        this.onUpgrade(db, 1, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String DB_CREATE = "Create table " + TABLE_NAME + "(_id integer primary key autoincrement,"
                + PERMISSION_CODE + " text, "
                + NAME + " text);";
        db.execSQL(DB_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(" DROP TABLE IF EXISTS " + TABLE_NAME);
        this.onCreate(db);
    }

    /**
     * @param permissionList 权限列表
     * @Title: insert
     * @Description: 添加多个数据
     */
    public void insert(List<HomeMenuPerissionBean> permissionList) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        ContentValues cv = new ContentValues();
        for (HomeMenuPerissionBean bean : permissionList) {
            cv.put(PERMISSION_CODE, bean.getPermissionCode());
            cv.put(NAME, bean.getName());
            db.insert(TABLE_NAME, null, cv);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
    }

    /**
     * @param code 权限代码
     * @Title: hasPermissionByCode
     * @Description: 当前用户是否有该权限
     */
    public boolean hasPermissionByCode(String code) {
        if (TextUtils.isEmpty(code) || !isExistsTabel()) {
            return false;
        }
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TABLE_NAME, new String[]{PERMISSION_CODE}, PERMISSION_CODE + "=?",
                new String[]{code}, null, null, null);
        boolean result = cursor.getCount() > 0;
        cursor.close();
        db.close();
        return result;
    }

    /**
     * Never returns null: a code that is not cached gives a bean whose code and name are "", so
     * getName() can go straight into a request parameter.
     *
     * @param code 权限代码
     * @Title: getPermissionByCode
     * @Description: 根据权限代码查询权限
     */
    public HomeMenuPerissionBean getPermissionByCode(String code) {
        HomeMenuPerissionBean bean = new HomeMenuPerissionBean();
        bean.setPermissionCode("");
        bean.setName("");
        if (TextUtils.isEmpty(code) || !isExistsTabel()) {
            return bean;
        }
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TABLE_NAME, null, PERMISSION_CODE + "=?",
                new String[]{code}, null, null, null);
        if (cursor.moveToFirst()) {
            bean.setPermissionCode(txt(cursor.getString(cursor.getColumnIndex(PERMISSION_CODE))));
            bean.setName(txt(cursor.getString(cursor.getColumnIndex(NAME))));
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
     * @Description: 判断Permission表是否存在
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

    private static String txt(String value) {
        return value == null ? "" : value;
    }
}
