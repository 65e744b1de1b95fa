/*
 * Opens the barcode scanner: a click requests CAMERA through RxPermissions, and if granted
 * ScanActivity starts for result with request code 1001, which
 * ArbitrateApplyActivity.onActivityResult matches to read SCAN_RESULT_DATA into the order number
 * field and look the order up. Refusal only shows a toast.
 */
package com.prironor.tms.main.modulearbitrate.ui.activity

import android.Manifest
import android.content.Intent
import android.view.View

import com.prironor.main.core.util.log.ToastUtil
import com.prironor.main.core.util.zxing.ScanActivity
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.functions.Consumer

class ScanPermissionConsumer(private val click: ScanClickListener) : Consumer<Boolean> {
    override fun accept(granted: Boolean) {
        if (granted) {
            val intent = Intent(click.activity, ScanActivity::class.java)
            click.activity.startActivityForResult(intent, 1001)
        } else {
            ToastUtil.showToast("未授权")
        }
    }
}

class ScanClickListener(val activity: ArbitrateApplyActivity, private val rxPermissions: RxPermissions) : View.OnClickListener {
    override fun onClick(v: View?) {
        // 申请相机权限后打开扫码界面
        rxPermissions.request(Manifest.permission.CAMERA).subscribe(ScanPermissionConsumer(this))
    }
}
