/*
 * Keeps the last logged-in uid in the private SharedPreferences file loginUserInfo and compares it
 * with the current uid from the login cache on each login. When the user changes, every
 * HomeAddInfo row is deleted before the new uid is stored, so the shortcut layout saved for one
 * user is not shown to the next.
 */
package co.galrilor.android.plugin.main.utils

import android.content.Context

import co.galrilor.android.commonlib.db.table.HomeAddInfoDao

/**
 * <p> 登录用户相关的一些操作 </p>
 */
object HomeLoginUtils {

    /**
     * 登录的时候判断用户是否切换
     * 如果切换则清空 HomeAddInfoDao 中的数据
     */
    fun loginUserIsIdentical(context: Context) {
        // A stored 0 means no uid has been recorded yet and is simply overwritten. getUserUid must
        // hold an integer string, or toInt throws before anything is saved.
        val previousUid = getThePreviousUid(context)
        val newUid = getUserUid().toInt()
        //没有记录过则直接保存
        if (previousUid == 0) {
            setThePreviousUid(context, newUid)
        } else if (newUid != previousUid) {
            val addInfoDao = HomeAddInfoDao()
            addInfoDao.deleteAll()
            setThePreviousUid(context, newUid)
        }
    }

    /**
     *上一次登录的用户
     */
    fun getThePreviousUid(context: Context): Int {
        val preferences = context.getSharedPreferences("loginUserInfo", Context.MODE_PRIVATE)
        //获取用户UID
        return preferences.getInt("loginUserUid", 0)
    }

    /**
     *保存用户的UID
     */
    fun setThePreviousUid(context: Context, thePreviousUid: Int) {
        val preferences = context.getSharedPreferences("loginUserInfo", Context.MODE_PRIVATE)
        // commit writes synchronously, so the uid is stored before the caller continues.
        preferences.edit().putInt("loginUserUid", thePreviousUid).commit()
    }
}
