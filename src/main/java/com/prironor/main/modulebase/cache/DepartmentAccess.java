/*
 * Caches department records in a local SQLite table and reads them back as DepartmentBean objects
 * or as lists of department names. The helper opens the database db_tms_main at version 1.
 * onCreate builds TA_DEPARTMENT with one text column per bean field, and onUpgrade drops and
 * rebuilds it; the two-argument constructor also calls onUpgrade. Writes go through insert, which
 * appends rows in one transaction, so callers that want a fresh cache call clearTable first. Each
 * read returns an empty result when the table is missing. The bean-returning reads turn empty text
 * into "" or "0" through judgmentTxtValue and judgmentCostValue. Each method closes the database
 * it opened before returning.
 */
package com.prironor.main.modulebase.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.prironor.main.core.util.pinyin.PinYin;
import com.prironor.main.modulebase.entity.bean.DepartmentBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Every column name is an instance constant used in three places: the schema in onCreate, the puts
 * in insert and the getColumnIndex reads in the query methods. Adding or renaming a column means
 * changing all three. The version passed to super stays 1, so an installed table keeps its old
 * columns until it is dropped through onUpgrade, which the clearing constructor triggers.
 */
public class DepartmentAccess extends SQLiteOpenHelper {


    /**
     * 部门ID
     */
    private final String DEPT_ID = "deptId";
    /**
     * 租户ID
     */
    private final String TENANT_ID = "tenantId";
    /**
     * 机构ID
     */
    private final String COMPANY_ID = "companyId";
    /**
     * 品牌ID
     */
    private final String BRAND_ID = "brandId";
    /**
     * 承包ID
     */
    private final String LC_ID = "lcId";
    /**
     * 部门编号
     */
    private final String DEPT_NO = "deptNo";
    /**
     * 部门名称
     */
    private final String DEPT_NAME = "deptName";
    /**
     * 打印名称
     */
    private final String PRINT_NAME = "printName";
    /**
     * 拼购查询字符
     */
    private final String DEPT_QRY = "deptQryChar";
    /**
     * 部门类型
     */
    private final String DEPT_TYPE_CODE = "deptTypeCode";
    /**
     * 部门类型名称
     */
    private final String DEPT_TYPE_NAME = "deptTypeName";
    /**
     * 上级部门ID
     */
    private final String PARENT_DEPT_ID = "parentDeptId";
    /**
     * 上级部门名称
     */
    private final String PARENT_DEPT_NAME = "parentDeptName";
    /**
     * 卸货场地名称
     */
    private final String DISC_PLACE_NAME = "discPlaceName";
    /**
     * 卸货场地ID
     */
    private final String DISC_PLACE_ID = "discPlaceId";
    /**
     * 同城数目
     */
    private final String SAME_NUM = "sameNum";
    /**
     * 银行名称
     */
    private final String BANK_NAME = "bankName";
    /**
     * 银行账号
     */
    private final String BANK_ACCOUNT = "bankAccount";
    /**
     * 微信账号
     */
    private final String WEXIN_ACCOUNT = "weixinAccount";
    /**
     * 支付宝账号
     */
    private final String ALIBABA_ACCOUNT = "alibabaAccount";
    /**
     * 部门电话
     */
    private final String DEPT_TEL = "deptTel";
    /**
     * 部门手机号
     */
    private final String DEPT_MOBILE = "deptMobile";
    /**
     * 部门地址
     */
    private final String DEPT_ADDR = "deptAddr";
    /**
     * 部门图片
     */
    private final String DEPT_PIC = "deptPic";
    /**
     * 短信号码
     */
    private final String MESSAGE_MOBILE = "messageMobile";
    /**
     * 短信地址
     */
    private final String MESSAGE_ADDR = "messageAddr";
    /**
     * 省份
     */
    private final String PROVINCE = "province";
    /**
     * 城市
     */
    private final String CITY = "city";
    /**
     * 区县
     */
    private final String DISCTRICT = "district";
    /**
     * 镇
     */
    private final String TOWN = "town";
    /**
     * 经度
     */
    private final String XLONG = "xLong";
    /**
     * 纬度
     */
    private final String YLATI = "yLati";
    /**
     * 是否需要中转
     */
    private final String NEED_MIDWAY = "needMidway";
    /**
     * 封顶金额
     */
    private final String CLOAS_AMOUNT = "closeAmount";
    /**
     * 状态
     */
    private final String DEPT_STATUS = "deptStatus";
    /**
     * 月结权限
     */
    private final String PERMISSION_MONTH = "permissionMouth";
    /**
     * 回单权限
     */
    private final String PERMISSION_HD = "permissionHd";
    /**
     * 异件权限
     */
    private final String PERMISSION_YJ = "permissionYj";
    /**
     * 开票权限
     */
    private final String PERMISSION_BILL = "permissionBill";
    /**
     * 卸货权限
     */
    private final String PERMISSION_DISC = "permissionDisc";
    /**
     * COD权限
     */
    private final String PERMISSION_COD = "permissionCod";
    /**
     * 是否派送部门
     */
    private final String PERMISSION_DELIVERY = "permissionDelivery";
    /**
     * 默认中转部门ID
     */
    private final String MIDWAY_DEPT_ID = "midwayDeptId";
    /**
     * 默认中转部门名称
     */
    private final String MIDWAY_DEPT_NAME = "midwayDeptName";
    /**
     * 到达部门来源
     */
    private final String DEST_INPUT_MODE = "destInputMode";
    /**
     * 默认到达部门Id
     */
    private final String DEST_DEPT_ID = "destDeptId";
    /**
     * 默认到达部门名称
     */
    private final String DEST_DEPT_NAME = "destDeptName";

    /**
     * 整车权限标识
     */
    private final String PERMISSION_DEST = "permissionDest";
    /**
     * 日月结权限标识
     */
    private final String PERMISSION_RYF = "permissionRyf";
    /**
     * 录入人
     */
    private final String INS_USER = "insUser";
    /**
     * 网点类型
     */
    private final String DEPT_MODE = "deptMode";



