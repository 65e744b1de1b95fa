/*
 * Hosts one arbitration record in a fragment chosen by the menu code extra. The accept and deal
 * codes both get ArbitrateApplyDealFragment and differ here only in the title. Any other value
 * gets the detail fragment. The whole intent extras bundle becomes the fragment's arguments, so
 * the fragment reads the same keys the list screen wrote.
 */
package com.prironor.tms.main.modulearbitrate.ui.activity

import com.prironor.main.core.presenter.IBasePresenter
import com.prironor.main.core.ui.BaseActivity
import com.prironor.main.modulebase.entity.dicts.MenuPressionStatus
import com.prironor.tms.main.modulearbitrate.R
import com.prironor.tms.main.modulearbitrate.ui.fragment.ArbitrateApplyDealFragment
import com.prironor.tms.main.modulearbitrate.ui.fragment.ArbitrateApplyDetailFragment

/**
 * 一条仲裁：受理（Z.01.23.04）或办结（Z.01.23.05）时为处理页，否则为详情页；extras 即页面参数
 */
class ArbitrateApplyDetailActivity : BaseActivity<IBasePresenter<*>>() {

    /**
     * Empty, because this activity makes no requests itself.
     */
    override fun initPresenter() {
    }

    override fun initLayout(): Int {
        return R.layout.arbitrate_activity_arbitrate_apply_detail
    }

    override fun initView() {
        // A null extra takes the else branch; the list screen sends null when the user may neither
        // accept nor deal.
        val fragment = when (intent.getStringExtra(MenuPressionStatus::class.java.name)) {
            MenuPressionStatus.Arbitrate.ACCEPT -> {
                setToolbarTitle("仲裁受理")
                ArbitrateApplyDealFragment()
            }
            MenuPressionStatus.Arbitrate.DEAL -> {
                setToolbarTitle("仲裁办结")
                ArbitrateApplyDealFragment()
            }
            else -> {
                setToolbarTitle("仲裁详情")
                ArbitrateApplyDetailFragment()
            }
        }
        fragment.arguments = intent.extras
        supportFragmentManager.beginTransaction().replace(R.id.arbitrate_detail_fl, fragment).commit()
    }

    override fun initEvent() {
    }
}
