/*
 * SQLite helper for a local table of system configuration parameters keyed by parameter code, kept
 * in the db_tms_main file. Rows come in through the single and list insert methods, each run in
 * its own transaction, and are read back either as an integer value or as a bean holding the five
 * value columns. Each public method opens the database and closes it again before it returns. The
 * two-argument constructor and onUpgrade drop and recreate the table, discarding every stored
 * parameter, whereas clearTable deletes the rows but keeps the schema.
 */
package com.prironor.main.modulebase.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.prironor.main.core.util.CommonUtil;
import com.prironor.main.core.util.log.LogUtils;
import com.prironor.main.modulebase.entity.bean.ConfigSystemBean;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.List;

public class ConfigSystemAccess extends SQLiteOpenHelper {
    /**
     * Every statement uses this table name. The column constants below serve as ContentValues keys
     * and as cursor column names, so renaming one changes both the schema and all lookups.
     */
    private static String TABLE_NAME = "ta_config_system";
    private static final String PARAM_ID = "paramId"; //主键
    private static final String TENANT_ID = "tenantId"; //租户ID
    private static final String COMPANY_ID = "companyId"; //公司ID
    private static final String PARAM_CODE = "paramCode"; //参数代码
    private static final String PARAM_NO = "paramNo"; //参数序号
    private static final String PARAM_VALUE = "paramValue"; //参数值
    private static final String PARAM_VALUE1 = "paramValue1"; //参数值1
    private static final String PARAM_VALUE2 = "paramValue2"; //参数值2
    private static final String PARAM_VALUE3 = "paramValue3"; //参数值3
    private static final String PARAM_VALUE4 = "paramValue4"; //参数值4
    private static final String PARAM_DESC = "paramDesc"; //参数描述
    private static final String ALLOW_EDIT = "allowEdit"; //是否允许修改
    private static final String INS_USER = "insUser"; //创建人

    /**
     * Column type plus separator, so each concatenation in onCreate yields "name text, " and only
     * the last column closes the statement.
     */
    private static final String TEXT = " text, ";

    /**
     * The file name and version 1 are shared with DictionaryAccess, so onCreate runs only for
     * whichever helper opens a fresh file first.
     */
    public ConfigSystemAccess(Context context) {
        super(context, "db_tms_main", null, 1);
    }

    /**
     * The update flag is not read; building with it opens the database for writing and runs
     * onUpgrade, which drops this table and recreates it empty.
     */
    public ConfigSystemAccess(Context context, boolean update) {
        super(context, "db_tms_main", null, 1);
        SQLiteDatabase db = this.getWritableDatabase();
        this.onUpgrade(db, 1, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Apart from the auto-increment _id, every column is text, including paramNo and
        // allowEdit.
        String DB_CREATE = "Create table " + TABLE_NAME + "(_id integer primary key autoincrement,"
                + PARAM_ID + TEXT
                + TENANT_ID + TEXT
                + COMPANY_ID + TEXT
                + PARAM_CODE + TEXT
                + PARAM_NO + TEXT
                + PARAM_VALUE + TEXT
                + PARAM_VALUE1 + TEXT
                + PARAM_VALUE2 + TEXT
                + PARAM_VALUE3 + TEXT
                + PARAM_VALUE4 + TEXT
                + PARAM_DESC + TEXT
                + ALLOW_EDIT + TEXT
                + INS_USER + " text);";
        db.execSQL(DB_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The version arguments are ignored: any call wipes the table and rebuilds it with the
        // current schema.
        db.execSQL(" DROP TABLE IF EXISTS " + TABLE_NAME);
        this.onCreate(db);
    }

    /**
     * @param _ConfigSystemBean （参数结构体ConfigSystemBean）
     * @Title: insert
     * @Description: 添加单个数据
     */
    public void insert(ConfigSystemBean _ConfigSystemBean) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The insert runs inside a transaction; setTransactionSuccessful before endTransaction is
        // what commits the row, and the close afterwards releases the handle.
        db.beginTransaction();
        ContentValues cv = new ContentValues();
        cv.put(PARAM_ID, _ConfigSystemBean.getParamId());
        cv.put(TENANT_ID, _ConfigSystemBean.getTenantId());
        cv.put(COMPANY_ID, _ConfigSystemBean.getCompanyId());
        cv.put(PARAM_CODE, _ConfigSystemBean.getParamCode());
        cv.put(PARAM_NO, _ConfigSystemBean.getParamNo());
        cv.put(PARAM_VALUE, _ConfigSystemBean.getParamValue());
        cv.put(PARAM_VALUE1, _ConfigSystemBean.getParamValue1());
        cv.put(PARAM_VALUE2, _ConfigSystemBean.getParamValue2());
        cv.put(PARAM_VALUE3, _ConfigSystemBean.getParamValue3());
        cv.put(PARAM_VALUE4, _ConfigSystemBean.getParamValue4());
        cv.put(PARAM_DESC, _ConfigSystemBean.getParamDesc());
        cv.put(ALLOW_EDIT, _ConfigSystemBean.getAllowEdit());
        cv.put(INS_USER, _ConfigSystemBean.getInsUser());

        db.insert(TABLE_NAME, null, cv);
        LogUtils.i(TABLE_NAME, "---insert:" + _ConfigSystemBean.getParamDesc()+_ConfigSystemBean.getParamValue());
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
    }

    /**
     * @param _ConfigSystemList （参数结构体ConfigSystemBean List）
     * @Title: insert
     * @Description: 添加多个数据
     */
    public void insert(List<ConfigSystemBean> _ConfigSystemList) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        // One ContentValues object is reused for every bean; all thirteen keys are written on each
        // pass, so no value carries over from the previous row.
        ContentValues cv = new ContentValues();
        for (ConfigSystemBean _ConfigSystemBean : _ConfigSystemList) {
            cv.put(PARAM_ID, _ConfigSystemBean.getParamId());
            cv.put(TENANT_ID, _ConfigSystemBean.getTenantId());
            cv.put(COMPANY_ID, _ConfigSystemBean.getCompanyId());
            cv.put(PARAM_CODE, _ConfigSystemBean.getParamCode());
            cv.put(PARAM_NO, _ConfigSystemBean.getParamNo());
            cv.put(PARAM_VALUE, _ConfigSystemBean.getParamValue());
            cv.put(PARAM_VALUE1, _ConfigSystemBean.getParamValue1());
            cv.put(PARAM_VALUE2, _ConfigSystemBean.getParamValue2());
            cv.put(PARAM_VALUE3, _ConfigSystemBean.getParamValue3());
            cv.put(PARAM_VALUE4, _ConfigSystemBean.getParamValue4());
            cv.put(PARAM_DESC, _ConfigSystemBean.getParamDesc());
            cv.put(ALLOW_EDIT, _ConfigSystemBean.getAllowEdit());
            cv.put(INS_USER, _ConfigSystemBean.getInsUser());
            db.insert(TABLE_NAME, null, cv);
        }
        // The whole list commits once here, keeping all the row inserts in a single write instead
        // of one commit per row.
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
    }


