package co.galrilor.android.plugin.main.ui.home.newhome

/** A hall tab title: the sort api it shows. */
class HomeHotTitleModel(val api: String)
