package co.galrilor.android.plugin.main.ui.home.newhome

import co.galrilor.android.plugin.main.ui.home.data.model.HomeSpeciesBean

/** EventBus event: a fishing game was clicked and needs its login URL. */
class EventByLoginBean(val bean: HomeSpeciesBean?)
