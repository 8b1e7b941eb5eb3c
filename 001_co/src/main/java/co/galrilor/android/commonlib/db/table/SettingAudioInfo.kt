package co.galrilor.android.commonlib.db.table

/** Sound/vibration/notice settings (JSON) of one user; uid -1 when logged out. */
class SettingAudioInfo(var uid: Int = -1, var settingDatas: String = "")
