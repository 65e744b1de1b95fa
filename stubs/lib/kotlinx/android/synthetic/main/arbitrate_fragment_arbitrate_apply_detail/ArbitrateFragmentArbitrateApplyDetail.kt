// Stand-in for the view accessors that Kotlin Android Extensions (kotlin-android-extensions, a Gradle compiler
// plugin) generates for layout arbitrate_fragment_arbitrate_apply_detail: each property of a Fragment finds the
// view with its id in the fragment's view. Only the properties the app uses.
package kotlinx.android.synthetic.main.arbitrate_fragment_arbitrate_apply_detail

import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.prironor.tms.main.modulearbitrate.R

/**
 * Each getter calls requireView, so it throws IllegalStateException when the fragment has no view,
 * and it looks the view up again on every access. The plugin's accessors instead cache the views
 * they find per fragment and give null when there is no view.
 */
val Fragment.photo_rcv: RecyclerView get() = requireView().findViewById(R.id.photo_rcv)
val Fragment.accept_btn: Button get() = requireView().findViewById(R.id.accept_btn)
val Fragment.deal_btn: Button get() = requireView().findViewById(R.id.deal_btn)
val Fragment.shipperMobile_tv: TextView get() = requireView().findViewById(R.id.shipperMobile_tv)
val Fragment.consigneeMobile_tv: TextView get() = requireView().findViewById(R.id.consigneeMobile_tv)
val Fragment.applyMobile_tv: TextView get() = requireView().findViewById(R.id.applyMobile_tv)
val Fragment.itemDesc_tv: TextView get() = requireView().findViewById(R.id.itemDesc_tv)
val Fragment.shipper_tv: TextView get() = requireView().findViewById(R.id.shipper_tv)
val Fragment.itemPkg_tv: TextView get() = requireView().findViewById(R.id.itemPkg_tv)
val Fragment.consignee_tv: TextView get() = requireView().findViewById(R.id.consignee_tv)
val Fragment.amountBxf_tv: TextView get() = requireView().findViewById(R.id.amountBxf_tv)
val Fragment.applyDeptName_tv: TextView get() = requireView().findViewById(R.id.applyDeptName_tv)
val Fragment.respondentDeptName_tv: TextView get() = requireView().findViewById(R.id.respondentDeptName_tv)
val Fragment.applyUser_tv: TextView get() = requireView().findViewById(R.id.applyUser_tv)
val Fragment.applyTime_tv: TextView get() = requireView().findViewById(R.id.applyTime_tv)
val Fragment.applyReason_tv: TextView get() = requireView().findViewById(R.id.applyReason_tv)
val Fragment.arbitrateType_tv: TextView get() = requireView().findViewById(R.id.arbitrateType_tv)
val Fragment.lockOrder_tv: TextView get() = requireView().findViewById(R.id.lockOrder_tv)
val Fragment.errorQty_tv: TextView get() = requireView().findViewById(R.id.errorQty_tv)
val Fragment.applyAmount_tv: TextView get() = requireView().findViewById(R.id.applyAmount_tv)
val Fragment.dealTime_tv: TextView get() = requireView().findViewById(R.id.dealTime_tv)
val Fragment.dealReason_tv: TextView get() = requireView().findViewById(R.id.dealReason_tv)
