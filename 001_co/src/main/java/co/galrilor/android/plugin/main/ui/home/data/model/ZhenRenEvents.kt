package co.galrilor.android.plugin.main.ui.home.data.model

/** EventBus event: a live-casino game was clicked. */
class ZhenRenEvents(val bean: HomeSpeciesBean?)
