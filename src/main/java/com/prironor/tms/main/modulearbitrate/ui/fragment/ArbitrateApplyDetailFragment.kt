/*
 * Shows one arbitration request and its related order, and lets the user accept or settle it.
 * Bundle arguments choose which action button appears and which IDs the presenter queries. The
 * presenter answers through setViewOrderBean and setViewArbitrateManage, which fill the text views
 * and the picture grid. Tapping any of the three phone numbers first requests CALL_PHONE, and a
 * separate consumer class for each number then dials the text shown. The file lists are created
 * only in initPresenter and are force-unwrapped later, so that method has to run before the
 * others.
 */
package com.prironor.tms.main.modulearbitrate.ui.fragment

import android.Manifest
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.prironor.main.core.Config
import com.prironor.main.core.ui.BaseFragment
import com.prironor.main.core.util.DateUtil
import com.prironor.main.core.util.file.FileOpenUtil
import com.prironor.main.core.util.img.ImgChoice
import com.prironor.main.modulebase.entity.dicts.MenuPressionStatus
import com.prironor.main.modulebase.entity.dicts.OrderStatus
import com.prironor.main.modulebase.transferexception.FullyGridLayoutManager
import com.prironor.main.modulebase.transferexception.GridImageAdapter
import com.prironor.main.moduleprint.entity.bean.OrderPrintBean
import com.prironor.tms.main.modulearbitrate.R
import com.prironor.tms.main.modulearbitrate.adapter.ArbitratePicAdapter
import com.prironor.tms.main.modulearbitrate.contract.ArbitrateApplyDealContract
import com.prironor.tms.main.modulearbitrate.entity.bean.ArbitrateManageBean
import com.prironor.tms.main.modulearbitrate.presenter.ArbitrateApplyDealPresenter
import com.tbruyelle.rxpermissions2.RxPermissions
import kotlinx.android.synthetic.main.arbitrate_fragment_arbitrate_apply_detail.*
import java.io.File
import java.util.ArrayList

class ArbitrateApplyDetailFragment : BaseFragment<ArbitrateApplyDealPresenter>(), ArbitrateApplyDealContract.View {
    /**
     * Returns a non-null Context, so it throws whenever the fragment has no activity.
     */
    override fun getContext(): Context {
        return activity!!
    }

    /**
     * Caps the number of pictures. For example, with 3 already in the adapter, the chooser is
     * asked for at most 9 - 3 = 6 more.
     */
    private val selectMax = 9
    private var mGridImageAdapter: GridImageAdapter? = null
    /**
     * Request code passed to ImgChoice.choosePic for the picture selection.
     */
    private val requestCodeChoose = 101

    //已上传的文件名
    private var mUploadedFileId: MutableList<String>? = null

    //已选文件路径
    private var mFilePaths: MutableList<String>? = null
    /**
     * Arbitration ID read from the bundle. The query, accept and deal calls all force-unwrap it,
     * so a missing argument throws at those points.
     */
    private var mArbitrateId: String? = null

