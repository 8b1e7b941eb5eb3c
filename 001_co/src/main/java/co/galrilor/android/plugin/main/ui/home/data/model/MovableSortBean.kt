package co.galrilor.android.plugin.main.ui.home.data.model

/** A promotion category as the server sends it ("id", "type_name", "type_id"). */
class MovableSortBean(var id: String, var type_name: String, var type_id: String)
