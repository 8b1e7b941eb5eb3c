/*
 * Hosts a LottoHallFragment in showContent. It passes the fragment the selectApi intent extra plus
 * the fixed flags isAct and isShowLeftImage as arguments.
 */
package co.galrilor.android.plugin.main.ui.home.newhome

import android.os.Bundle
import android.view.View
import co.galrilor.android.plugin.main.R
import co.galrilor.ui.tocleanmvp.base.BaseActivity

class NewMoreCpActivity : BaseActivity() {

    private var fragment: LottoHallFragment? = null
    private var selectApi = ""
    override fun bindLayout(): Int {
        return R.layout.activity_lotto
    }

    override fun initView(view: View?) {
        // The intent extra must be read before the Bundle is built, because selectApi is copied
        // into it.
        initIntentData()
        fragment = LottoHallFragment()
        Bundle().apply {
            putString("isAct", "1")
            putString("selectApi", selectApi)
            putString("isShowLeftImage", "1")
            fragment!!.arguments = this
        }
        supportFragmentManager.beginTransaction().replace(R.id.showContent, fragment!!).commit()
    }

    private fun initIntentData() {
        // A missing extra leaves selectApi as its default.
        intent.getStringExtra("selectApi").let {
            if (it != null) {
                selectApi = it
            }
        }
    }
}
