/*
 * One department profit statement as returned by the server, read by the list adapter and the
 * detail screen.
 */
package com.prironor.tms.main.deptstatement.entity.bean

/**
 * 网点利润结算单。statementState："0" 未确认，"1" 已确认；statementStateValue 为其名称。
 */
class DeptStatementBean {
    var statementId: String? = null
    var statementNo: String? = null
    var deptId: String? = null
    var deptName: String? = null
    var statementMonth: String? = null
    /**
     * The three amounts default to 0.0 when the response leaves them out. confirmTime is a string
     * that the detail screen formats as a Unix time.
     */
    var incomeAmount: Double = 0.0
    var costAmount: Double = 0.0
    var profitAmount: Double = 0.0
    var statementState: String? = null
    var statementStateValue: String? = null
    var confirmUser: String? = null
    var confirmTime: String? = null
}
