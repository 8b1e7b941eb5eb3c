package co.galrilor.android.plugin.main.ui.home.data.model

import a.b.c.d.e.http.bean.BaseResult
import co.galrilor.android.plugin.main.ui.home.newhome.Movable

/** Response wrappers of the home requests; each fixes the element type of data for Gson. */
class GameListResult : BaseResult<MutableList<HomeSpeciesBean>>()

class SysBannerResult : BaseResult<MutableList<HomeNoticeBean>>()

class SysNoticeResult : BaseResult<MutableList<HomeNoticeBean>>()

class UserWinListResult : BaseResult<MutableList<HomeNoticeBean>>()

class NoticeAppResult : BaseResult<MutableList<HomeNoticeBean>>()

class SortResult : BaseResult<MutableList<SortBean>>()

class NewMovableSortResult : BaseResult<MutableList<MovableSortBean>>()

class RecodeResult : BaseResult<MutableList<Movable>>()