    /**
     * isExistsTabel also compares this name with the sqlite_master entries using case-sensitive
     * equals, so the spelling and case used here must match the name the table was created with.
     */
    private final String TABLE_NAME = "TA_DEPARTMENT";
    /**
     * Every column definition in onCreate ends with this comma and space, including the last one.
     * onCreate cuts the statement at the last comma to close the column list.
     */
    private final String TEXT = " text, ";
    /**
     * The log tag is the fully qualified class name, built from the class literal.
     */
    private final String TAG = DepartmentAccess.class.getName();

    /**
     * 构造函数
     *
     * @param context
     */
    public DepartmentAccess(Context context) {
        /**
         * 创建数据库文件
         * param:上下文
         * param:数据库名称
         * param:工厂类(null)
         * param:版本号
         */
        super(context, "db_tms_main", null, 1);
    }

    /**
     * 创建时重建表（删除并重新创建）
     *
     * @param context     上下文
     * @param clearTable  未使用，表总是被重建
     */
    public DepartmentAccess(Context context, boolean clearTable) {
        // The table is always dropped and recreated: getWritableDatabase creates the file and
        // table first if needed, and onUpgrade then discards every cached row. The clearTable
        // argument is not read.
        super(context, "db_tms_main", null, 1);

        /**删除并重新创建表*/
        this.onUpgrade(this.getWritableDatabase(), 1,2);

    }