    private var mOrderId: String? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.arbitrate_fragment_arbitrate_apply_detail, container, false)
    }

    /**
     * Both lists are created here because initView's callbacks and setViewArbitrateManage use them
     * with !!.
     */
    override fun initPresenter() {
        mPresenter = ArbitrateApplyDealPresenter(this)
        mUploadedFileId = ArrayList()
        mFilePaths = ArrayList()
    }

    override fun initView(view: View): Boolean {
        //上传图片Rcv
        val manager: RecyclerView.LayoutManager = FullyGridLayoutManager(
            context, 4, GridLayoutManager.VERTICAL, false
        )
        // Four-column vertical grid for the pictures being picked.
        photo_rcv.layoutManager = manager
        mGridImageAdapter = GridImageAdapter(context,
            object : GridImageAdapter.onAddPicClickListener {
                override fun onAddPicClick() {
                    // Requests only the remaining room, so the total stays within selectMax.
                    ImgChoice.choosePic(activity, selectMax - mGridImageAdapter!!.size, requestCodeChoose)
                }
            }
        )
        // A tap opens a file only when mFilePaths is non-empty, and the tapped position is used
        // directly as the index into it.
        mGridImageAdapter!!.setOnItemClickListener { position, _ ->
            if (mFilePaths!!.size > 0) {
                FileOpenUtil.openFile(context, File(mFilePaths!![position]))
            }
        }
        mGridImageAdapter!!.setSelectMax(selectMax)
        photo_rcv.adapter = mGridImageAdapter
        val bundle = arguments
        //跟进订单ID
        var orderStatusStr: String? = null
        if (bundle != null) {
            // The bundle keys are the class names of these types, so the caller must store its
            // values under exactly those names.
            val menuPressionStatus = bundle.getString(MenuPressionStatus::class.java.name)
            mArbitrateId = bundle.getString(ArbitrateManageBean::class.java.name)
            orderStatusStr = bundle.getString(OrderStatus::class.java.name)
            //根据菜单节点状态显示工具栏按钮
            when(menuPressionStatus) {
                MenuPressionStatus.Arbitrate.ACCEPT -> accept_btn.visibility = View.VISIBLE
                MenuPressionStatus.Arbitrate.DEAL -> deal_btn.visibility = View.VISIBLE
            }
            //查询仲裁单详情
            mPresenter.selectArbitrateManage(mArbitrateId!!)
            // The order is queried only when the status string was supplied, and that string is
            // the argument passed to selectOrder.
            if (orderStatusStr != null) {
                //查询订单详情
                mPresenter.selectOrder(orderStatusStr)
            }
        }
        return true
    }

    override fun initEventAndData() {
        // A single RxPermissions instance serves all three phone-number listeners.
        val rxPermissions = RxPermissions(activity!!)
        //点击号码申请拨号权限后拨打
        shipperMobile_tv.setOnClickListener {
            // Each tap requests the permission again, and the consumer reads the number from the
            // view at that moment.
            rxPermissions.request(Manifest.permission.CALL_PHONE).subscribe(ShipperMobileCallConsumer(this))
        }
        consigneeMobile_tv.setOnClickListener {
            rxPermissions.request(Manifest.permission.CALL_PHONE).subscribe(ConsigneeMobileCallConsumer(this))
        }
        applyMobile_tv.setOnClickListener {
            rxPermissions.request(Manifest.permission.CALL_PHONE).subscribe(ApplyMobileCallConsumer(this))
        }
        accept_btn.setOnClickListener { mPresenter.acceptArbitrateApply(mArbitrateId!!) }
        // The deal request sends the text that is in dealReason_tv at the time of the click.
        deal_btn.setOnClickListener { mPresenter.dealArbitrateApply(mArbitrateId!!, dealReason_tv.text.toString()) }
    }

    /**
     * Presenter callback for the order. It stores the order ID and fills the shipper, consignee,
     * package and amount fields.
     */
    override fun setViewOrderBean(orderBean: OrderPrintBean) {
        this.mOrderId = orderBean.orderId
        itemDesc_tv.text = orderBean.itemDesc
        shipper_tv.text = orderBean.shipper
        shipperMobile_tv.text = orderBean.shipperMobile
        itemPkg_tv.text = orderBean.itemPkgValue
        consignee_tv.text = orderBean.consignee
        consigneeMobile_tv.text = orderBean.consigneeMobile
        // The amount is followed by the yen/yuan sign, so 12.5 becomes "12.5¥".
        amountBxf_tv.text = String.format("%s¥",orderBean.amountBxf)
    }


    /**
     * Presenter callback for the arbitration record. It fills the request and handling fields and
     * replaces the grid's layout manager and adapter that initView set.
     */
    override fun setViewArbitrateManage(arbitrateManageBean: ArbitrateManageBean) {
        applyDeptName_tv.text = arbitrateManageBean.applyDeptName
        respondentDeptName_tv.text = arbitrateManageBean.respondentDeptName
        applyUser_tv.text = arbitrateManageBean.applyUserName
        applyMobile_tv.text = arbitrateManageBean.applyMobile
        applyTime_tv.text = DateUtil.formatUnixToString(arbitrateManageBean.applyTime)
        applyReason_tv.text = arbitrateManageBean.applyReason
        arbitrateType_tv.text = arbitrateManageBean.arbitrateTypeValue
        // Only the exact string "1" shows 是. Any other value, including null, shows 否.
        lockOrder_tv.text = if(arbitrateManageBean.isLocked == "1") "是" else "否"
        errorQty_tv.text = arbitrateManageBean.errorQty.toString()
        applyAmount_tv.text = String.format("%s¥",arbitrateManageBean.applyAmount)
        //设置已上传图片
        // null or empty: no pictures
        val applyImgAddr = arbitrateManageBean.applyImgAddr
        photo_rcv.layoutManager = GridLayoutManager(activity, 4)
        val adapter = ArbitratePicAdapter(photo_rcv)
        // Splits the comma-separated IDs, so "a,b" gives two entries. The null-or-empty check
        // avoids split returning a single empty string.
        val uploadIds = if (applyImgAddr.isNullOrEmpty()) emptyArray() else applyImgAddr.split(",").toTypedArray()
        val dataList: MutableList<String> = ArrayList()
        val previewUrls: MutableList<String?> = ArrayList()
        adapter.setData(dataList)
        //配置图片
        photo_rcv.adapter = adapter
        // Each ID goes into the adapter list and into mUploadedFileId, which keeps growing if this
        // callback runs again. The ID prefixed with Config.baseIp goes into the preview URLs.
        for (id in uploadIds) {
            dataList.add(id)
            mUploadedFileId!!.add(id)
            previewUrls.add(Config.baseIp + id)
        }
        adapter.setData(dataList)
        photo_rcv.adapter = adapter
        // A tap opens the preview route with the tapped index as a string and the full URL list.
        adapter.setOnRVItemClickListener { _, _, position ->
            ARouter.getInstance()
                .build("/base/PreviewPhotoActivity")
                .withString("currentPosition", position.toString())
                .withStringArrayList("urls", previewUrls as ArrayList<String>?)
                .navigation()
        }
        dealTime_tv.text = DateUtil.formatUnixToString(arbitrateManageBean.dealTime)
        dealReason_tv.text = arbitrateManageBean.dealRemark
    }

    override fun loadFragment() {
    }
    /**
     * After the base handling, marks the host activity's result as RESULT_OK and closes the
     * activity.
     */
    override fun finishThis() {
        super.finishThis()
        activity!!.setResult(Activity.RESULT_OK)
        activity!!.finish()
    }
}
