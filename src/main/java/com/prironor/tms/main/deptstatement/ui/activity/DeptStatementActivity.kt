/*
 * Shows one department statement and lets the user confirm it while it is unconfirmed. The
 * statement id arrives as a string extra keyed by DeptStatementBean's class name. initPresenter
 * reads it, initView loads the statement, and the confirm button posts the confirm.
 * showDeptStatement fills the fields and shows the button only when the state is not "1".
 * confirmed returns RESULT_OK and closes the screen, which lets the list screen refresh.
 */
package com.prironor.tms.main.deptstatement.ui.activity

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.prironor.main.core.ui.BaseActivity
import com.prironor.main.core.util.DateUtil
import com.prironor.main.core.util.ViewUtil
import com.prironor.tms.main.deptstatement.R
import com.prironor.tms.main.deptstatement.contract.DeptStatementContract
import com.prironor.tms.main.deptstatement.entity.bean.DeptStatementBean
import com.prironor.tms.main.deptstatement.presenter.DeptStatementPresenter

/**
 * 一张网点结算单；未确认时可确认，确认后以 RESULT_OK 返回列表
 */
class DeptStatementActivity : BaseActivity<DeptStatementPresenter>(), DeptStatementContract.View {
    private var mStatementId: String = ""

    override fun initPresenter() {
        mPresenter = DeptStatementPresenter(this)
        // Read in initPresenter so the id is set before initView requests the statement. A missing
        // extra becomes an empty id, which is still sent.
        mStatementId = intent.getStringExtra(DeptStatementBean::class.java.name) ?: ""
    }

    override fun initLayout(): Int {
        return R.layout.deptstatement_activity_dept_statement
    }

    override fun initView() {
        setToolbarTitle("网点结算单")
        mPresenter.selectDeptStatement(mStatementId)
    }

    override fun initEvent() {
        findViewById<Button>(R.id.deptstatement_confirm_btn).setOnClickListener {
            // Repeated taps are dropped so the confirm call is not posted twice in quick
            // succession.
            if (ViewUtil.isFastClick()) {
                return@setOnClickListener
            }
            mPresenter.confirmDeptStatement(mStatementId)
        }
    }

    override fun showDeptStatement(bean: DeptStatementBean) {
        findViewById<TextView>(R.id.deptstatement_no_tv).text = bean.statementNo
        findViewById<TextView>(R.id.deptstatement_dept_tv).text = bean.deptName
        findViewById<TextView>(R.id.deptstatement_month_tv).text = bean.statementMonth
        // Amounts show two decimals in the default locale; for example, 1500.0 becomes "1500.00".
        findViewById<TextView>(R.id.deptstatement_income_tv).text = String.format("%.2f", bean.incomeAmount)
        findViewById<TextView>(R.id.deptstatement_cost_tv).text = String.format("%.2f", bean.costAmount)
        findViewById<TextView>(R.id.deptstatement_profit_tv).text = String.format("%.2f", bean.profitAmount)
        findViewById<TextView>(R.id.deptstatement_state_tv).text = bean.statementStateValue
        // Only state "1" counts as confirmed. In that case the confirm user and time are filled
        // and the button is hidden; any other state blanks them and shows the button.
        val confirmed = "1" == bean.statementState
        findViewById<TextView>(R.id.deptstatement_confirmUser_tv).text = if (confirmed) bean.confirmUser else ""
        // confirmTime is handed to DateUtil.formatUnixToString, so it is read as a Unix time.
        findViewById<TextView>(R.id.deptstatement_confirmTime_tv).text =
            if (confirmed) DateUtil.formatUnixToString(bean.confirmTime) else ""
        findViewById<Button>(R.id.deptstatement_confirm_btn).visibility = if (confirmed) View.GONE else View.VISIBLE
    }

    override fun confirmed() {
        // RESULT_OK is set before finish so the caller receives it.
        setResult(Activity.RESULT_OK)
        finish()
    }
}
