/*
 * Defines the contract between a presenter, whose four methods return nothing and start data
 * requests, and a view that receives results through its refresh callbacks and ends its loading
 * state through dismissLoading.
 */
package co.galrilor.android.plugin.main.ui.me

import co.galrilor.android.plugin.main.ui.me.data.model.MeSettingModel
import co.galrilor.android.plugin.main.ui.me.data.model.SignBean
import co.galrilor.ui.tocleanmvp.base.BasePresenter
import co.galrilor.ui.tocleanmvp.base.BaseView

class MeContract {

    interface Presenter : BasePresenter{
        fun getSettingList()
        fun getYuEBaoInfo()
        fun getUserPrice(click:String)
        fun getUserSignedLog()
    }

    interface View : BaseView<Presenter>{
        fun refreshSettingList(meSettingLists: List<MeSettingModel>)
        fun refreshYuEBaoMsg(msg: Int, param: String)
        fun refreshUserPrice(price:String,userFlag:Int,lastGetPrice:String)
        fun refreshUserSignedLog(data: SignBean)
        /**
         * The param argument has a default value, so callers may leave it out.
         */
        fun dismissLoading(param: String = "")
    }

}
