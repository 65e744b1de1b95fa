/*
 * Handles the result of a CALL_PHONE permission request: if it is granted, it dials the number
 * shown in the fragment's applyMobile_tv, and if it is denied, it shows a toast.
 */
package com.prironor.tms.main.modulearbitrate.ui.fragment

import android.widget.TextView
import com.prironor.main.core.util.CommonUtil
import com.prironor.main.core.util.log.ToastUtil
import com.prironor.tms.main.modulearbitrate.R
import io.reactivex.functions.Consumer

class ApplyMobileCallConsumer(private val fragment: ArbitrateApplyDetailFragment) : Consumer<Boolean> {
    @Throws(Exception::class)
    override fun accept(granted: Boolean) {
        if (granted) {
            // The number is read from the view when the callback runs, so it is whatever
            // setViewArbitrateManage last displayed.
            CommonUtil.callPhoneNumber(
                fragment.activity,
                fragment.requireView().findViewById<TextView>(R.id.applyMobile_tv).text.toString()
            )
        } else {
            ToastUtil.showToast("未授权")
        }
    }
}
