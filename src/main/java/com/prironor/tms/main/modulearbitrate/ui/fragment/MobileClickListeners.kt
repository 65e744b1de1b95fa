/*
 * Three click listeners, each of which asks for CALL_PHONE through RxPermissions when tapped. Each
 * subscribes a matching consumer built from the listener itself. The fragment is a public
 * property, so whatever holds a listener can reach the fragment through it.
 */
package com.prironor.tms.main.modulearbitrate.ui.fragment

import android.Manifest
import android.view.View

import com.tbruyelle.rxpermissions2.RxPermissions

class ShipperMobileClickListener(val fragment: ArbitrateApplyDealFragment, private val rxPermissions: RxPermissions) : View.OnClickListener {
    override fun onClick(v: View?) {
        // 申请拨号权限后拨打托运人电话
        rxPermissions.request(Manifest.permission.CALL_PHONE).subscribe(ShipperMobileGrantedConsumer(this))
    }
}

class ConsigneeMobileClickListener(val fragment: ArbitrateApplyDealFragment, private val rxPermissions: RxPermissions) : View.OnClickListener {
    override fun onClick(v: View?) {
        // 申请拨号权限后拨打收货人电话
        rxPermissions.request(Manifest.permission.CALL_PHONE).subscribe(ConsigneeMobileGrantedConsumer(this))
    }
}

class ApplyMobileClickListener(val fragment: ArbitrateApplyDealFragment, private val rxPermissions: RxPermissions) : View.OnClickListener {
    override fun onClick(v: View?) {
        // 申请拨号权限后拨打申请人电话
        rxPermissions.request(Manifest.permission.CALL_PHONE).subscribe(ApplyMobileGrantedConsumer(this))
    }
}
