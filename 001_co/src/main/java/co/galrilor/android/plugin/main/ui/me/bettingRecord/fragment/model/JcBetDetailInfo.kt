/*
 * Types a BaseResult response whose payload is one GameListData object.
 */
package co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.model

import a.b.c.d.e.http.bean.BaseResult

class JcBetDetailInfo : BaseResult<GameListData>()
