/*
 * Holds login account, session, contact, bank and security-question values as mutable properties
 * with defaults, so an instance is usable before every field is filled.
 */
package co.galrilor.android.plugin.main.ui.main.data

class ResNewLoginData {
    var uid: Int = 0
    var token: String = ""
    var session_key: String = ""
    var head_icon: String = ""
    var username: String = ""
    var real_name: String = ""
    /**
     * Money-like values such as price and last_get_price are Strings defaulting to "0.00", so they
     * need parsing before arithmetic.
     */
    var price: String = "0.00"
    var test: Int = 0
    var last_ip: String = ""
    var last_login: Int = 0
    var password: String = ""
    var code: String = ""
    var gift_event: Int = 0
    var sign_event: Int = 0
    /**
     * Each fp_ Float defaults to zero, so an unset value reads as 0f, not null.
     */
    var fp_11x5: Float = 0.toFloat()
    var fp_3d: Float = 0.toFloat()
    var fp_lhc: Float = 0.toFloat()
    var fp_pk10: Float = 0.toFloat()
    var fp_ssc: Float = 0.toFloat()
    var fp_k3: Float = 0.toFloat()
    var fp_pcdd: Float = 0.toFloat()
    var agent_mode: String = ""
    var agent_str: String = ""
    var fp_xync: Float = 0.toFloat()
    var fp_qxc: Float = 0.toFloat()
    var fp_pkniuniu: Float = 0.toFloat()
    var fp_xypk: Float = 0.toFloat()
    var fp_tzyx: Float = 0.toFloat()
    var last_get_price: String = "0.00"
    var level: Int = 0
    var phone: String = ""//手机
    var qq: String = ""//qq
    var wechat: String = ""//微信
    /********       银行卡信息        */
    var bank_typename: String = ""
    var rname_isexist: Int = 0//是否存在真实姓名
    /**
     * Nullable despite the empty default, so callers must still null-check it.
     */
    var bankList: ArrayList<Bank>? = ArrayList()

    var email: String = ""
    var tkpass_ok: Int = 0//是否设置取款密码
    var question_1: Int = 0//找回密码问题1
    var question_2: Int = 0
    var question_3: Int = 0
    var rebate: String = ""//返水
}
