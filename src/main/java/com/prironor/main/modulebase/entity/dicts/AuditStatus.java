/*
 * Converts audit status between the Chinese labels shown to users and the stored codes "1"
 * (audited) and "0" (not audited). The two methods are inverses over those two values, and any
 * other input, including null, gives an empty string.
 */
package com.prironor.main.modulebase.entity.dicts;

/**
 * 描述：审核状态值转换
 */

public class AuditStatus {

    public static final String AUDITED = "1"; //已审核
    public static final String UN_AUDIT = "0"; //未审核

    public static String auditStatus(String value) {
        String auditsatus = "";
        if (value == null) {
            return "";
        }
        switch (value) {
            case "未审核":
                auditsatus = AuditStatus.UN_AUDIT;
                break;
            case "已审核":
                auditsatus = AuditStatus.AUDITED;
                break;
            // The 全部 (all) label gives the empty string, the same result as null or an unmatched
            // label.
            case "全部":
                break;
        }
        return auditsatus;
    }


    public static String auditStatusValue(String status) {
        String auditstatusValue = "";
        if (status == null) {
            return "";
        }

        switch (status) {
            case AuditStatus.AUDITED:
                auditstatusValue = "已审核";
                break;
            case AuditStatus.UN_AUDIT:
                auditstatusValue = "未审核";
                break;
        }

        return auditstatusValue;
    }
}
