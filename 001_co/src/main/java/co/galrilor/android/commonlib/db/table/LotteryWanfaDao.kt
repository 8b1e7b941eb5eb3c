package co.galrilor.android.commonlib.db.table

import co.galrilor.android.commonlib.db.ext.BaseDao

/** Cached JSON lists, one per js_tag. */
class LotteryWanfaDao : BaseDao<LotteryWanfaBean>(LotteryWanfaBean::class.java, "js_tag")
