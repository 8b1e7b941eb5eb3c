package co.galrilor.android.plugin.main.ui.me.setting.feedback.model

import a.b.c.d.e.http.bean.BaseStringResult

/**
 * @description 退出登陆 Model 类
 */
class LogoutModel : BaseStringResult()
