/*
 * Hosts a TrendFragment and hands it the game name, tag, js tag, game id and showType taken from
 * the launching intent as fragment arguments. initView must read the intent before it builds the
 * fragment, because the argument bundle is filled from those fields.
 */
package co.galrilor.android.plugin.main.ui.lotto

import android.os.Bundle
import android.view.View
import co.galrilor.android.plugin.main.R
import co.galrilor.android.plugin.main.ui.home.data.model.HomeSpeciesBean
import co.galrilor.android.plugin.main.ui.trend.TrendFragment
import co.galrilor.tools.toast.ToastUtils
import co.galrilor.ui.tocleanmvp.base.BaseMvpActivity

class LottoActivity : BaseMvpActivity<LottoContract.LotteryActivityPresenter>(), LottoContract.LotteryActivityView {

    private var gameName: String? = null
    private var currentSelectTag: String? = null
    private var jsTag: String? = null
    private var gameId: String? = null
    private var fragment: TrendFragment? = null


    /**
     * The default "2" is overwritten by the intent extra in initIntentData when present.
     */
    private var showType: String = "2"

    override fun refreshGameList(gameList: MutableList<HomeSpeciesBean>) {
    }

    override fun setPresenter(presenter: LottoContract.LotteryActivityPresenter?) {
        // checkNotNull throws IllegalStateException when given null, so the presenter is never
        // stored as null.
        mPresenter = checkNotNull(presenter)
    }

    override fun initPresenter() {
        // The LotteryActPresenter instance is not kept here, and mPresenter is filled only through
        // setPresenter.
        LotteryActPresenter(this)
    }

    override fun isActive(): Boolean {
        // The activity reports itself inactive once it is finishing.
        return !isFinishing
    }

    override fun initView(view: View?) {
        initIntentData()
        initContentView()
    }

    private fun initContentView() {
        fragment = TrendFragment()
        val bundle = Bundle()
        bundle.putString("game_name", gameName)
        bundle.putString("tag", currentSelectTag)
        bundle.putString("js_tag", jsTag)
        bundle.putString("game_id", gameId)
        bundle.putString("showType", showType)

        fragment!!.arguments = bundle

        // replace removes any fragment already in R.id.showContent, so calling this again swaps in
        // a new TrendFragment built from the current fields.
        supportFragmentManager
                .beginTransaction()
                .replace(R.id.showContent, fragment)
                .commit()
    }

    private fun initIntentData() {
        gameName = intent.getStringExtra("game_name")
        currentSelectTag = intent.getStringExtra("tag")
        jsTag = intent.getStringExtra("js_tag")
        gameId = intent.getStringExtra("game_id")
        // A missing extra keeps the current value, so showType is never null.
        showType = intent.getStringExtra("showType") ?: showType
    }


    override fun bindLayout(): Int {
        return R.layout.activity_lotto
    }


    override fun onDestroy() {
        super.onDestroy()
    }

    override fun dismissLoading(param: String) {
        // The text passed in is shown as a toast.
        ToastUtils.show(param)
    }
}
