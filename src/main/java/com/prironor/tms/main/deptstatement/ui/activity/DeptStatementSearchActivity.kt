/*
 * Collects department and state filters for statements and opens DeptStatementListActivity with
 * them. As the user types, the department field asks AccessUtil for name suggestions, and the
 * search button maps the entered name to an id. An empty name means all departments; a name
 * without a matching id is rejected with a toast. The spinner position becomes statementState, and
 * the built SelectDeptStatementParam travels as a Serializable extra.
 */
package com.prironor.tms.main.deptstatement.ui.activity

import android.content.Intent
import android.widget.Button
import android.widget.Spinner

import com.alibaba.android.arouter.facade.annotation.Route
import com.prironor.main.core.presenter.IBasePresenter
import com.prironor.main.core.ui.BaseActivity
import com.prironor.main.core.util.ViewUtil
import com.prironor.main.core.util.log.ToastUtil
import com.prironor.main.core.view.AutoEditTextView
import com.prironor.main.modulebase.ArouterUtil
import com.prironor.main.modulebase.cache.AccessUtil
import com.prironor.main.modulebase.warpinterface.OnTextWatcher
import com.prironor.tms.main.deptstatement.R
import com.prironor.tms.main.deptstatement.entity.param.SelectDeptStatementParam

/**
 * 网点结算单查询条件：网点（空为全部）与状态，查询打开结算单列表
 */
@Route(path = ArouterUtil.DEPT_STATEMENT)
class DeptStatementSearchActivity : BaseActivity<IBasePresenter<*>>() {
    private var mDeptNameEt: AutoEditTextView? = null
    private var mStateSp: Spinner? = null

    override fun initPresenter() {
    }

    override fun initLayout(): Int {
        return R.layout.deptstatement_activity_dept_statement_search
    }

    override fun initView() {
        setToolbarTitle("网点结算单")
        mDeptNameEt = findViewById(R.id.deptstatement_search_deptName_autv)
        mStateSp = findViewById(R.id.deptstatement_search_state_sp)
    }

    override fun initEvent() {
        // Every text change re-queries department name suggestions for this field.
        mDeptNameEt!!.addTextChangedListener(object : OnTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                AccessUtil.getDeptNameByQry(this@DeptStatementSearchActivity, mDeptNameEt)
            }
        })
        findViewById<Button>(R.id.deptstatement_search_btn).setOnClickListener {
            if (ViewUtil.isFastClick()) {
                return@setOnClickListener
            }
            // An empty id here means the entered text did not resolve to a department; the check
            // below separates that from an empty field.
            val deptId = AccessUtil.getDeptIdByName(mDeptNameEt)
            // 输入了网点名称却不在本地网点中：不能当作全部网点查询
            if (mDeptNameEt!!.text.toString().isNotEmpty() && deptId.isEmpty()) {
                ToastUtil.showToast("请选择正确的网点")
                return@setOnClickListener
            }
            val param = SelectDeptStatementParam()
            // An empty deptId from an empty field is passed as-is, so no department filter
            // applies.
            param.deptId = deptId
            // 状态：全部 / 未确认("0") / 已确认("1")
            param.statementState = when (mStateSp!!.selectedItemPosition) {
                // Position 0, or any position other than 1 and 2, sends an empty state.
                1 -> "0"
                2 -> "1"
                else -> ""
            }
            val intent = Intent(this, DeptStatementListActivity::class.java)
            // The param is keyed by its own class name.
            intent.putExtra(SelectDeptStatementParam::class.java.name, param)
            startActivity(intent)
        }
    }
}
