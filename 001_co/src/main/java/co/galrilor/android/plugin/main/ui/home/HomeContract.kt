/*
 * Declares the MVP contracts for the home screen and several screens around it, in View and
 * Presenter pairs. Each nested View extends BaseView typed with its own Presenter, and each
 * Presenter extends BasePresenter. Every presenter method returns Unit, so fetched data can reach
 * the screen only through calls on the matching view, such as the refresh, show and dismissLoading
 * methods. The class holds no code or state, and the pairs share the bean types from data.model
 * and Movable.
 */
package co.galrilor.android.plugin.main.ui.home

import android.content.Context

import co.galrilor.android.plugin.main.ui.home.data.model.HomeNoticeBean
import co.galrilor.android.plugin.main.ui.home.data.model.HomeSpeciesBean
import co.galrilor.android.plugin.main.ui.home.data.model.MovableSortBean
import co.galrilor.android.plugin.main.ui.home.data.model.SortBean
import co.galrilor.android.plugin.main.ui.home.newhome.Movable
import co.galrilor.ui.tocleanmvp.base.BasePresenter
import co.galrilor.ui.tocleanmvp.base.BaseView

/**
 * Has no members besides the nested interfaces, so callers name them as HomeContract.View,
 * HomeContract.Presenter and so on.
 */
class HomeContract {
    /**
     * Home screen view; the type argument binds it to the Presenter declared below, so an
     * implementation of one side is paired with the other.
     */
    interface View : BaseView<Presenter> {
        fun loadUserWinCache()
        fun loadErrorUserHobby(result: String)
        fun loadSysNoticeCache()
        fun refreshBanner(bannerList: List<HomeNoticeBean>, isRequest: Boolean)
        fun showError(message: String)
        /**
         * Like refreshBanner, it carries an isRequest flag next to the list;
         * HomeFragmentRefreshUserHobbyRunnable calls the fragment's refreshGameList with false
         * after it reorders cached games.
         */
        fun refreshGameList(gameList: List<HomeSpeciesBean>, isRequest: Boolean)
        /**
         * Overloaded, so an implementer must supply both the one-argument form and the
         * three-argument form with userFlag and lastGetPrice.
         */
        fun refreshUserPrice(price: String)
        fun refreshUserPrice(
            price: String,
            userFlag: Int,
            lastGetPrice: String
        )
        fun refreshUserAddPrice(msg: Int, param: String, price: String)

        fun refreshSysNotice(noticeList: List<HomeNoticeBean>)
        fun refreshHomeSortUI(sortList: List<SortBean>)
        fun refreshWelcomeIcon(bannerList: List<HomeNoticeBean>)
        fun refreshUserWin(userWinList: List<HomeNoticeBean>)
        fun refreshEleLogin(
            bean: HomeSpeciesBean,
            url: String,
            type: String
        )

        fun showSucceedReMen(
            bean: HomeSpeciesBean,
            list: MutableList<HomeSpeciesBean>
        )
        fun getOtherSysNotice()
        fun getOtherWelcomeIcon()
        fun getOtherUserWin()
        fun refreshNotSysNoticeDataState()
        fun refreshNotWinDataState()
        fun refreshGameDzUI(gameList: List<HomeSpeciesBean>)
        fun refreshUserHobbyUI(hobbyStr: String)
        /**
         * Unlike the other refresh methods, this takes one bean rather than a list, plus an Int
         * isOnLine.
         */
        fun refreshNoticeApp(noticeAppList: HomeNoticeBean, isOnLine: Int)
        fun dismissLoading(param: String)
        /**
         * Takes a MutableList, so the implementation receives a list it is able to change.
         */
        fun refreshNewMovableSortUI(sortLists: MutableList<MovableSortBean>)
        fun refreshHotGameList(gameList: List<HomeSpeciesBean>)
    }

    interface Presenter : BasePresenter {
        fun getSystemBanner()
        fun getUserAddPrice()
        fun getUserPice()
        /**
         * Overload of getUserPice that adds a tag string; an implementation must provide both
         * forms.
         */
        fun getUserPice(tag: String)
        fun getSysNotice()
        fun getWelcomeIcon()
        fun getUserWin()
        /**
         * Values such as page, rows, platform and gameid are passed as Strings, so callers format
         * numbers before calling.
         */
        fun getReMenList(
            context: Context,
            bean: HomeSpeciesBean,
            page: String,
            rows: String,
            platform: String
        )
        fun getEleLogin(
            bean: HomeSpeciesBean,
            tag: String,
            gameid: String,
            type: String
        )
        fun getGameDz(requestType: String)

