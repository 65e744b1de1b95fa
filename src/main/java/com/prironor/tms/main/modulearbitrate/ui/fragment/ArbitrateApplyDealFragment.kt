/*
 * Shows one arbitration case with its related order and lets the user accept or close it. initView
 * reads the case id, menu status and optional order id from the arguments, reveals the matching
 * button and asks the presenter to load both records, which setViewArbitrateManage and
 * setViewOrderBean then display. initEventAndData binds the phone fields to click listeners
 * sharing one RxPermissions instance, and the buttons to presenter calls keyed by the case id.
 */
package com.prironor.tms.main.modulearbitrate.ui.fragment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.prironor.main.core.Config
import com.prironor.main.core.ui.BaseFragment
import com.prironor.main.core.util.DateUtil
import com.prironor.main.core.util.file.FileOpenUtil
import com.prironor.main.core.util.img.ImgChoice
import com.prironor.main.core.view.AutoEditTextView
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
import java.io.File

class ArbitrateApplyDealFragment : BaseFragment<ArbitrateApplyDealPresenter>(), ArbitrateApplyDealContract.View {

    /**
     * Photo limit shared by the grid and the chooser; the chooser is asked only for the slots
     * left, e.g. 9 - 3 already shown = 6.
     */
    private val selectMax = 9
    private val requestCodeChoose = 101
    /**
     * Ids parsed from applyImgAddr; setViewArbitrateManage appends to it on every call without
     * clearing it.
     */
    private var mUploadedFileId: MutableList<String>? = null
    private var mGridImageAdapter: GridImageAdapter? = null
    private var mFilePaths: MutableList<String>? = null
    private var mArbitrateId: String? = null
    private var mOrderId: String? = null

    /**
     * Creates the presenter and both lists; later code dereferences them with !!, so this must run
     * first.
     */
    override fun initPresenter() {
        mPresenter = ArbitrateApplyDealPresenter(this)
        mUploadedFileId = ArrayList()
        mFilePaths = ArrayList()
    }

    /**
     * Both buttons dereference mArbitrateId with !!, so a tap before initView has stored it
     * throws; the deal call sends the current dealRemark_et text.
     */
    override fun initEventAndData() {

        // One permission helper tied to the host activity serves all three phone listeners; the !!
        // requires the fragment to be attached.
        val reqPermission = RxPermissions(activity!!)
        //客户手机
        requireView().findViewById<TextView>(R.id.shipperMobile_tv)
                .setOnClickListener(ShipperMobileClickListener(this,reqPermission))

        //收货人手机
        requireView().findViewById<TextView>(R.id.consigneeMobile_tv)
                .setOnClickListener(ConsigneeMobileClickListener(this,reqPermission))

        //申请人手机
        requireView().findViewById<TextView>(R.id.applyMobile_tv)
                .setOnClickListener(ApplyMobileClickListener(this,reqPermission))

        //办结按钮
        requireView().findViewById<Button>(R.id.deal_btn).setOnClickListener { mPresenter.dealArbitrateApply(mArbitrateId!!,requireView().findViewById<AutoEditTextView>(R.id.dealRemark_et).text.toString()) }

        //受理按钮
        requireView().findViewById<Button>(R.id.accept_btn).setOnClickListener { mPresenter.acceptArbitrateApply(mArbitrateId!!) }

    }

    override fun initView(view: View): Boolean {

        //显示图片
        val manager = FullyGridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false)
        // Four-column grid; setViewArbitrateManage later replaces this layout manager and the
        // adapter below on the same RecyclerView, so this picker grid shows only until the case
        // loads.
        requireView().findViewById<RecyclerView>(R.id.photo_rcv).layoutManager = manager
        mGridImageAdapter = GridImageAdapter(context, object : GridImageAdapter.onAddPicClickListener {
            override fun onAddPicClick() {
                //选择图片
                ImgChoice.choosePic(activity, selectMax - mGridImageAdapter!!.size, requestCodeChoose)
            }
        })
        mGridImageAdapter!!.setOnItemClickListener(object : GridImageAdapter.OnItemClickListener {
            // The guard checks only that mFilePaths is non-empty; position is then used directly
            // as its index.
            override fun onItemClick(position: Int, v: View) {
                //预览图片
                if (mFilePaths!!.size > 0) {
                    val fileName = mFilePaths!![position]
                    val file = File(fileName)
                    FileOpenUtil.openFile(context, file)
                }
            }
        })
        mGridImageAdapter!!.setSelectMax(selectMax)
        requireView().findViewById<RecyclerView>(R.id.photo_rcv).adapter = mGridImageAdapter

        // Without arguments nothing loads, no button appears and mArbitrateId stays null.
        // Arguments are keyed by class names, e.g. the case id under ArbitrateManageBean's.
        if (arguments != null) {

            //菜单状态
            val menuPressionStatus = arguments!!.getString(MenuPressionStatus::class.java.name)

            //当前执行任务ID
            mArbitrateId = arguments!!.getString(ArbitrateManageBean::class.java.name)

            val orderId = arguments!!.getString(OrderStatus::class.java.name)

            // Only the button matching the status is made visible; any other status, or null,
            // leaves both as the layout set them.
            when (menuPressionStatus) {
                MenuPressionStatus.Arbitrate.ACCEPT -> requireView().findViewById<Button>(R.id.accept_btn).visibility = View.VISIBLE
                MenuPressionStatus.Arbitrate.DEAL -> requireView().findViewById<Button>(R.id.deal_btn).visibility = View.VISIBLE
            }

            // Throws if the case id argument is missing, even when a status was given.
            mPresenter.selectArbitrateManage(mArbitrateId!!)

            if (orderId != null) {
                mPresenter.selectOrder(orderId)
            }


        }

