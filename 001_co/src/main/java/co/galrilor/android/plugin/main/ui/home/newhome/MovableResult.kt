/*
 * Typed response wrapper whose BaseResult payload is a list of Movable entries.
 */
package co.galrilor.android.plugin.main.ui.home.newhome

import a.b.c.d.e.http.bean.BaseResult

class MovableResult : BaseResult<List<Movable>>()
