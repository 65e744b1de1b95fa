/*
 * Stores and reads the print template paper settings as one raw JSON string, in a private
 * SharedPreferences file named after this class; no parsing happens here.
 */
package com.prironor.main.modulebase.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 打印模板纸张配置：登录后同步的 [{noteType, paperType}] JSON 原文。
 */
public class PrintTemplatePaperSp {

    private static final String TEMPLATE_PAPER = "templatePaper";

    /**
     * Created lazily with double-checked locking; the instance holds no state, because each call
     * opens the preferences by name.
     */
    private static PrintTemplatePaperSp mInstance;

    public static PrintTemplatePaperSp getInstance() {
        if (mInstance == null) {
            synchronized (PrintTemplatePaperSp.class) {
                if (mInstance == null) {
                    mInstance = new PrintTemplatePaperSp();
                }
            }
        }
        return mInstance;
    }

    /**
     * 保存打印模板纸张配置
     *
     * @param ctx  Context
     * @param json JSON 数组原文
     */
    public void saveTemplatePaper(Context ctx, String json) {
        SharedPreferences preferences = ctx.getSharedPreferences(PrintTemplatePaperSp.class.getName(), Context.MODE_PRIVATE);
        // apply writes to disk in the background, but the in-memory value updates at once, so a
        // read right after saving sees the new JSON.
        preferences.edit().putString(TEMPLATE_PAPER, json).apply();
    }

    /**
     * 获取打印模板纸张配置，未保存时为 "[]"
     *
     * @param ctx Context
     * @return JSON 数组原文
     */
    public String getTemplatePaper(Context ctx) {
        SharedPreferences preferences = ctx.getSharedPreferences(PrintTemplatePaperSp.class.getName(), Context.MODE_PRIVATE);
        return preferences.getString(TEMPLATE_PAPER, "[]");
    }
}
