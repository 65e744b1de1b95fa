/*
 * Filter and paging values for the statement list query. Paging defaults to page 1 with 20 rows.
 */
package com.prironor.tms.main.deptstatement.entity.param

import java.io.Serializable

/**
 * 结算单查询条件；为空的条件不参与查询。作为 Intent 附加数据传给列表页，所以实现 Serializable。
 */
class SelectDeptStatementParam : Serializable {
    var deptId: String? = null
    var statementState: String? = null
    var pageNum: Int = 1
    var pageSize: Int = 20
}
