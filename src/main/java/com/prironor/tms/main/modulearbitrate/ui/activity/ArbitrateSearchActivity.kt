/*
 * Lists arbitration records and routes each action to another page according to the record's
 * status and the user's permission codes. initView builds the adapter and starts the first fetch,
 * and initEvent wires the toolbar, row and edit-button clicks. claimIntent packs the extras the
 * target pages read. Every page is started with requestCodeRefresh, and the list is fetched again
 * only when one returns RESULT_OK.
 */
package com.prironor.tms.main.modulearbitrate.ui.activity

import android.app.Activity
import android.content.Intent

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.prironor.main.core.ui.BaseActivity
import com.prironor.main.modulebase.ArouterUtil
import com.prironor.main.modulebase.cache.PermissionAccess
import com.prironor.main.modulebase.entity.dicts.MenuPressionStatus
import com.prironor.main.modulebase.entity.dicts.OrderStatus
import com.prironor.tms.main.modulearbitrate.R
import com.prironor.tms.main.modulearbitrate.adapter.ArbitrateSearchAdapter
import com.prironor.tms.main.modulearbitrate.contract.ArbitrateSearchContract
import com.prironor.tms.main.modulearbitrate.entity.bean.ArbitrateManageBean
import com.prironor.tms.main.modulearbitrate.presenter.ArbitrateSearchPresenter

/**
 * 仲裁管理：仲裁记录列表。新增（Z.01.23.01）打开起诉申请；点行打开详情，待受理且可受理（Z.01.23.04）、
 * 已受理且可办结（Z.01.23.05）时打开处理页；待受理的行可修改（Z.01.23.02）。
 */
@Route(path = ArouterUtil.ARBITRATE_MANAGE)
class ArbitrateSearchActivity : BaseActivity<ArbitrateSearchPresenter>(), ArbitrateSearchContract.View {

    /**
     * All three launches share this code, so one check in onActivityResult covers them.
     */
    private val requestCodeRefresh = 1001

    private var mAdapter: ArbitrateSearchAdapter? = null

    /**
     * Created in initView; initEvent dereferences it with !!, so initView must run first.
     */
    private var mPermissionAccess: PermissionAccess? = null

    override fun initPresenter() {
        mPresenter = ArbitrateSearchPresenter(this)
    }

    override fun initLayout(): Int {
        return R.layout.arbitrate_activity_arbitrate_search
    }

    override fun initView() {
        setToolbarTitle("仲裁管理")
        mPermissionAccess = PermissionAccess(this)
        val rcv = findViewById<RecyclerView>(R.id.arbitrate_search_rcv)
        rcv.layoutManager = LinearLayoutManager(this)
        // The edit permission is read once here and stays fixed for the adapter's lifetime.
        mAdapter = ArbitrateSearchAdapter(rcv, mPermissionAccess!!.hasPermissionByCode(MenuPressionStatus.Arbitrate.UPDATE))
        rcv.adapter = mAdapter
        mPresenter.selectArbitrateRecord()
    }

    override fun initEvent() {
        if (mPermissionAccess!!.hasPermissionByCode(MenuPressionStatus.Arbitrate.ADD)) {
            setToolbarOptionTv("新增")
            mToolbarOptionTv.setOnClickListener {
                // Started with no extras, so the apply page gets no arbitrateId or menu code.
                startActivityForResult(Intent(this, ArbitrateApplyActivity::class.java), requestCodeRefresh)
            }
        }
        mAdapter!!.setOnRVItemClickListener { _, _, position ->
            val bean = mAdapter!!.getItem(position)
            // Example: a record with status "2" and DEAL permission opens the deal page. The same
            // record without that permission gets null and opens the detail page. A status "1"
            // record without ACCEPT permission also ends at the detail page.
            val menuCode = when {
                ArbitrateManageBean.STATUS_APPLIED == bean.arbitrateStatus
                        && mPermissionAccess!!.hasPermissionByCode(MenuPressionStatus.Arbitrate.ACCEPT) -> MenuPressionStatus.Arbitrate.ACCEPT
                ArbitrateManageBean.STATUS_ACCEPTED == bean.arbitrateStatus
                        && mPermissionAccess!!.hasPermissionByCode(MenuPressionStatus.Arbitrate.DEAL) -> MenuPressionStatus.Arbitrate.DEAL
                else -> null
            }
            startActivityForResult(claimIntent(ArbitrateApplyDetailActivity::class.java, menuCode, bean), requestCodeRefresh)
        }
        // Only reached from visible edit buttons, which the adapter shows on status "1" rows when
        // editing is permitted.
        mAdapter!!.setOnItemChildClickListener { _, _, position ->
            startActivityForResult(claimIntent(ArbitrateApplyActivity::class.java, MenuPressionStatus.Arbitrate.UPDATE,
                mAdapter!!.getItem(position)), requestCodeRefresh)
        }
    }

    /**
     * 申请页与处理页读取的三项：菜单权限、仲裁ID、运单号（两页都按运单号查询运单）
     */
    private fun claimIntent(cls: Class<out Activity>, menuCode: String?, bean: ArbitrateManageBean): Intent {
        // The menu code is put even when it is null, so the key is present with a null value.
        return Intent(this, cls)
            .putExtra(MenuPressionStatus::class.java.name, menuCode)
            .putExtra(ArbitrateManageBean::class.java.name, bean.arbitrateId)
            .putExtra(OrderStatus::class.java.name, bean.orderNo)
    }

    override fun showArbitrateList(list: MutableList<ArbitrateManageBean>) {
        mAdapter!!.setData(list)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or unset result leaves the current list untouched.
        if (requestCode == requestCodeRefresh && resultCode == Activity.RESULT_OK) {
            mPresenter.selectArbitrateRecord()
        }
    }
}
