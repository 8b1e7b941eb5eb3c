/*
 * Loads two data sets for a betting-record view, the foot info and the ele menu list, and hands
 * each result back to that view. Each request is sent on a ThreadPoolUtils worker, either through
 * an IHttp binder taken from another plugin or, when no binder was found, through req.exec. Each
 * JSON reply is parsed with Gson and the view is then called inside HttpUtils.post. The methods
 * share mView and iHttpBinder, and onDestory clears both, so any callback that arrives later
 * reaches no view through its safe calls.
 */
package co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.contract

import a.b.c.d.e.http.HttpCallBack
import a.b.c.d.e.http.IHttp
import lib.http.ext.exec
import a.b.c.d.e.http.utils.HttpUtils
import a.b.c.d.e.http.utils.ThreadPoolUtils
import android.util.Log
import co.galrilor.android.plugin.main.http.getEleMenuListReq
import co.galrilor.android.plugin.main.http.getFootInfoReq
import co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.model.FootInfo
import co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.model.GetEleMenuList
import co.galrilor.android.plugin.main.utils.MainClickEvents
import co.galrilor.android.test.login.LoginUtil
import com.google.gson.Gson
import com.qihoo360.replugin.RePlugin

/**
 * The init block registers this presenter with the view, so a view passed in at construction gets
 * setPresenter before any request is made.
 */
class BettingFootPresenter(var mView: BeettingFootContract.View? = null)
    : BeettingFootContract.Presenter {
    /**
     * Stays null when the binder lookup fails; each request then falls back to req.exec.
     */
    private var iHttpBinder: IHttp? = null

    init {
        // Looks up the binder by plugin name and binder name; the null check below covers the case
        // where none is returned.
        val binder = RePlugin.fetchBinder("a.b.c.d.e.http", "pluginHttpBinder")
        if (binder != null) {
            iHttpBinder = IHttp.Stub.asInterface(binder)
        }

        mView?.setPresenter(this)
    }

    override fun getFootInfo() {
        // When not logged in, the method returns at once and the view gets neither an ok nor an
        // error call.
        if (!LoginUtil.isLogin()) return
        // The local val lets the lambda smart-cast the binder, and the lambda keeps using the one
        // read here even if onDestory later nulls the field.
        val iHttpBinder = this.iHttpBinder

        val req = getFootInfoReq()
        try {
            ThreadPoolUtils.execute(Runnable {


                val httpResult = object : HttpCallBack.Stub() {
                    override fun onSuccess(reqObj: String?, res: String) {
                        try {
                            if (FootInfo::class.java == String::class.java) {
                                HttpUtils.post {

                                    val retObj = res as FootInfo

                                    if (retObj.msg == 0) {
                                        mView?.getSportMetaOk(retObj.data)
                                    } else {
                                        mView?.getSportMetaError(retObj.param)
                                    }

                                }

                            } else {
                                val gson = Gson()
                                // Parsing runs on the calling thread, before the post. Malformed
                                // JSON throws here and is handled by the catch below.
                                val retObj = gson.fromJson(res, FootInfo::class.java)

                                HttpUtils.post {

                                    // A msg of 0 counts as success and passes data to the view;
                                    // any other value, for example 1, passes param to
                                    // getSportMetaError.
                                    if (retObj.msg == 0) {
                                        mView?.getSportMetaOk(retObj.data)
                                    } else {
                                        mView?.getSportMetaError(retObj.param)
                                    }

                                }

                            }


                        } catch (e: Exception) {
                            // A parse failure is only logged, so the view gets no error call for
                            // it.
                            HttpUtils.post {
                                Log.d("errLog", e.message)
                            }
                        }


                    }

                    // Transport failures forward errorString to the same error callback that a
                    // nonzero msg uses.
                    override fun onFail(reqObj: String?, errorString: String) {
                        HttpUtils.post {
                            mView?.getSportMetaError(errorString)
                        }
                    }


                    // This callback does not notify the view; it only starts the login flow.
                    override fun on40000Page(reqObj: String) {
                        HttpUtils.post {
                            reqObj
                            MainClickEvents.startLogin()
                        }
                    }

                }

                // A binder present at call time means the request goes through the other plugin,
                // otherwise the request runs through its own exec.
                if (iHttpBinder == null) {
                    req.exec(httpResult)
                } else {
                    iHttpBinder.callHttp(req, httpResult)
                }


            })


        } catch (e: Exception) {


        }

    }


    /**
     * Follows the same login check, worker, parse and dispatch path as getFootInfo, but with
     * GetEleMenuList and the ele menu callbacks.
     */
    override fun getEleMenuList() {
        if (!LoginUtil.isLogin()) return
        val iHttpBinder = this.iHttpBinder

        val req = getEleMenuListReq()
        try {
            ThreadPoolUtils.execute(Runnable {


                val httpResult = object : HttpCallBack.Stub() {
                    override fun onSuccess(reqObj: String?, res: String) {
                        try {
                            if (GetEleMenuList::class.java == String::class.java) {
                                HttpUtils.post {

                                    val retObj = res as GetEleMenuList

                                    if (retObj.msg == 0) {
                                        mView?.getEleMenuListOk(retObj.data)
                                    } else {
                                        mView?.getEleMenuListError(retObj.param)
                                    }

                                }

                            } else {
                                val gson = Gson()
                                val retObj = gson.fromJson(res, GetEleMenuList::class.java)

                                HttpUtils.post {

                                    if (retObj.msg == 0) {
                                        mView?.getEleMenuListOk(retObj.data)
                                    } else {
                                        mView?.getEleMenuListError(retObj.param)
                                    }

                                }

                            }


                        } catch (e: Exception) {
                            HttpUtils.post {
                                Log.d("errLog", e.message)
                            }
                        }


                    }

                    override fun onFail(reqObj: String?, errorString: String) {
                        HttpUtils.post {
                            mView?.getEleMenuListError(errorString)
                        }
                    }


                    override fun on40000Page(reqObj: String) {
                        HttpUtils.post {
                            reqObj
                            MainClickEvents.startLogin()
                        }
                    }

                }

                if (iHttpBinder == null) {
                    req.exec(httpResult)
                } else {
                    iHttpBinder.callHttp(req, httpResult)
                }


            })


        } catch (e: Exception) {


        }
    }


    /**
     * Tagged requests are removed only through the binder. On the req.exec path nothing is
     * removed, and clearing mView turns late results into no-ops.
     */
    override fun onDestory() {
        iHttpBinder?.removeHttpByTag("getSportMetaList")
        iHttpBinder?.removeHttpByTag("GetEleMenuList")
        iHttpBinder = null
        mView = null
    }

    /**
     * Does nothing; each request starts only when its own method is called.
     */
    override fun start() {
    }

}
