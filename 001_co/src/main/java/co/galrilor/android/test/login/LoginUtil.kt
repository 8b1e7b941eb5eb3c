package co.galrilor.android.test.login

/** Login state and the "Model-key" string cache (e.g. "User-uid", "System-website", "Url-codeString"). */
object LoginUtil {
    private fun sp(key: String) = CacheFile.sp(key.substringBefore('-'))

    fun getCacheValue(key: String) = sp(key).getString(key, "")!!

    fun setCacheValue(key: String, value: String) = sp(key).edit().putString(key, value).apply()

    /** Logged in while the login's token is kept. */
    fun isLogin() = getCacheValue("User-token").isNotEmpty()
}
