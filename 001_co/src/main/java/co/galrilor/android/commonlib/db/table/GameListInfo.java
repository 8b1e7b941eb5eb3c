package co.galrilor.android.commonlib.db.table;

/** Cached game list row. */
public class GameListInfo {
    public boolean isMore;
    public String enable, game_id, game_name, help, hot, icon, js_tag, lock_time, pinlv, qishu, speed, tag, tip, type, yearid, play_type, urlType;
}
