/*
 * Builds a bet-count summary string for the logged-in user from a cached JSON array, and strips a
 * few characters from text.
 */
package co.galrilor.android.plugin.main.utils

import co.galrilor.android.test.login.LoginUtil
import org.json.JSONArray

object DataUtils {

    /**
     * 获取下注数据
     */
    fun getCountData(): String {
        if (LoginUtil.isLogin()) {
            return getLotteryCountData(getUserUid())
        }

        return ""
    }

    fun getLotteryCountData(uid: String): String {
        val data = LoginUtil.getCacheValue(uid + "tongjixiazhu")

        if (data.isNullOrEmpty())
            return ""

        val sb = StringBuilder()
        // A malformed cached value makes this throw JSONException, which is not caught here. For
        // example, [{"gameid":"12","number":"3"},{"gameid":"7","number":"1"}] gives "12:3,7:1",
        // and a non-object element appends "null:null".
        val array = JSONArray(data)
        val arrayLength = array.length()

        for (i in 0 until arrayLength) {
            val item = array.optJSONObject(i)

            sb.append(item?.optString("gameid")).append(":").append(item?.optString("number"))

            if (i != array.length() - 1) {
                sb.append(",")
            }
        }

        return sb.toString()
    }

    //过滤特殊字符
    fun textFilter(text: String): String {
        // Removes every newline, slash and backslash, then trims, so " a/b\n" gives "ab".
        val chars = arrayOf("\n", "/", "\\")
        var st = text
        chars.forEach {
            st = st.replace(it, "")
        }
        return st.trim()
    }
}
