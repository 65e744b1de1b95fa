/*
 * Shows a paged list of department statements, filtered by a parameter object passed in the
 * launching intent. A presenter does the fetching, and a BGARefreshLayout drives pull-to-refresh
 * and load-more. initPresenter reads the parameter, and initView builds the list and starts the
 * first load. The view then supplies the parameter with the current page through
 * selectDeptStatementParam, and receives rows in showDeptStatementList. mPageNum, mTotal and
 * mTotalLocal are shared by these callbacks and decide whether rows replace or extend the list,
 * and whether more pages exist. initEvent dereferences the adapter created in initView, so
 * initView must run first.
 */
package com.prironor.tms.main.deptstatement.ui.activity

import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder
import cn.bingoogolapple.refreshlayout.BGARefreshLayout

import com.prironor.main.core.ui.BaseActivity
import com.prironor.main.core.util.log.ToastUtil
import com.prironor.tms.main.deptstatement.R
import com.prironor.tms.main.deptstatement.adapter.DeptStatementListAdapter
import com.prironor.tms.main.deptstatement.contract.DeptStatementListContract
import com.prironor.tms.main.deptstatement.entity.bean.DeptStatementBean
import com.prironor.tms.main.deptstatement.entity.param.SelectDeptStatementParam
import com.prironor.tms.main.deptstatement.presenter.DeptStatementListPresenter

class DeptStatementListActivity : BaseActivity<DeptStatementListPresenter>(), DeptStatementListContract.View, BGARefreshLayout.BGARefreshLayoutDelegate {
    /**
     * Request parameter from the intent; selectDeptStatementParam writes the page fields into this
     * same object before each request.
     */
    private var mSelectDeptStatementParam: SelectDeptStatementParam? = null
    private var mAdapter: DeptStatementListAdapter? = null
    /**
     * Server's total row count from the last response with a nonzero total; mTotalLocal counts
     * rows received since the last reset to page 1.
     */
    private var mTotal: Int = 0
    private var mTotalLocal: Int = 0
    /**
     * Page to request; 1 makes the next result replace the adapter data, any higher page appends.
     */
    private var mPageNum: Int = 1

    override fun initPresenter() {
        mPresenter = DeptStatementListPresenter(this)
        val extras = intent.extras
        if (extras != null) {
            // 绝对要注意传递的参数要实现Serializable接口
            mSelectDeptStatementParam = extras.getSerializable(SelectDeptStatementParam::class.java.name) as SelectDeptStatementParam?
        }
    }

    override fun initLayout(): Int {
        return R.layout.activity_dept_statement_list
    }

    override fun initView() {
        setToolbarTitle("网点利润结算单")

        val refreshViewHolder = BGANormalRefreshViewHolder(this, true)
        findViewById<BGARefreshLayout>(R.id.refreshLayout).setRefreshViewHolder(refreshViewHolder)
        refreshViewHolder.setLoadingMoreText("加载中....")

        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        // The adapter exists only if this branch runs, yet initEvent and showDeptStatementList use
        // mAdapter with !!.
        if (recyclerView != null) {
            recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            mAdapter = DeptStatementListAdapter(recyclerView)
            recyclerView.adapter = mAdapter
        }

        // mPageNum is still 1 here, so this first result replaces the list.
        mPresenter.selectDeptStatement()
    }

    override fun initEvent() {
        findViewById<BGARefreshLayout>(R.id.refreshLayout).setDelegate(this)
        // Both branches open DeptStatementActivity with the row's statementId under the bean class
        // name key and request code 1001, which onActivityResult checks.
        mAdapter!!.setOnItemChildClickListener { parent, childView, position ->
            when (childView!!.id) {
                R.id.item_deptstatement_list_root_layout -> {
                    val model = mAdapter!!.getItem(position)
                    // 页面跳转
                    val intent = Intent(this, DeptStatementActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString(DeptStatementBean::class.java.name, model.statementId)
                    intent.putExtras(bundle)
                    startActivityForResult(intent, 1001)
                }
                R.id.item_deptstatement_list_stateConfirm_btn -> {
                    // 页面跳转
                    val intent = Intent(this, DeptStatementActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString(DeptStatementBean::class.java.name, mAdapter!!.getItem(position).statementId)
                    intent.putExtras(bundle)
                    startActivityForResult(intent, 1001)
                }
            }
        }
    }

    override fun selectDeptStatementParam(): SelectDeptStatementParam {
        // 必须不为空
        mSelectDeptStatementParam!!.pageNum = mPageNum
        mSelectDeptStatementParam!!.pageSize = 20
        return mSelectDeptStatementParam!!
    }

    override fun showDeptStatementList(list: MutableList<DeptStatementBean>, total: Int) {
        // A zero total skips counting, leaving mTotal at its previous value, but the list is still
        // shown.
        if (total != 0) {
            mTotal = total
            mTotalLocal += list.size
        }
        // Example with total 45: page 1 sets 20 rows, page 2 adds 20 (40 < 45, more allowed), and
        // page 3 adds 5, reaching 45. The next load-more then toasts instead of fetching.
        if (mPageNum == 1) {
            mAdapter!!.setData(list)
            findViewById<BGARefreshLayout>(R.id.refreshLayout).endRefreshing()
        } else {
            mAdapter!!.addMoreData(list)
            findViewById<BGARefreshLayout>(R.id.refreshLayout).endLoadingMore()
        }
    }

    override fun onBGARefreshLayoutBeginLoadingMore(refreshLayout: BGARefreshLayout?): Boolean {
        // true keeps the layout loading, so scrolling on asks for nothing more until the page or
        // its failure ends it.
        if (mTotalLocal < mTotal) {
            mPageNum++
            mPresenter.selectDeptStatement()
            return true
        } else {
            ToastUtil.showToast("没有更多了")
        }
        return false
    }

    override fun onBGARefreshLayoutBeginRefreshing(refreshLayout: BGARefreshLayout?) {
        // mTotal is not cleared; the next response's total overwrites it.
        mTotalLocal = 0
        mPageNum = 1
        mPresenter.selectDeptStatement()
    }

    /**
     * Ends both indicators because a request may come from either pull-to-refresh or load-more.
     */
    override fun endRefreshing() {
        findViewById<BGARefreshLayout>(R.id.refreshLayout).endRefreshing()
        findViewById<BGARefreshLayout>(R.id.refreshLayout).endLoadingMore()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any return from request 1001 reloads from page 1, whatever resultCode is.
        if (requestCode == 1001) {
            mTotalLocal = 0
            mPageNum = 1
            mPresenter.selectDeptStatement()
        }
    }
}
