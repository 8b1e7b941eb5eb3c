package co.galrilor.android.plugin.main.ui.main

import co.galrilor.android.plugin.main.utils.appmanager.UpdateAppBean

import org.json.JSONObject

object ParseUpdateAppBean : Function1<String?, UpdateAppBean> {
    override fun invoke(json: String?): UpdateAppBean {
        try {
            // A null or malformed string throws here.
            val jsonObject = JSONObject(json)
            if (jsonObject.has("data")) {
                val data: JSONObject = jsonObject.getJSONObject("data")
                // Any response carrying data reports Yes; if type is missing or not numeric,
                // the update is treated as not forced.
                return UpdateAppBean()
                        //（必须）是否更新Yes,No
                        .setUpdate("Yes")
                        //（必须）新版本号，
                        .setNewVersion(data.optString("name"))
                        //（必须）下载地址
                        .setApkFileUrl(data.optString("url"))
                        //（必须）更新内容
                        .setUpdateLog(data.optString("desc"))
                        //是否强制更新，可以不设置
                        .setConstraint(data.optInt("type") == 1)
                        //设置md5，可以不设置
                        .setNewMd5(data.optString("md5_key"))
            }
        } catch (e: Exception) {
            // unparsable response: treat as no update
        }
        // Reached when data is absent or parsing threw.
        return UpdateAppBean().setUpdate("No")
    }
}