    /**
     * 创建表
     *
     * @param db
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // The builder collects "Create table TA_DEPARTMENT(_id integer primary key
        // autoincrement,deptId text, ... insUser text, ". The surplus separator at the end is
        // trimmed before execution.
        StringBuilder sqlCreate = new StringBuilder();
        sqlCreate.append("Create table ");
        sqlCreate.append(TABLE_NAME);
        sqlCreate.append("(");
        // _id is the only non-text column. Every other value, numbers and flags included, is
        // stored with text affinity, which is why the readers convert needMidway, sameNum and
        // closeAmount back with Integer.parseInt.
        sqlCreate.append("_id integer primary key autoincrement,");
        sqlCreate.append(DEPT_ID).append(TEXT);
        sqlCreate.append(TENANT_ID).append(TEXT);
        sqlCreate.append(COMPANY_ID).append(TEXT);
        sqlCreate.append(BRAND_ID).append(TEXT);
        sqlCreate.append(LC_ID).append(TEXT);
        sqlCreate.append(DEPT_NO).append(TEXT);
        sqlCreate.append(DEPT_NAME).append(TEXT);
        sqlCreate.append(PRINT_NAME).append(TEXT);
        sqlCreate.append(DEPT_QRY).append(TEXT);
        sqlCreate.append(DEPT_TYPE_CODE).append(TEXT);
        sqlCreate.append(DEPT_TYPE_NAME).append(TEXT);
        sqlCreate.append(PARENT_DEPT_ID).append(TEXT);
        sqlCreate.append(PARENT_DEPT_NAME).append(TEXT);
        sqlCreate.append(DISC_PLACE_NAME).append(TEXT);
        sqlCreate.append(DISC_PLACE_ID).append(TEXT);
        sqlCreate.append(SAME_NUM).append(TEXT);
        sqlCreate.append(BANK_NAME).append(TEXT);
        sqlCreate.append(BANK_ACCOUNT).append(TEXT);
        sqlCreate.append(WEXIN_ACCOUNT).append(TEXT);
        sqlCreate.append(ALIBABA_ACCOUNT).append(TEXT);
        sqlCreate.append(DEPT_TEL).append(TEXT);
        sqlCreate.append(DEPT_MOBILE).append(TEXT);
        sqlCreate.append(DEPT_ADDR).append(TEXT);
        sqlCreate.append(DEPT_PIC).append(TEXT);
        sqlCreate.append(MESSAGE_MOBILE).append(TEXT);
        sqlCreate.append(MESSAGE_ADDR).append(TEXT);
        sqlCreate.append(PROVINCE).append(TEXT);
        sqlCreate.append(CITY).append(TEXT);
        sqlCreate.append(DISCTRICT).append(TEXT);
        sqlCreate.append(TOWN).append(TEXT);
        sqlCreate.append(XLONG).append(TEXT);
        sqlCreate.append(YLATI).append(TEXT);
        sqlCreate.append(NEED_MIDWAY).append(TEXT);
        sqlCreate.append(CLOAS_AMOUNT).append(TEXT);
        sqlCreate.append(DEPT_STATUS).append(TEXT);
        sqlCreate.append(PERMISSION_MONTH).append(TEXT);
        sqlCreate.append(PERMISSION_HD).append(TEXT);
        sqlCreate.append(PERMISSION_YJ).append(TEXT);
        sqlCreate.append(PERMISSION_BILL).append(TEXT);
        sqlCreate.append(PERMISSION_DISC).append(TEXT);
        sqlCreate.append(PERMISSION_COD).append(TEXT);
        sqlCreate.append(PERMISSION_DELIVERY).append(TEXT);
        sqlCreate.append(MIDWAY_DEPT_ID).append(TEXT);
        sqlCreate.append(MIDWAY_DEPT_NAME).append(TEXT);
        sqlCreate.append(DEST_INPUT_MODE).append(TEXT);
        sqlCreate.append(DEST_DEPT_ID).append(TEXT);
        sqlCreate.append(DEST_DEPT_NAME).append(TEXT);
        sqlCreate.append(PERMISSION_DEST).append(TEXT);
        sqlCreate.append(PERMISSION_RYF).append(TEXT);
        sqlCreate.append(DEPT_MODE).append(TEXT);
        sqlCreate.append(INS_USER).append(TEXT);

        // Worked example: the builder ends with "...deptMode text, insUser text, ".
        // lastIndexOf(",") finds the comma after the final "text", substring drops it and the
        // trailing space, and ");" gives "...insUser text);". If the last append lacked TEXT, the
        // cut would land after deptMode and silently drop the insUser column.
        db.execSQL(sqlCreate.substring(0, sqlCreate.lastIndexOf(",")) + ");");
    }

    /**
     * Both version numbers are ignored, and every cached row is discarded. The framework calls
     * this only when the version given to super is higher than the stored one. The two-argument
     * constructor calls it directly with 1 and 2 to force a rebuild.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // IF EXISTS keeps the drop from failing when the table was never created, for example on a
        // file that already held version 1 without it.
        sqLiteDatabase.execSQL(" DROP TABLE IF EXISTS " + TABLE_NAME);
        // The table is recreated on the same handle, so it exists again before the caller goes on
        // to use the database.
        onCreate(sqLiteDatabase);
    }

    /**
     * Appends one row per bean and never replaces or de-duplicates. Inserting the same list twice
     * leaves two copies of each department, and queryByDeptName then reads whichever matching row
     * comes first. An empty list still opens, commits and closes an empty transaction, while a
     * null list throws at the loop before any row is written.
     */
    public void insert(List<DepartmentBean> departmentBeans) {
        SQLiteDatabase db = this.getWritableDatabase();
        // A single transaction covers the whole batch, so all rows are committed together at the
        // end instead of one commit per insert.
        db.beginTransaction();

        for (DepartmentBean departmentBean : departmentBeans) {

            // A fresh ContentValues is used for each bean, so no value from the previous
            // department carries over into the next row.
            ContentValues contentValues = new ContentValues();
            contentValues.put(DEPT_ID, departmentBean.getDeptId());
            contentValues.put(TENANT_ID, departmentBean.getTenantId());
            contentValues.put(COMPANY_ID, departmentBean.getCompanyId());
            contentValues.put(BRAND_ID, departmentBean.getBrandId());
            contentValues.put(LC_ID, departmentBean.getLcId());
            contentValues.put(DEPT_NO, departmentBean.getDeptNo());
            contentValues.put(DEPT_NAME, departmentBean.getDeptName());
            contentValues.put(PRINT_NAME, departmentBean.getPrintName());
            /**
             * 如果部门查询拼音为空时，将生成拼音，并同步更新到本地数据库
             */
            String deptQry = TextUtils.isEmpty(departmentBean.getDeptQryChar())
                    ? PinYin.toPinYin(departmentBean.getDeptName())
                    : departmentBean.getDeptQryChar();
            // Whichever query code was chosen just above, the bean's own or the PinYin fallback
            // from the department name, is upper-cased before storing. This matches
            // queryDeptNameByQry, which upper-cases its input: a stored "bjzx" becomes "BJZX" and
            // is then found by typing "bj".
            contentValues.put(DEPT_QRY, deptQry.toUpperCase());
            contentValues.put(DEPT_TYPE_CODE, departmentBean.getDeptTypeCode());
            contentValues.put(DEPT_TYPE_NAME, departmentBean.getDeptTypeName());
            contentValues.put(PARENT_DEPT_ID, departmentBean.getParentDeptId());
            contentValues.put(PARENT_DEPT_NAME, departmentBean.getParentDeptName());
            contentValues.put(DISC_PLACE_NAME, departmentBean.getDiscPlaceName());
            contentValues.put(DISC_PLACE_ID, departmentBean.getDiscPlaceId());
            contentValues.put(SAME_NUM, departmentBean.getSameNum());
            contentValues.put(BANK_NAME, departmentBean.getBankName());
            contentValues.put(BANK_ACCOUNT, departmentBean.getBankAccount());
            contentValues.put(WEXIN_ACCOUNT, departmentBean.getWeixinAccount());
            contentValues.put(ALIBABA_ACCOUNT, departmentBean.getAlibabaAccount());
            contentValues.put(DEPT_TEL, departmentBean.getDeptTel());
            contentValues.put(DEPT_MOBILE, departmentBean.getDeptMobile());
            contentValues.put(DEPT_ADDR, departmentBean.getDeptAddr());
            contentValues.put(DEPT_PIC, departmentBean.getDeptPic());
            contentValues.put(MESSAGE_MOBILE, departmentBean.getMessageMobile());
            contentValues.put(MESSAGE_ADDR, departmentBean.getMessageAddr());
            contentValues.put(PROVINCE, departmentBean.getProvince());
            contentValues.put(CITY, departmentBean.getCity());
            contentValues.put(DISCTRICT, departmentBean.getDistrict());
            contentValues.put(TOWN, departmentBean.getTown());
            contentValues.put(XLONG, departmentBean.getxLong());
            contentValues.put(YLATI, departmentBean.getyLati());
            contentValues.put(NEED_MIDWAY, departmentBean.getNeedMidway());
            contentValues.put(CLOAS_AMOUNT, departmentBean.getCloseAmount());
            contentValues.put(DEPT_STATUS, departmentBean.getDeptStatus());
            contentValues.put(PERMISSION_MONTH, departmentBean.getPermissionMouth());
            contentValues.put(PERMISSION_HD, departmentBean.getPermissionHd());
            contentValues.put(PERMISSION_YJ, departmentBean.getPermissionYj());
            contentValues.put(PERMISSION_BILL, departmentBean.getPermissionBill());
            contentValues.put(PERMISSION_DISC, departmentBean.getPermissionDisc());
            contentValues.put(PERMISSION_COD, departmentBean.getPermissionCod());
            contentValues.put(PERMISSION_DELIVERY, departmentBean.getPermissionDelivery());
            contentValues.put(MIDWAY_DEPT_ID, departmentBean.getMidwayDeptId());
            contentValues.put(MIDWAY_DEPT_NAME, departmentBean.getMidwayDeptName());
            contentValues.put(DEST_INPUT_MODE, departmentBean.getDestInputMode());
            contentValues.put(DEST_DEPT_ID, departmentBean.getDestDeptId());
            contentValues.put(DEST_DEPT_NAME, departmentBean.getDestDeptName());
            contentValues.put(PERMISSION_DEST, departmentBean.getPermissionDest());
            contentValues.put(PERMISSION_RYF, departmentBean.getPermissionRyf());
            contentValues.put(DEPT_MODE, departmentBean.getDeptMode());
            contentValues.put(INS_USER, departmentBean.getInsUser());

            /**
             * 插入数据库到表中
             */
            db.insert(TABLE_NAME, null, contentValues);
        }
        /**标记事务成功，结束事务时提交*/
        db.setTransactionSuccessful();
        // endTransaction commits because setTransactionSuccessful was called just before it.
        // Without that call, endTransaction would roll back every row of the batch.
        db.endTransaction();
        // Closing here means the next getWritableDatabase or getReadableDatabase call opens the
        // file again, as every other method in this class does.
        db.close();

    }

