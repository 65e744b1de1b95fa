/*
 * Holds one arbitration record as the service sends and receives it, with status and type kept as
 * codes plus display names.
 */
package com.prironor.tms.main.modulearbitrate.entity.bean

/**
 * 仲裁（起诉）申请。arbitrateStatus："1" 待受理，"2" 已受理，"3" 已办结；arbitrateStatusValue 为其名称。
 * applyImgAddr 为逗号分隔的已上传图片；isLocked 为 "1" 时锁单；applyTime、dealTime 为毫秒数。
 */
class ArbitrateManageBean {
    /**
     * Null marks a record not yet saved, and the apply presenter sends such a bean to the add
     * endpoint.
     */
    var arbitrateId: String? = null
    var orderId: String? = null
    var orderNo: String? = null
    var arbitrateType: String? = null
    var arbitrateTypeValue: String? = null
    var errorQty: Int = 0
    var applyAmount: Double = 0.0
    var applyDeptName: String? = null
    var applyUserName: String? = null
    var applyMobile: String? = null
    var respondentDeptName: String? = null
    var applyReason: String? = null
    var applyImgAddr: String? = null
    var isLocked: String? = null
    var applyTime: String? = null
    var dealTime: String? = null
    var dealRemark: String? = null
    var arbitrateStatus: String? = null
    var arbitrateStatusValue: String? = null

    companion object {
        /**
         * The list adapter and list screen compare these against arbitrateStatus to decide which
         * edit, accept and deal options to offer.
         */
        const val STATUS_APPLIED = "1"
        const val STATUS_ACCEPTED = "2"
    }
}