        fun encodeLogin(uid: String, code: String)

        fun getUserHobby()

        fun getNoticeApp(loginType: Int)

        fun getSortData()
        fun getHotGameList(hobbyStr: String)
        fun getNewMovableSort()
        fun getHomeHotGameList()
    }

    /**
     * Its view has every member of HotMoreDZView with the same signatures, plus
     * refreshHotMoreView.
     */
    interface HotMoreView : BaseView<HotMorePresenter> {
        fun refreshHotMoreView(gameList: List<HomeSpeciesBean>)
        fun refreshEleLogin(
            bean: HomeSpeciesBean,
            url: String,
            type: String
        )

        fun dismissLoading(param: String)
        /**
         * The list is nullable here and in HotMoreDZView, unlike every other list parameter in
         * this contract, so implementations must handle null.
         */
        fun refreshH5GameList(gameList: List<HomeSpeciesBean>?)
    }

    /**
     * HotMoreDZPresenter repeats getEleLogin and getH5GameList with identical signatures, so one
     * class can satisfy both presenters with a single method each.
     */
    interface HotMorePresenter : BasePresenter {
        fun getHotGameList()
        fun getEleLogin(
            bean: HomeSpeciesBean,
            tag: String,
            gameid: String,
            type: String
        )

        fun getGameDz()

        fun getH5GameList(type: String)

    }

    interface HotMoreDZView : BaseView<HotMoreDZPresenter> {
        fun refreshEleLogin(
            bean: HomeSpeciesBean,
            url: String,
            type: String
        )

        fun dismissLoading(param: String)
        fun refreshH5GameList(gameList: List<HomeSpeciesBean>?)
    }

    interface HotMoreDZPresenter : BasePresenter {
        fun getEleLogin(
            bean: HomeSpeciesBean,
            tag: String,
            gameid: String,
            type: String
        )

        fun getH5GameList(type: String)

    }

    /**
     * Movable items arrive as a read-only List here, while RequestRecodeView receives a
     * MutableList of Movable.
     */
    interface MovableView : BaseView<MovablePresenter> {
        fun refreshMovableUI(data: List<Movable>)
        fun refreshMyEventListUI(data: List<Movable>)
        fun refreshErrorUI(errorInfo: String)
        fun receiveRewardUI()
        fun receiveErrorTips(errorInfo: String)
    }
    interface MovablePresenter : BasePresenter {
        fun getGameEventList()
        /**
         * status, pageid and eType are all Strings; requestRecodeUI below takes pageId, days and
         * eType in the same style.
         */
        fun getMyEventList(status: String, pageid: String, eType: String)
        /**
         * Parameter names such as event_id are part of the Kotlin signature for named arguments,
         * so renaming them breaks callers that pass arguments by name.
         */
        fun receiveReward(event_id: String)
    }

    interface RequestMovableView : BaseView<RequestMovablePresenter> {
        fun refreshRequestMovableUI(result: String)
        /**
         * resfreshFailureUI is spelled the same way in RequestMovableView, RequestRecodeView and
         * RequestDetailsView; an override must use this exact spelling.
         */
        fun resfreshFailureUI(info: String)

    }
    interface RequestMovablePresenter : BasePresenter {
        fun requestMovable(event_id: String, content: String, guidx: String)
    }

    interface RequestRecodeView : BaseView<RequestRecodePresenter> {
        fun resfreshRecodeUI(datas: MutableList<Movable>)
        fun resfreshFailureUI(info: String)
    }
    interface RequestRecodePresenter : BasePresenter {
        fun requestRecodeUI(pageId: String, days: String, eType: String)
    }

    interface RequestDetailsView : BaseView<RequestDetailsPresenter> {
        fun resfreshFailureUI(info: String)
        fun receiveRewardUI()
    }
    interface RequestDetailsPresenter : BasePresenter {
        /**
         * Same signature as MovablePresenter.receiveReward, so one class could serve both
         * contracts.
         */
        fun receiveReward(event_id: String)
    }

}