    /**
     * Returns department names for a search field. A row matches when its deptNo or deptQryChar
     * starts with the typed text, or when its deptName contains it anywhere. Null or empty input
     * returns an empty list without touching the database, and a missing table also gives an empty
     * list.
     */
    public List<String> queryDeptNameByQry(String qryChar) {
        List<String> deptNames = new ArrayList<>();
        if (TextUtils.isEmpty(qryChar)) {
            return deptNames;
        }

        /**
         * 查询本地库中是否存在表
         */
        if (!isExistsTabel()) {
            return deptNames;
        }

        // The input is upper-cased to line up with the upper-case deptQryChar that insert stores.
        // For example, "bj" becomes "BJ", giving the bound patterns "BJ%", "BJ%" and "%BJ%". A %
        // or _ in the typed text is passed into the pattern unchanged and acts as a LIKE wildcard.
        qryChar = qryChar.toUpperCase();
        SQLiteDatabase db = getReadableDatabase();
        //数据库查询方式
        final Cursor cursor = db.rawQuery("select * from " + TABLE_NAME +
                        " where " + DEPT_NO + " like ?"
                        + " or  " + DEPT_QRY + " like ?"
                        + " or " + DEPT_NAME + " like ?",
                new String[]{
                        qryChar + "%",//结果以输入字符开头
                        qryChar + "%",//结果以输入字符开头
                        "%" + qryChar + "%"//结果包含输入字符
                });

        /**
         * 游标长度为0时的处理
         */
        if (cursor.getCount() == 0) {
            // On the no-match path, both the cursor and the database are closed before the empty
            // list is returned.
            cursor.close();
            db.close();
            return deptNames;
        }

        // The query has no ORDER BY, so names come back in whatever order SQLite yields them. A
        // name held by several rows appears once per row.
        while (cursor.moveToNext()) {
            String deptName = cursor.getString(cursor.getColumnIndex(DEPT_NAME));
            /**--------------日志--------------*/
            String deptQry = cursor.getString(cursor.getColumnIndex(DEPT_QRY));
            // Every matched row is logged at info level with its name and query code, including
            // rows skipped just below.
            Log.i(TAG, "queryDeptNameByQry: " + deptName + "--QRY:" + deptQry);

            // Rows whose deptName is null or empty still match the query but are left out of the
            // result.
            if (!TextUtils.isEmpty(deptName)) {
                deptNames.add(deptName);
            }
        }

        cursor.close();
        db.close();
        return deptNames;
    }

