package co.galrilor.android.commonlib.db.table

import co.galrilor.android.commonlib.db.ext.BaseDao

/** Cached game list rows, one per game_id. */
class GameListInfoDao : BaseDao<GameListInfo>(GameListInfo::class.java, "game_id")
