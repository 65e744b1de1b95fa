/*
 * Dials the consignee: a click on the consignee phone view requests CALL_PHONE through
 * RxPermissions, and the consumer, once the answer arrives, reads the number shown in
 * consigneeMobile_tv at that moment and calls it, or shows a toast when refused. The consumer
 * reaches the activity only through the listener's public activity field.
 */
package com.prironor.tms.main.modulearbitrate.ui.activity

import android.Manifest
import android.view.View
import android.widget.TextView

import com.prironor.main.core.util.CommonUtil
import com.prironor.main.core.util.log.ToastUtil
import com.prironor.tms.main.modulearbitrate.R
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.functions.Consumer

class ConsigneeCallConsumer(private val click: ConsigneeClickListener) : Consumer<Boolean> {
    override fun accept(granted: Boolean) {
        if (granted) {
            CommonUtil.callPhoneNumber(click.activity, click.activity.findViewById<TextView>(R.id.consigneeMobile_tv).text.toString())
        } else {
            ToastUtil.showToast("未授权")
        }
    }
}

class ConsigneeClickListener(val activity: ArbitrateApplyActivity, private val rxPermissions: RxPermissions) : View.OnClickListener {
    override fun onClick(v: View?) {
        // 申请拨号权限后拨打收货人电话
        rxPermissions.request(Manifest.permission.CALL_PHONE).subscribe(ConsigneeCallConsumer(this))
    }
}
