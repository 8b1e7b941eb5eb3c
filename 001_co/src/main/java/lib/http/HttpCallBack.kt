package lib.http

typealias BXRequest = a.b.c.d.e.http.BXRequest
typealias IHttp = a.b.c.d.e.http.IHttp

/** The older name of a.b.c.d.e.http.HttpCallBack; its Stub is an a.b.c.d.e.http.HttpCallBack.Stub. */
interface HttpCallBack : a.b.c.d.e.http.HttpCallBack {
    abstract class Stub : a.b.c.d.e.http.HttpCallBack.Stub(), HttpCallBack
}
