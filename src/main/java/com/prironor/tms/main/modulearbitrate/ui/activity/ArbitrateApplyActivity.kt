/*
 * Runs the form for filing or editing an arbitration claim against an order. initView prefills the
 * applicant from the stored user and asks the presenter for the claim types and, in update mode,
 * for the saved claim and its order. The presenter answers through showArbitrateTypeSpn,
 * setViewArbitrateManage and setViewOrderBean, which fill the views and the fields mOrderId,
 * mArbitrateTypeCode and mUploadedFileId. Pictures go from the picker through Luban compression on
 * an io thread to UploadUtil, and only the ids it returns are kept. arbitrateManageParam reads the
 * views and those fields back into one ArbitrateManageBean.
 */
package com.prironor.tms.main.modulearbitrate.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.bingoogolapple.baseadapter.BGAOnRVItemClickListener

import com.prironor.main.core.Config
import com.prironor.main.core.adapter.FilterAdapter
import com.prironor.main.core.ui.BaseActivity
import com.prironor.main.core.util.CommonUtil
import com.prironor.main.core.util.StringUtils
import com.prironor.main.core.util.file.FileOpenUtil
import com.prironor.main.core.util.img.ImgChoice
import com.prironor.main.core.util.log.ToastUtil
import com.prironor.main.core.view.AutoEditTextView
import com.prironor.main.modulebase.UploadUtil
import com.prironor.main.modulebase.cache.DepartmentAccess
import com.prironor.main.modulebase.cache.SharedPreferencesUser
import com.prironor.main.modulebase.entity.bean.DictionaryBean
import com.prironor.main.modulebase.entity.dicts.MenuPressionStatus
import com.prironor.main.modulebase.entity.dicts.OrderStatus
import com.prironor.main.modulebase.transferexception.FullyGridLayoutManager
import com.prironor.main.modulebase.transferexception.GridImageAdapter
import com.prironor.main.moduleprint.entity.bean.OrderPrintBean
import com.prironor.tms.main.modulearbitrate.R
import com.prironor.tms.main.modulearbitrate.adapter.ArbitratePicAdapter
import com.prironor.tms.main.modulearbitrate.contract.ArbitrateApplyContract
import com.prironor.tms.main.modulearbitrate.entity.bean.ArbitrateManageBean
import com.prironor.tms.main.modulearbitrate.presenter.ArbitrateApplyPresenter
import com.alibaba.android.arouter.launcher.ARouter
import com.tbruyelle.rxpermissions2.RxPermissions
import com.zhihu.matisse.Matisse
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.io.File

import top.zibin.luban.Luban

class ArbitrateApplyActivity : BaseActivity<ArbitrateApplyPresenter>(), ArbitrateApplyContract.View {

    /* 最多选择图片数量 */
    private val selectMax = 9

    /* 选择图片的请求码 */
    private val requestCodeChoose = 101

    /**
     * Adapter for newly picked pictures; its add tile opens the picker and its items open the
     * local files listed in mFilePaths.
     */
    var mGridImageAdapter: GridImageAdapter? = null

    /**
     * Upload ids sent in applyImgAddr: the ids returned by UploadUtil plus, in edit mode, the
     * entries of the saved claim.
     */
    var mUploadedFileId: MutableList<String>? = null

    /**
     * Local paths of uploaded pictures in the order they were added; the item click opens the path
     * at the clicked position.
     */
    var mFilePaths: MutableList<String>? = null

    /**
     * Kept so setViewArbitrateManage can find the tag index of a saved type.
     */
    private var mArbitrateTypeDictionaryList: List<DictionaryBean>? = null

    /**
     * Code sent as arbitrateType; null until a tag is tapped or a saved claim is loaded.
     */
    private var mArbitrateTypeCode: String? = null

    private var mTagAdapter: TagAdapter<DictionaryBean>? = null

    /**
     * Set only by setViewOrderBean, so it stays null until an order lookup has answered.
     */
    private var mOrderId: String? = null