    /**
     * @param paramCode 查询配置信息
     * @Title: queryParamValue
     * @Description: 查询----获取数据
     */
    public int queryParamValue(String paramCode) {
        // -1 is returned for a missing row, an empty value and any exception, including a value
        // that does not parse as an int after CommonUtil.judgmentCostValue.
        int value = -1;
        try {
            SQLiteDatabase db = this.getReadableDatabase();

            StringBuilder selectSql = new StringBuilder();
            selectSql.append("select * from ").append(TABLE_NAME).append(" where ").append(PARAM_CODE).append(" =? ");

            Cursor cursor = db.rawQuery(selectSql.toString(), new String[]{paramCode});
            // Only the first row with this code is read; any later rows with the same code are
            // ignored.
            if(cursor.moveToFirst()){
                String txtValue;
                txtValue = cursor.getString(cursor.getColumnIndex(PARAM_VALUE));
                if(txtValue!=null&&txtValue.length()>0){
                    String judgmentValue = CommonUtil.judgmentCostValue(txtValue);
                    value = Integer.parseInt(judgmentValue);
                }
            }
            cursor.close();
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }
        return value;
    }
    /**
     * @param paramCode 查询配置信息
     * @Title: query
     * @Description: 查询----获取数据
     */
    public ConfigSystemBean query(String paramCode) {
        // A fresh bean comes back even when no row matches or the query fails, so callers get
        // empty fields rather than null. Only the five value columns are filled, each passed
        // through CommonUtil.judgmentTxtValue.
        ConfigSystemBean _ConfigSystemBean = new ConfigSystemBean();
        String txtValue;
        try {
            SQLiteDatabase db = this.getReadableDatabase();

            StringBuilder selectSql = new StringBuilder();
            selectSql.append("select * from ").append(TABLE_NAME).append(" where ").append(PARAM_CODE).append(" =? ");

            Cursor cursor = db.rawQuery(selectSql.toString(), new String[]{paramCode});
            if(cursor.moveToFirst()){
                txtValue = cursor.getString(cursor.getColumnIndex(PARAM_VALUE));
                _ConfigSystemBean.setParamValue(CommonUtil.judgmentTxtValue(txtValue));

                txtValue = cursor.getString(cursor.getColumnIndex(PARAM_VALUE1));
                _ConfigSystemBean.setParamValue1(CommonUtil.judgmentTxtValue(txtValue));

                txtValue = cursor.getString(cursor.getColumnIndex(PARAM_VALUE2));
                _ConfigSystemBean.setParamValue2(CommonUtil.judgmentTxtValue(txtValue));

                txtValue = cursor.getString(cursor.getColumnIndex(PARAM_VALUE3));
                _ConfigSystemBean.setParamValue3(CommonUtil.judgmentTxtValue(txtValue));

                txtValue = cursor.getString(cursor.getColumnIndex(PARAM_VALUE4));
                _ConfigSystemBean.setParamValue4(CommonUtil.judgmentTxtValue(txtValue));
            }
            cursor.close();
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }
        return _ConfigSystemBean;
    }

    /**
     * @Title: clearTable
     * @Description: 清空表格
     *
     */
    public void clearTable() {
        // The existence check keeps a DELETE from running against a database where this table was
        // never created, which SQLite would reject.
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
     * @Description: 判断ConfigSystem表是否存在
     *
     */
    private boolean isExistsTabel() {
        boolean result = false;
        SQLiteDatabase db = this.getReadableDatabase();
        // Lists every table in the file and compares each name exactly, case included, with
        // TABLE_NAME.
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
}
