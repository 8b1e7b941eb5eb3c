package co.galrilor.android.commonlib.db.table

import co.galrilor.android.commonlib.db.ext.BaseDao

/** Home-screen shortcut rows, one per itemTag. */
class HomeAddInfoDao : BaseDao<HomeAddInfo>(HomeAddInfo::class.java, "itemTag")