    /**
     * Read from the launch extras; null when the screen is opened without them.
     */
    private var mArbitrateId: String? = null


    /**
     * Creates the two lists that the rest of the class dereferences with !!, so it must run before
     * any of them is used.
     */
    override fun initPresenter() {
        mPresenter = ArbitrateApplyPresenter(this)

        mUploadedFileId = ArrayList()
        mFilePaths = ArrayList()
    }

    override fun initLayout(): Int {
        return R.layout.arbitrate_activity_arbitrate_apply
    }

    override fun initView() {
        setToolbarTitle("起诉申请")
        // Applicant department and name come from the stored user; in edit mode
        // setViewArbitrateManage later overwrites the name but not the department.
        val user = SharedPreferencesUser.getInstance().getUser(this)

        findViewById<AutoEditTextView>(R.id.applyDeptName_et).setText(user.deptName)
        findViewById<AutoEditTextView>(R.id.applyUser_et).setText(user.empName)
        findViewById<AutoEditTextView>(R.id.respondentDeptName_et).threshold = 1

        val rcv = findViewById<RecyclerView>(R.id.photo_rcv)
        // Four pictures per row.
        rcv.layoutManager = FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false)
        //adapter添加监听
        mGridImageAdapter = GridImageAdapter(this, object : GridImageAdapter.onAddPicClickListener {
            override fun onAddPicClick() {
                // The picker is asked only for the room left, selectMax minus the adapter's size:
                // with 3 pictures shown, up to 6 more.
                ImgChoice.choosePic(this@ArbitrateApplyActivity, selectMax - mGridImageAdapter!!.size, requestCodeChoose)
            }
        })
        //item点击事件处理
        mGridImageAdapter!!.setOnItemClickListener(object : GridImageAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, v: View?) {
                // The guard skips the open while no picture has been uploaded yet.
                if (mFilePaths!!.size > 0) {
                    val path = mFilePaths!![position]
                    val file = File(path)
                    FileOpenUtil.openFile(this@ArbitrateApplyActivity, file)
                }
            }
        })
        //添加照片时限制图片数量
        mGridImageAdapter!!.selectMax = selectMax
        rcv.adapter = mGridImageAdapter

        // 获取仲裁类型
        mPresenter.getArbitrateType()

        // Extras carry three strings keyed by class names: a menu flag, the claim id and the order
        // id. Only the flag value MenuPressionStatus.Arbitrate.UPDATE enters edit mode, which
        // locks the order number and needs both ids present, since they are passed with !!.
        intent.extras?.let {
            val isManageList = it.getString(MenuPressionStatus::class.java.name)
            mArbitrateId = it.getString(ArbitrateManageBean::class.java.name)
            val orderId = it.getString(OrderStatus::class.java.name)
            setToolbarTitle("修改起诉申请")
            if (isManageList != null && isManageList == MenuPressionStatus.Arbitrate.UPDATE) {
                val orderNoEt = findViewById<AutoEditTextView>(R.id.orderNo_et)
                orderNoEt.isEnabled = false
                //根据起诉id，获取仲裁起诉明细
                // 获取仲裁申请明细
                mPresenter.selectArbitrateManage(mArbitrateId!!)
                mPresenter.selectOrder(orderId!!)
            }
        }
    }

    /**
     * The order is looked up with the field's text each time the order number field loses focus,
     * so typing a number and moving on refreshes the order views and mOrderId.
     */
    override fun initEvent() {
        val rxPermissions = RxPermissions(this)

        //托运单号搜索事件
        findViewById<AutoEditTextView>(R.id.orderNo_et).setOnFocusChangeListener(View.OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) mPresenter.selectOrder(findViewById<AutoEditTextView>(R.id.orderNo_et).text.toString())
        })
        //托运单号扫码事件 添加权限申请
        findViewById<ImageView>(R.id.scan_iv).setOnClickListener(ScanClickListener(this, rxPermissions))
        //托运人电话，添加权限申请
        findViewById<TextView>(R.id.shipperMobile_tv).setOnClickListener(ShipperClickListener(this, rxPermissions))
        //收货人电话，添加权限申请
        findViewById<TextView>(R.id.consigneeMobile_tv).setOnClickListener(ConsigneeClickListener(this, rxPermissions))
        //被诉部门名称联想
        findViewById<AutoEditTextView>(R.id.respondentDeptName_et).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Each keystroke queries the local department table and swaps in a fresh adapter. The
            // query gives an empty list when nothing matches, so there are no suggestions.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                //根据条件查询数据库，并更新数据
                val deptName = DepartmentAccess(baseContext).queryDeptNameByQry(findViewById<AutoEditTextView>(R.id.respondentDeptName_et).text.toString())
                val adapter = FilterAdapter(baseContext, android.R.layout.simple_list_item_1, deptName)

                findViewById<AutoEditTextView>(R.id.respondentDeptName_et).setAdapter(adapter)

                // 通知界面数据已更新
                adapter.notifyDataSetChanged()
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        // Submission goes through the presenter; the form contents are available to it through
        // arbitrateManageParam, part of the View contract.
        findViewById<Button>(R.id.applyConfirm_btn).setOnClickListener { mPresenter.arbitrateApply() }
    }

    /**
     * Built fresh on each call from the current views and fields. mArbitrateId, mOrderId and
     * mArbitrateTypeCode stay null when never set, so a new claim without an order lookup or tag
     * tap carries nulls.
     */
    override fun arbitrateManageParam(): ArbitrateManageBean {
        val manageBean = ArbitrateManageBean()
        manageBean.arbitrateId = mArbitrateId
        manageBean.orderId = mOrderId
        manageBean.orderNo = findViewById<AutoEditTextView>(R.id.orderNo_et).text.toString()
        manageBean.arbitrateType = mArbitrateTypeCode
        manageBean.errorQty = CommonUtil.judgmentCostValue(findViewById<AutoEditTextView>(R.id.errorQty_et).text.toString()).toInt()
        manageBean.applyAmount = CommonUtil.judgmentCostValue(findViewById<AutoEditTextView>(R.id.applyAmount_et).text.toString()).toDouble()
        manageBean.applyDeptName = findViewById<AutoEditTextView>(R.id.applyDeptName_et).text.toString()
        manageBean.applyUserName = findViewById<AutoEditTextView>(R.id.applyUser_et).text.toString()
        manageBean.applyMobile = findViewById<AutoEditTextView>(R.id.applyMobile_et).text.toString()
        manageBean.respondentDeptName = findViewById<AutoEditTextView>(R.id.respondentDeptName_et).text.toString()
        manageBean.applyReason = findViewById<AutoEditTextView>(R.id.applyReason_et).text.toString()
        // Caps the ids at selectMax by replacing the list with a view of its first entries: with
        // 11 ids only the first 9 are sent, and the field keeps the capped view afterwards.
        if (mUploadedFileId!!.size > mGridImageAdapter!!.selectMax) {
            mUploadedFileId = mUploadedFileId!!.subList(0, mGridImageAdapter!!.selectMax)
        }
        // setViewArbitrateManage reads this field back by splitting it on commas.
        manageBean.applyImgAddr = CommonUtil.list2String(mUploadedFileId)
        // Every apply built here is sent with isLocked set to "1".
        manageBean.isLocked = "1"
        return manageBean
    }


    /**
     * Stores the list, then shows one tag per entry with its dictionaryName. A tap stores the
     * tapped entry's code; tapping any tag, even one already selected, sets a code, and nothing
     * resets it to null.
     */
    override fun showArbitrateTypeSpn(dictionaryBeanList: List<DictionaryBean>) {
        mArbitrateTypeDictionaryList = dictionaryBeanList
        val arbitrateType_tag = findViewById<TagFlowLayout>(R.id.arbitrateType_tag)
        mTagAdapter = object : TagAdapter<DictionaryBean>(dictionaryBeanList) {
            override fun getView(parent: FlowLayout, position: Int, t: DictionaryBean): View {
                val tagTv = LayoutInflater.from(this@ArbitrateApplyActivity)
                        .inflate(android.R.layout.simple_list_item_1, arbitrateType_tag, false) as TextView
                tagTv.text = t.dictionaryName
                return tagTv
            }
        }
        arbitrateType_tag.adapter = mTagAdapter
        arbitrateType_tag.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
            override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
                mArbitrateTypeCode = dictionaryBeanList[position].dictionaryCode
                return true
            }
        })
    }

    /**
     * Fills the order views and records mOrderId for arbitrateManageParam. The two phone texts set
     * here are what the call consumers read and dial. The fee is formatted with "%s¥": 12.5 gives
     * "12.5¥", and a null value would give "null¥".
     */
    override fun setViewOrderBean(orderBean: OrderPrintBean) {
        mOrderId = orderBean.orderId
        findViewById<TextView>(R.id.shipper_tv).text = orderBean.shipper
        findViewById<TextView>(R.id.shipperMobile_tv).text = orderBean.shipperMobile
        findViewById<TextView>(R.id.itemDesc_tv).text = orderBean.itemDesc
        findViewById<TextView>(R.id.itemPkg_tv).text = orderBean.itemPkgValue
        findViewById<TextView>(R.id.consignee_tv).text = orderBean.consignee
        findViewById<TextView>(R.id.consigneeMobile_tv).text = orderBean.consigneeMobile
        findViewById<TextView>(R.id.amountBxf_tv).text = String.format("%s¥", orderBean.amountBxf)
    }

    /**
     * Expects showArbitrateTypeSpn to have run already, since the type list and tag adapter are
     * dereferenced with !!. The saved type code is kept even when no tag matches it; then no tag
     * is marked selected.
     */
    override fun setViewArbitrateManage(arbitrateManageBean: ArbitrateManageBean) {
        findViewById<AutoEditTextView>(R.id.orderNo_et).setText(arbitrateManageBean.orderNo)
        mArbitrateTypeCode = arbitrateManageBean.arbitrateType
        for (i in mArbitrateTypeDictionaryList!!.indices) {
            if (arbitrateManageBean.arbitrateType == mArbitrateTypeDictionaryList!![i].dictionaryCode) {
                mTagAdapter!!.setSelectedList(i)
                break
            }
        }
        // Numbers are shown via toString: an errorQty of 3 shows "3".
        findViewById<AutoEditTextView>(R.id.errorQty_et).setText(arbitrateManageBean.errorQty.toString() + "")
        findViewById<AutoEditTextView>(R.id.applyAmount_et).setText(arbitrateManageBean.applyAmount.toString() + "")
        findViewById<AutoEditTextView>(R.id.applyUser_et).setText(arbitrateManageBean.applyUserName)
        findViewById<AutoEditTextView>(R.id.applyMobile_et).setText(arbitrateManageBean.applyMobile)
        findViewById<AutoEditTextView>(R.id.respondentDeptName_et).setText(arbitrateManageBean.respondentDeptName)
        findViewById<AutoEditTextView>(R.id.applyReason_et).setText(arbitrateManageBean.applyReason)
        // applyImgAddr holds comma-separated image entries; null or empty means none.
        val applyImgAddr = arbitrateManageBean.applyImgAddr
        // From here the photo grid shows the saved pictures through ArbitratePicAdapter, replacing
        // the GridImageAdapter set in initView.
        findViewById<RecyclerView>(R.id.photo_rcv).layoutManager = GridLayoutManager(this, 4)
        val adapter = ArbitratePicAdapter(findViewById(R.id.photo_rcv))
        //splitDatas用户图片的选择回显 分隔图片完整路径
        //图片地址集合,用于列表显示
        val data = ArrayList<String>()
        //处理图片地址集合,用于预览查看大图
        val photoPaths = ArrayList<String>()
        // "a,b" splits into ["a", "b"].
        val splitDatas = if (applyImgAddr.isNullOrEmpty()) emptyArray() else applyImgAddr.split(",").toTypedArray()
        adapter.setData(data)
        findViewById<RecyclerView>(R.id.photo_rcv).adapter = adapter
        //将之前的图片id与local集合都设置进去
        for (splitData in splitDatas) {
            data.add(splitData)
            // Each saved entry also goes into mUploadedFileId, so a resubmitted claim keeps the
            // old pictures next to any new uploads.
            mUploadedFileId!!.add(splitData)
            // Preview urls prefix each entry with Config.baseIp, while the list shows the bare
            // entries.
            photoPaths.add(Config.baseIp + splitData)
        }
        // Set again after the loop so the adapter is handed the filled list.
        adapter.setData(data)
        findViewById<RecyclerView>(R.id.photo_rcv).adapter = adapter
        //点击查看大图
        adapter.setOnRVItemClickListener(BGAOnRVItemClickListener { parent, containerView, position ->
            ARouter.getInstance().build("/base/PreviewPhotoActivity")
                    .withString("currentPosition", position.toString())
                    .withStringArrayList("urls", photoPaths)
                    .navigation()
        })
    }

    override fun getContext(): Context {
        return this
    }

    /**
     * Latest picker result; the upload callback reads this field when it fires rather than the
     * list it started with.
     */
    var mSelected: List<String>? = null
    /**
     * Handles two requests: requestCodeChoose from the picture picker and 1001 from the scanner
     * started by ScanPermissionConsumer.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == requestCodeChoose && resultCode == Activity.RESULT_OK) {
            // 拍照选择返回
            if (data != null) {
                mSelected = Matisse.obtainPathResult(data)
                // The picked paths are compressed by Luban on an io thread into
                // FileOpenUtil.getLubanPath(), then posted from the main thread. A compression
                // error is logged and the stream ends empty, so nothing is uploaded and no toast
                // appears.
                Flowable.just(mSelected)
                        .observeOn(Schedulers.io())
                        .map { list -> Luban.with(this@ArbitrateApplyActivity.getContext()).setTargetDir(FileOpenUtil.getLubanPath()).load(list).get() }
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError { throwable -> Log.e("Luban", throwable.message) }
                        .onErrorResumeNext(Flowable.empty())
                        .subscribe(Consumer {
                            // The pictures are shown with their ids kept only when ids came
                            // back; a failed upload is told and attaches nothing.
                            UploadUtil.postMultiFile(it, object : UploadUtil.GetUploadId {
                                override fun returnUploadId(list: List<String>?) {
                                    if (list != null && list.isNotEmpty()) {
                                        mUploadedFileId!!.addAll(list)
                                        // The grid and mFilePaths get the original picked paths,
                                        // while the upload was given the compressed files.
                                        mFilePaths!!.addAll(mSelected!!)
                                        mGridImageAdapter!!.setList(mFilePaths)
                                    } else {
                                        ToastUtil.showToast("图片上传失败")
                                    }
                                }
                            })
                        })
            }
        }else if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            //处理扫描结果（在界面上显示）
            val bundle = data!!.extras
            if (bundle != null) {
                val result = bundle.getString("SCAN_RESULT_DATA")
                // Trimming drops every leading and trailing char up to ' ', so " AB12\n" becomes
                // "AB12"; the order is then looked up just as on focus loss.
                if (!StringUtils.isEmpty(result)) {
                    // 去除首尾空白字符后作为运单号
                    findViewById<AutoEditTextView>(R.id.orderNo_et).setText(result!!.trim { it <= ' ' })
                    mPresenter.selectOrder(findViewById<AutoEditTextView>(R.id.orderNo_et).text.toString())
                }
            }
        }
    }

    /**
     * Whatever calls finishThis, the launching screen receives RESULT_OK before this one closes.
     */
    override fun finishThis() {
        setResult(Activity.RESULT_OK)
        super.finishThis()
    }

}