        return true
    }


    override fun loadFragment() {

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.arbitrate_fragment_arbitrate_apply_deal, container, false)
    }

    /**
     * Fills the order section and keeps its id. The shipper and consignee numbers set here are
     * what the phone consumers dial, as they read these views at tap time.
     */
    override fun setViewOrderBean(orderBean: OrderPrintBean) {
        mOrderId = orderBean.orderId
        this.requireView().findViewById<TextView>(R.id.itemDesc_tv).text = orderBean.itemDesc
        this.requireView().findViewById<TextView>(R.id.shipper_tv).text = orderBean.shipper
        this.requireView().findViewById<TextView>(R.id.shipperMobile_tv).text = orderBean.shipperMobile
        this.requireView().findViewById<TextView>(R.id.itemPkg_tv).text = orderBean.itemPkgValue
        this.requireView().findViewById<TextView>(R.id.consignee_tv).text = orderBean.consignee
        this.requireView().findViewById<TextView>(R.id.consigneeMobile_tv).text = orderBean.consigneeMobile
        // Appends ¥ after the value, e.g. amountBxf 12.5 shows "12.5¥".
        this.requireView().findViewById<TextView>(R.id.amountBxf_tv).text = String.format("%s¥", orderBean.amountBxf)
    }

    /**
     * Fills the case section and replaces the photo grid with the case's uploaded images, which
     * open in the preview screen on tap.
     */
    override fun setViewArbitrateManage(arbitrateManageBean: ArbitrateManageBean) {

        this.requireView().findViewById<TextView>(R.id.applyDeptName_tv).text = arbitrateManageBean.applyDeptName
        this.requireView().findViewById<TextView>(R.id.respondentDeptName_tv).text = arbitrateManageBean.respondentDeptName
        this.requireView().findViewById<TextView>(R.id.applyUser_tv).text = arbitrateManageBean.applyUserName
        this.requireView().findViewById<TextView>(R.id.applyMobile_tv).text = arbitrateManageBean.applyMobile
        this.requireView().findViewById<TextView>(R.id.applyTime_tv).text = DateUtil.formatUnixToString(arbitrateManageBean.applyTime)
        this.requireView().findViewById<TextView>(R.id.applyReason_tv).text = arbitrateManageBean.applyReason
        this.requireView().findViewById<TextView>(R.id.arbitrateType_tv).text = arbitrateManageBean.arbitrateTypeValue
        // Only the exact string "1" shows 是; any other value, null included, shows 否.
        this.requireView().findViewById<TextView>(R.id.lockOrder_tv).text = if (arbitrateManageBean.isLocked == "1") "是" else "否"
        this.requireView().findViewById<TextView>(R.id.errorQty_tv).text = arbitrateManageBean.errorQty.toString()
        this.requireView().findViewById<TextView>(R.id.applyAmount_tv).text = String.format("%s¥", arbitrateManageBean.applyAmount)
        this.requireView().findViewById<AutoEditTextView>(R.id.dealRemark_et).setText(arbitrateManageBean.dealRemark)

        val uploadFileId = arbitrateManageBean.applyImgAddr

        requireView().findViewById<RecyclerView>(R.id.photo_rcv).layoutManager = GridLayoutManager(activity, 4)
        val adapter = ArbitratePicAdapter(requireView().findViewById(R.id.photo_rcv))
        // applyImgAddr holds comma-separated ids, e.g. "a,b" gives two photos; null or empty
        // gives none.
        val uploadIds = if (uploadFileId.isNullOrEmpty()) emptyArray() else uploadFileId.split(",").toTypedArray()

        // Parallel lists filled in the same order: raw ids for the grid, and the same ids prefixed
        // with Config.baseIp for preview, so "a" pairs with baseIp + "a".
        val dataList: MutableList<String> = ArrayList()
        val bigDataList = ArrayList<String>()

        // The adapter gets the list before it is filled; repeating setData and the assignment
        // after the loop hands over the filled list either way.
        adapter.setData(dataList)
        requireView().findViewById<RecyclerView>(R.id.photo_rcv).adapter = adapter

        for (id in uploadIds) {
            dataList.add(id)
            mUploadedFileId!!.add(id)
            bigDataList.add(Config.baseIp + id)
        }

        adapter.setData(dataList)
        requireView().findViewById<RecyclerView>(R.id.photo_rcv).adapter = adapter

        // The tapped position indexes bigDataList because both lists share order; it goes to the
        // preview route as a string with the full URL list.
        adapter.setOnRVItemClickListener { parent, itemView, position ->
            ARouter.getInstance()
                    .build("/base/PreviewPhotoActivity")
                    .withString("currentPosition", position.toString())
                    .withStringArrayList("urls", bigDataList)
                    .navigation()
        }

    }

    /**
     * Returns the host activity; the !! throws once the fragment is detached.
     */
    override fun getContext(): Context {
        return activity!!
    }


    /**
     * Sets RESULT_OK before finishing so the launching screen receives it as the result.
     */
    override fun finishThis() {
        super.finishThis()
        activity!!.setResult(Activity.RESULT_OK)
        activity!!.finish()
    }

}
