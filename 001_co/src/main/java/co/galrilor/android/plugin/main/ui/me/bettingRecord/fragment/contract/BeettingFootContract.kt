/*
 * Declares the contract for two requests, getFootInfo and getEleMenuList on the Presenter, each
 * answered on the View by a success callback with a nullable list or an error callback with a
 * nullable message.
 */
package co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.contract

import co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.model.FootInfoList
import co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.model.GetEleMenu
import co.galrilor.ui.tocleanmvp.base.BasePresenter
import co.galrilor.ui.tocleanmvp.base.BaseView

interface BeettingFootContract : BasePresenter {
  interface View : BaseView<Presenter> {

    fun getSportMetaOk(data: List<FootInfoList>?)

    fun getSportMetaError(message: String?)

    /**
     * Despite its name, message holds the nullable list of GetEleMenu items.
     */
    fun getEleMenuListOk(message: List<GetEleMenu>?)

    fun getEleMenuListError(message: String?)
  }

  interface Presenter : BasePresenter {

    fun getFootInfo()

    fun getEleMenuList()
  }
}