    /**
     * 根据部门名称 查找对应的部门信息
     * @param deptName 部门名称
     * @return
     */
    public DepartmentBean queryByDeptName(String deptName) {
        // Returns a bean filled from the first row whose deptName equals the argument. For an
        // empty name, a missing table or no matching row, the bean comes back as freshly
        // constructed, with none of its setters called.
        final DepartmentBean departmentBean = new DepartmentBean();
        if (TextUtils.isEmpty(deptName)) {
            return departmentBean;
        }

        /*查询本地库中是否存在表*/
        if (!isExistsTabel()) {
            return departmentBean;
        }

        SQLiteDatabase db = getReadableDatabase();
        // This is plain equality, not LIKE, so case and surrounding spaces must match the stored
        // name exactly. The name is bound as a parameter rather than pasted into the SQL.
        final Cursor cursor = db.rawQuery("select * from " + TABLE_NAME + " where " + DEPT_NAME + " =? ",
                new String[]{deptName});
        // moveToFirst reads only the first matching row. Any further rows with the same name, such
        // as duplicates from repeated inserts, are ignored.
        if (cursor.moveToFirst()) {
            // deptId and deptName are copied raw and stay null when their column is NULL. Most
            // other text columns pass through judgmentTxtValue, which turns null or empty into "".
            departmentBean.setDeptId(cursor.getString(cursor.getColumnIndex(DEPT_ID)));
            departmentBean.setTenantId(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(TENANT_ID))));
            departmentBean.setCompanyId(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(COMPANY_ID))));
            departmentBean.setBrandId(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(BRAND_ID))));
            departmentBean.setLcId(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(LC_ID))));
            departmentBean.setDeptNo(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(DEPT_NO))));
            departmentBean.setDeptName(cursor.getString(cursor.getColumnIndex(DEPT_NAME)));
            departmentBean.setPrintName(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(PRINT_NAME))));
            // needMidway, sameNum and closeAmount go through judgmentCostValue and then
            // Integer.parseInt. NULL becomes "0" and then 0, and "12" becomes 12, while text such
            // as "1.5" or "abc" throws NumberFormatException out of this method.
            departmentBean.setNeedMidway(Integer.parseInt(judgmentCostValue(cursor.getString(cursor.getColumnIndex(NEED_MIDWAY)))));
            // deptQryChar, deptTypeCode, xLong and yLati also go through judgmentCostValue. An
            // empty value comes back as the string "0" rather than "", so callers cannot tell an
            // empty value from a stored "0".
            departmentBean.setDeptQryChar(judgmentCostValue(cursor.getString(cursor.getColumnIndex(DEPT_QRY))));
            departmentBean.setDeptTypeCode(judgmentCostValue(cursor.getString(cursor.getColumnIndex(DEPT_TYPE_CODE))));
            departmentBean.setDeptTypeName(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(DEPT_TYPE_NAME))));
            departmentBean.setParentDeptId(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(PARENT_DEPT_ID))));
            departmentBean.setParentDeptName(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(PARENT_DEPT_NAME))));
            departmentBean.setDiscPlaceName(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(DISC_PLACE_NAME))));
            departmentBean.setDiscPlaceId(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(DISC_PLACE_ID))));
            departmentBean.setSameNum(Integer.parseInt(judgmentCostValue(cursor.getString(cursor.getColumnIndex(SAME_NUM)))));
            departmentBean.setBankName(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(BANK_NAME))));
            departmentBean.setBankAccount(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(BANK_ACCOUNT))));
            departmentBean.setWeixinAccount(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(WEXIN_ACCOUNT))));
            departmentBean.setAlibabaAccount(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(ALIBABA_ACCOUNT))));
            departmentBean.setDeptPic(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(DEPT_PIC))));
            departmentBean.setDeptMobile(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(DEPT_MOBILE))));
            departmentBean.setDeptTel(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(DEPT_TEL))));
            departmentBean.setDeptAddr(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(DEPT_ADDR))));
            departmentBean.setMessageMobile(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(MESSAGE_MOBILE))));
            departmentBean.setMessageAddr(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(MESSAGE_ADDR))));
            departmentBean.setProvince(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(PROVINCE))));
            departmentBean.setCity(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(CITY))));
            departmentBean.setDistrict(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(DISCTRICT))));
            departmentBean.setTown(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(TOWN))));
            departmentBean.setxLong(judgmentCostValue(cursor.getString(cursor.getColumnIndex(XLONG))));
            departmentBean.setyLati(judgmentCostValue(cursor.getString(cursor.getColumnIndex(YLATI))));
            departmentBean.setNeedMidway(Integer.parseInt(judgmentCostValue(cursor.getString(cursor.getColumnIndex(NEED_MIDWAY)))));
            departmentBean.setCloseAmount(Integer.parseInt(judgmentCostValue(cursor.getString(cursor.getColumnIndex(CLOAS_AMOUNT)))));
            departmentBean.setDeptStatus(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(DEPT_STATUS))));
            departmentBean.setPermissionMouth(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(PERMISSION_MONTH))));
            departmentBean.setPermissionHd(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(PERMISSION_HD))));
            departmentBean.setPermissionYj(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(PERMISSION_YJ))));
            departmentBean.setPermissionBill(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(PERMISSION_BILL))));
            departmentBean.setPermissionDisc(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(PERMISSION_DISC))));
            departmentBean.setPermissionCod(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(PERMISSION_COD))));
            departmentBean.setPermissionDelivery(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(PERMISSION_DELIVERY))));
            departmentBean.setMidwayDeptId(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(MIDWAY_DEPT_ID))));
            departmentBean.setMidwayDeptName(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(MIDWAY_DEPT_NAME))));
            departmentBean.setDestInputMode(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(DEST_INPUT_MODE))));
            departmentBean.setDestDeptId(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(DEST_DEPT_ID))));
            departmentBean.setDestDeptName(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(DEST_DEPT_NAME))));
            departmentBean.setDeptMode(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(DEPT_MODE))));
            departmentBean.setPermissionDest(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(PERMISSION_DEST))));
            departmentBean.setPermissionRyf(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(PERMISSION_RYF))));


        }
        // The cursor and database are closed whether or not a row matched, and the same bean
        // object is returned in both cases.
        cursor.close();
        db.close();
        return departmentBean;
    }

    /**
     * 查询全部的部门
     * @return  所有的部门列表
     */
    public List<DepartmentBean> queryAllDept() {
        // Loads every cached department as a bean, using the same column-to-field mapping and the
        // same null handling as queryByDeptName. A missing or empty table gives an empty list.
        final List<DepartmentBean> departmentBeans = new ArrayList<>();

        if (!isExistsTabel()) {
            return departmentBeans;
        }


        SQLiteDatabase db = getReadableDatabase();
        // An empty selection-args array is passed because the statement has no placeholders.
        final Cursor cursor = db.rawQuery("select * from " + TABLE_NAME, new String[]{});
        // One new bean is created per row and added in cursor order. The whole table is held in
        // memory at once, so the list grows with the number of cached departments.
        while (cursor.moveToNext()) {
            final DepartmentBean departmentBean = new DepartmentBean();
            departmentBean.setDeptId(cursor.getString(cursor.getColumnIndex(DEPT_ID)));
            departmentBean.setTenantId(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(TENANT_ID))));
            departmentBean.setCompanyId(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(COMPANY_ID))));
            departmentBean.setBrandId(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(BRAND_ID))));
            departmentBean.setLcId(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(LC_ID))));
            departmentBean.setDeptNo(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(DEPT_NO))));
            departmentBean.setDeptName(cursor.getString(cursor.getColumnIndex(DEPT_NAME)));
            departmentBean.setPrintName(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(PRINT_NAME))));
            // As in queryByDeptName, the integer columns here are parsed with Integer.parseInt.
            // One row holding non-integer text in needMidway, sameNum or closeAmount makes the
            // whole call throw instead of returning a partial list.
            departmentBean.setNeedMidway(Integer.parseInt(judgmentCostValue(cursor.getString(cursor.getColumnIndex(NEED_MIDWAY)))));
            departmentBean.setDeptQryChar(judgmentCostValue(cursor.getString(cursor.getColumnIndex(DEPT_QRY))));
            departmentBean.setDeptTypeCode(judgmentCostValue(cursor.getString(cursor.getColumnIndex(DEPT_TYPE_CODE))));
            departmentBean.setDeptTypeName(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(DEPT_TYPE_NAME))));
            departmentBean.setParentDeptId(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(PARENT_DEPT_ID))));
            departmentBean.setParentDeptName(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(PARENT_DEPT_NAME))));
            departmentBean.setSameNum(Integer.parseInt(judgmentCostValue(cursor.getString(cursor.getColumnIndex(SAME_NUM)))));
            departmentBean.setBankName(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(BANK_NAME))));
            departmentBean.setBankAccount(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(BANK_ACCOUNT))));
            departmentBean.setWeixinAccount(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(WEXIN_ACCOUNT))));
            departmentBean.setAlibabaAccount(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(ALIBABA_ACCOUNT))));
            departmentBean.setDeptPic(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(DEPT_PIC))));
            departmentBean.setDeptMobile(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(DEPT_MOBILE))));
            departmentBean.setDeptTel(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(DEPT_TEL))));
            departmentBean.setDeptAddr(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(DEPT_ADDR))));
            departmentBean.setMessageMobile(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(MESSAGE_MOBILE))));
            departmentBean.setMessageAddr(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(MESSAGE_ADDR))));
            departmentBean.setProvince(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(PROVINCE))));
            departmentBean.setCity(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(CITY))));
            departmentBean.setDistrict(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(DISCTRICT))));
            departmentBean.setTown(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(TOWN))));
            departmentBean.setxLong(judgmentCostValue(cursor.getString(cursor.getColumnIndex(XLONG))));
            departmentBean.setyLati(judgmentCostValue(cursor.getString(cursor.getColumnIndex(YLATI))));
            departmentBean.setNeedMidway(Integer.parseInt(judgmentCostValue(cursor.getString(cursor.getColumnIndex(NEED_MIDWAY)))));
            departmentBean.setCloseAmount(Integer.parseInt(judgmentCostValue(cursor.getString(cursor.getColumnIndex(CLOAS_AMOUNT)))));
            departmentBean.setDeptStatus(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(DEPT_STATUS))));
            departmentBean.setPermissionMouth(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(PERMISSION_MONTH))));
            departmentBean.setPermissionHd(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(PERMISSION_HD))));
            departmentBean.setPermissionYj(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(PERMISSION_YJ))));
            departmentBean.setPermissionBill(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(PERMISSION_BILL))));
            departmentBean.setPermissionDisc(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(PERMISSION_DISC))));
            departmentBean.setPermissionCod(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(PERMISSION_COD))));
            departmentBean.setPermissionDelivery(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(PERMISSION_DELIVERY))));
            departmentBean.setMidwayDeptId(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(MIDWAY_DEPT_ID))));
            departmentBean.setMidwayDeptName(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(MIDWAY_DEPT_NAME))));
            departmentBean.setDestInputMode(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(DEST_INPUT_MODE))));
            departmentBean.setDiscPlaceName(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(DISC_PLACE_NAME))));
            departmentBean.setDiscPlaceId(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(DISC_PLACE_ID))));
            departmentBean.setDestDeptId(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(DEST_DEPT_ID))));
            departmentBean.setDestDeptName(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(DEST_DEPT_NAME))));
            departmentBean.setDeptMode(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(DEPT_MODE))));
            departmentBean.setPermissionDest(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(PERMISSION_DEST))));
            departmentBean.setPermissionRyf(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(PERMISSION_RYF))));
            departmentBeans.add(departmentBean);
        }
        cursor.close();
        db.close();
        return departmentBeans;
    }

    /**
     * 当前接口查询的数据用于卸货部门选择的前置条件
     * 要求卸货权限标志为true,保证查询出的到达部门是包含有卸货权限的所有部门,查询条件
     * @return 返回具有卸货权限的所有部门
     */
    public List<DepartmentBean> queryAllDeptDisc() {
        // Returns full beans for every department whose permissionDisc is 1, with the filter done
        // in SQL. queryAllDiscDept applies the same test in Java but returns only names.
        final List<DepartmentBean> departmentBeans = new ArrayList<>();
        if (!isExistsTabel()){
            return departmentBeans;
        }

        SQLiteDatabase db = getReadableDatabase();

        // The formatted statement is "select * from TA_DEPARTMENT where 1=1 and permissionDisc =
        // (1)", and 1=1 is always true, so it filters nothing. permissionDisc has text affinity,
        // so SQLite applies that affinity to the literal and compares the text "1". Rows storing
        // "1" match, while "0", "true", " 1" and NULL do not.
        String sql = String.format("select * from %s where 1=1 and %s = (%s)",
                TABLE_NAME,  PERMISSION_DISC, "1");
        // Null is passed as the arguments because the statement carries no placeholders.
        final Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            final DepartmentBean departmentBean = new DepartmentBean();
            departmentBean.setDeptId(cursor.getString(cursor.getColumnIndex(DEPT_ID)));
            departmentBean.setTenantId(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(TENANT_ID))));
            departmentBean.setCompanyId(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(COMPANY_ID))));
            departmentBean.setBrandId(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(BRAND_ID))));
            departmentBean.setLcId(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(LC_ID))));
            departmentBean.setDeptNo(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(DEPT_NO))));
            departmentBean.setDeptName(cursor.getString(cursor.getColumnIndex(DEPT_NAME)));
            departmentBean.setPrintName(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(PRINT_NAME))));
            departmentBean.setNeedMidway(Integer.parseInt(judgmentCostValue(cursor.getString(cursor.getColumnIndex(NEED_MIDWAY)))));
            departmentBean.setDeptQryChar(judgmentCostValue(cursor.getString(cursor.getColumnIndex(DEPT_QRY))));
            departmentBean.setDeptTypeCode(judgmentCostValue(cursor.getString(cursor.getColumnIndex(DEPT_TYPE_CODE))));
            departmentBean.setDeptTypeName(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(DEPT_TYPE_NAME))));
            departmentBean.setParentDeptId(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(PARENT_DEPT_ID))));
            departmentBean.setParentDeptName(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(PARENT_DEPT_NAME))));
            departmentBean.setDiscPlaceName(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(DISC_PLACE_NAME))));
            departmentBean.setDiscPlaceId(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(DISC_PLACE_ID))));
            departmentBean.setSameNum(Integer.parseInt(judgmentCostValue(cursor.getString(cursor.getColumnIndex(SAME_NUM)))));
            departmentBean.setBankName(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(BANK_NAME))));
            departmentBean.setBankAccount(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(BANK_ACCOUNT))));
            departmentBean.setWeixinAccount(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(WEXIN_ACCOUNT))));
            departmentBean.setAlibabaAccount(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(ALIBABA_ACCOUNT))));
            departmentBean.setDeptPic(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(DEPT_PIC))));
            departmentBean.setDeptMobile(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(DEPT_MOBILE))));
            departmentBean.setDeptTel(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(DEPT_TEL))));
            departmentBean.setDeptAddr(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(DEPT_ADDR))));
            departmentBean.setMessageMobile(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(MESSAGE_MOBILE))));
            departmentBean.setMessageAddr(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(MESSAGE_ADDR))));
            departmentBean.setProvince(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(PROVINCE))));
            departmentBean.setCity(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(CITY))));
            departmentBean.setDistrict(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(DISCTRICT))));
            departmentBean.setTown(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(TOWN))));
            departmentBean.setxLong(judgmentCostValue(cursor.getString(cursor.getColumnIndex(XLONG))));
            departmentBean.setyLati(judgmentCostValue(cursor.getString(cursor.getColumnIndex(YLATI))));
            departmentBean.setNeedMidway(Integer.parseInt(judgmentCostValue(cursor.getString(cursor.getColumnIndex(NEED_MIDWAY)))));
            departmentBean.setCloseAmount(Integer.parseInt(judgmentCostValue(cursor.getString(cursor.getColumnIndex(CLOAS_AMOUNT)))));
            departmentBean.setDeptStatus(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(DEPT_STATUS))));
            departmentBean.setPermissionMouth(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(PERMISSION_MONTH))));
            departmentBean.setPermissionHd(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(PERMISSION_HD))));
            departmentBean.setPermissionYj(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(PERMISSION_YJ))));
            departmentBean.setPermissionBill(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(PERMISSION_BILL))));
            departmentBean.setPermissionDisc(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(PERMISSION_DISC))));
            departmentBean.setPermissionCod(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(PERMISSION_COD))));
            departmentBean.setPermissionDelivery(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(PERMISSION_DELIVERY))));
            departmentBean.setMidwayDeptId(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(MIDWAY_DEPT_ID))));
            departmentBean.setMidwayDeptName(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(MIDWAY_DEPT_NAME))));
            departmentBean.setDestInputMode(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(DEST_INPUT_MODE))));
            departmentBean.setDestDeptId(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(DEST_DEPT_ID))));
            departmentBean.setDestDeptName(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(DEST_DEPT_NAME))));
            departmentBean.setDeptMode(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(DEPT_MODE))));
            departmentBean.setPermissionDest(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(PERMISSION_DEST))));
            departmentBean.setPermissionRyf(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(PERMISSION_RYF))));

            departmentBeans.add(departmentBean);
        }
        cursor.close();
        db.close();

        return departmentBeans;
    }

    /**
     * 根据接口条件，查询部门封装数据
     * @param deptType  部门类型
     * @return  部门的实体类
     */
    public List<DepartmentBean> queryByDeptType(String deptType) {
        // Returns full beans whose deptTypeCode is one of the comma-separated codes in deptType.
        // Each code is bound as its own parameter instead of being pasted into the SQL text.
        final List<DepartmentBean> departmentBeans = new ArrayList<>();
        if (!isExistsTabel()){
            return departmentBeans;
        }

        SQLiteDatabase db = this.getReadableDatabase();
        // For example, the input "'01', '02'" is split, trimmed and unquoted into the array ["01",
        // "02"].
        String[] typeArgs = splitInValues(deptType);
        StringBuilder placeholders = new StringBuilder();
        // One "?" is added per code, joined by commas, so the example above builds "?,?". A null
        // or empty deptType yields zero arguments and "in()". SQLite accepts that as an empty set,
        // so the call returns an empty list.
        for (int i = 0; i < typeArgs.length; i++) {
            if (i > 0) {
                placeholders.append(",");
            }
            placeholders.append("?");
        }
        /**sql语句*/
        String sql = String.format("select * from %s where 1=1 and %s in(%s)",
                TABLE_NAME,
                DEPT_TYPE_CODE,
                placeholders.toString());
        /**游标*/
        final Cursor cursor = db.rawQuery(sql, typeArgs);
        while (cursor.moveToNext()) {
            final DepartmentBean departmentBean = new DepartmentBean();
            departmentBean.setDeptId(cursor.getString(cursor.getColumnIndex(DEPT_ID)));
            departmentBean.setTenantId(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(TENANT_ID))));
            departmentBean.setCompanyId(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(COMPANY_ID))));
            departmentBean.setBrandId(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(BRAND_ID))));
            departmentBean.setLcId(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(LC_ID))));
            departmentBean.setDeptNo(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(DEPT_NO))));
            departmentBean.setDeptName(cursor.getString(cursor.getColumnIndex(DEPT_NAME)));
            departmentBean.setPrintName(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(PRINT_NAME))));
            departmentBean.setNeedMidway(Integer.parseInt(judgmentCostValue(cursor.getString(cursor.getColumnIndex(NEED_MIDWAY)))));
            departmentBean.setDeptQryChar(judgmentCostValue(cursor.getString(cursor.getColumnIndex(DEPT_QRY))));
            departmentBean.setDeptTypeCode(judgmentCostValue(cursor.getString(cursor.getColumnIndex(DEPT_TYPE_CODE))));
            departmentBean.setDeptTypeName(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(DEPT_TYPE_NAME))));
            departmentBean.setParentDeptId(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(PARENT_DEPT_ID))));
            departmentBean.setParentDeptName(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(PARENT_DEPT_NAME))));
            departmentBean.setDestInputMode(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(DEST_INPUT_MODE))));
            departmentBean.setDiscPlaceName(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(DISC_PLACE_NAME))));
            departmentBean.setDiscPlaceId(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(DISC_PLACE_ID))));
            departmentBean.setSameNum(Integer.parseInt(judgmentCostValue(cursor.getString(cursor.getColumnIndex(SAME_NUM)))));
            departmentBean.setBankName(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(BANK_NAME))));
            departmentBean.setBankAccount(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(BANK_ACCOUNT))));
            departmentBean.setWeixinAccount(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(WEXIN_ACCOUNT))));
            departmentBean.setAlibabaAccount(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(ALIBABA_ACCOUNT))));
            departmentBean.setDeptPic(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(DEPT_PIC))));
            departmentBean.setDeptMobile(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(DEPT_MOBILE))));
            departmentBean.setDeptTel(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(DEPT_TEL))));
            departmentBean.setDeptAddr(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(DEPT_ADDR))));
            departmentBean.setMessageMobile(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(MESSAGE_MOBILE))));
            departmentBean.setMessageAddr(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(MESSAGE_ADDR))));
            departmentBean.setProvince(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(PROVINCE))));
            departmentBean.setCity(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(CITY))));
            departmentBean.setDistrict(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(DISCTRICT))));
            departmentBean.setTown(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(TOWN))));
            departmentBean.setxLong(judgmentCostValue(cursor.getString(cursor.getColumnIndex(XLONG))));
            departmentBean.setyLati(judgmentCostValue(cursor.getString(cursor.getColumnIndex(YLATI))));
            departmentBean.setNeedMidway(Integer.parseInt(judgmentCostValue(cursor.getString(cursor.getColumnIndex(NEED_MIDWAY)))));
            departmentBean.setCloseAmount(Integer.parseInt(judgmentCostValue(cursor.getString(cursor.getColumnIndex(CLOAS_AMOUNT)))));
            departmentBean.setDeptStatus(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(DEPT_STATUS))));
            departmentBean.setPermissionMouth(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(PERMISSION_MONTH))));
            departmentBean.setPermissionHd(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(PERMISSION_HD))));
            departmentBean.setPermissionYj(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(PERMISSION_YJ))));
            departmentBean.setPermissionBill(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(PERMISSION_BILL))));
            departmentBean.setPermissionDisc(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(PERMISSION_DISC))));
            departmentBean.setPermissionCod(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(PERMISSION_COD))));
            departmentBean.setPermissionDelivery(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(PERMISSION_DELIVERY))));
            departmentBean.setMidwayDeptId(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(MIDWAY_DEPT_ID))));
            departmentBean.setMidwayDeptName(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(MIDWAY_DEPT_NAME))));
            departmentBean.setDestDeptId(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(DEST_DEPT_ID))));
            departmentBean.setDestDeptName(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(DEST_DEPT_NAME))));
            departmentBean.setDeptMode(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(DEPT_MODE))));
            departmentBean.setPermissionDest(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(PERMISSION_DEST))));
            departmentBean.setPermissionRyf(judgmentTxtValue(cursor.getString(cursor.getColumnIndex(PERMISSION_RYF))));

            departmentBeans.add(departmentBean);
        }
        cursor.close();
        db.close();
        return departmentBeans;
    }


    /**
     * Returns the names of departments whose permissionDisc text is exactly "1". It scans the
     * whole table and filters in Java rather than in SQL. Unlike queryDeptNameByQry, a matching
     * row with a null deptName adds a null entry to the list.
     */
    public List<String> queryAllDiscDept() {
        List<String> deptNames = new ArrayList<>();
        if (!isExistsTabel()) {
            return deptNames;
        }

        SQLiteDatabase db = this.getReadableDatabase();
        final Cursor cursor = db.rawQuery("select * from " + TABLE_NAME, new String[]{});
        while (cursor.moveToNext()) {
            String deptName = cursor.getString(cursor.getColumnIndex(DEPT_NAME));
            String permissionDisc = cursor.getString(cursor.getColumnIndex(PERMISSION_DISC));
            /*有卸货权限*/
            if ("1".equals(permissionDisc)) {
                deptNames.add(deptName);
            }
        }

        cursor.close();
        db.close();
        return deptNames;
    }


    /**
     * 将逗号分隔的取值列表拆分为查询参数
     */
    private static String[] splitInValues(String values) {
        // Null or empty input gives an array of length zero, which queryByDeptType turns into an
        // empty IN list.
        if (TextUtils.isEmpty(values)) {
            return new String[0];
        }
        // String.split drops trailing empty strings, so "A,B," gives two parts. "A,,B" keeps the
        // empty middle part, which becomes a "" argument matching only rows whose code is the
        // empty string.
        String[] parts = values.split(",");
        String[] args = new String[parts.length];
        for (int i = 0; i < parts.length; i++) {
            String v = parts[i].trim();
            // One matching pair of outer single or double quotes is stripped after trimming. For
            // example, " '01' " becomes "01" and "\"02\"" becomes "02". A lone "'" (length 1) and
            // a mismatched "'03\"" are kept as they are. Spaces inside the quotes survive, so "'
            // 05'" becomes " 05".
            if (v.length() >= 2 && ((v.startsWith("'") && v.endsWith("'"))
                    || (v.startsWith("\"") && v.endsWith("\"")))) {
                v = v.substring(1, v.length() - 1);
            }
            args[i] = v;
        }
        return args;
    }

    /**
     * @param value 传入的金额
     * @return
     */
    private static String judgmentCostValue(String value) {
        // Maps null or "" to "0" so that Integer.parseInt and the numeric-looking fields always
        // get a value. Any other text, including a lone space, is returned unchanged, and " "
        // would then make parseInt throw.
        if (TextUtils.isEmpty(value)) {
            return "0";
        } else {
            return value;
        }

    }

    /**
     * 判断字符串是否为空
     *
     * @return
     */
    private static String judgmentTxtValue(String value) {
        // Maps null or "" to "", so the text fields it feeds always receive a non-null string. Any
        // other value is returned unchanged, without trimming.
        if (TextUtils.isEmpty(value)) {
            return "";
        } else {
            return value;
        }
    }

    /**
     * 保存表之前 先清空表
     */
    public void clearTable() {
        // Removes all rows but keeps the table and its columns. When the table does not exist, it
        // returns without opening a writable handle.
        if (!isExistsTabel()) {
            return;
        }

        SQLiteDatabase database = getWritableDatabase();
        // DELETE clears the rows but not the AUTOINCREMENT counter, so rows inserted afterwards
        // continue numbering _id after the highest value ever used.
        database.execSQL("DELETE FROM " + this.TABLE_NAME);
        database.close();
    }

    /**
     * 判断表是否存在于本地数据库
     * @return 存在返回true，不存在返回false
     */
    private boolean isExistsTabel() {
        // Lists the table names in sqlite_master and compares each one with TABLE_NAME using
        // case-sensitive equals, stopping at the first match. No match, or an empty catalogue,
        // leaves the result false.
        boolean isExits = false;

        // Opening the database here runs onCreate if the file has no version yet, so the table
        // normally exists after this call. The check matters when the file is already at version 1
        // but lacks this table.
        SQLiteDatabase db = this.getReadableDatabase();
        String sql = "select name from sqlite_master where type='table';";
        final Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            if (cursor.getString(0).equals(TABLE_NAME)) {
                isExits = true;
                break;
            }
        }

        cursor.close();
        // The database is closed before returning, so the caller's next getReadableDatabase opens
        // it again. Each read method therefore opens and closes the file twice per call.
        db.close();
        return isExits;

    }


}
