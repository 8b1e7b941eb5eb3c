package co.galrilor.android.commonlib.db.table

/** A JSON list cached under a tag, with its save time. */
class LotteryWanfaBean(var js_tag: String = "", var time: Long = 0, var jsonlist: String = "")
