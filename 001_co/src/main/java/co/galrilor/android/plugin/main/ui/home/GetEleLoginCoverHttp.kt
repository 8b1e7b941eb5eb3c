package co.galrilor.android.plugin.main.ui.home

import a.b.c.d.e.http.BXRequest
import a.b.c.d.e.http.IHttp
import co.galrilor.android.plugin.main.ui.home.data.model.HomeSpeciesBean

class GetEleLoginCoverHttp internal constructor(
    iHttpBinder: IHttp?,
    bxRequest: BXRequest,
    presenter: HomePresenter,
    bean: HomeSpeciesBean,
    type: String,
    mPresenter: HomePresenter
) : Runnable {
    internal val iHttpBinder: IHttp?
    internal val bxRequest: BXRequest
    internal val presenter: HomePresenter
    internal val type: String
    internal val bean: HomeSpeciesBean
    override fun run() {
        // With a null binder no request is sent and EleLoginCallback never runs. The callback
        // gets this instance so it can read the fields below.
        iHttpBinder?.callHttp(bxRequest, EleLoginCallback(this))
    }

    init {
        this.iHttpBinder = iHttpBinder
        this.bxRequest = bxRequest
        this.presenter = presenter
        this.bean = bean
        this.type = type
    }
}
