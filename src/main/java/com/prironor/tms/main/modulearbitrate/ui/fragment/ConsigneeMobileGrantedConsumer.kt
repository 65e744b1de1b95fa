/*
 * Reacts to a Boolean permission result for the consignee phone field: when granted it dials
 * whatever number consigneeMobile_tv shows at that moment, as filled by setViewOrderBean,
 * otherwise it shows a "未授权" toast.
 */
package com.prironor.tms.main.modulearbitrate.ui.fragment

import android.widget.TextView
import com.prironor.main.core.util.CommonUtil
import com.prironor.main.core.util.log.ToastUtil
import com.prironor.tms.main.modulearbitrate.R
import io.reactivex.functions.Consumer

class ConsigneeMobileGrantedConsumer(private val listener: ConsigneeMobileClickListener) : Consumer<Boolean> {
    override fun accept(granted: Boolean) {
        if (granted) {
            // 已经获取权限
            CommonUtil.callPhoneNumber(listener.fragment.activity, listener.fragment.requireView().findViewById<TextView>(R.id.consigneeMobile_tv).text.toString())
        } else {
            // 未获取权限
            ToastUtil.showToast("未授权")
        }
    }
}
