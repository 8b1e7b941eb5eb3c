/*
 * Bank entry with id and name, both defaulting to empty strings.
 */
package co.galrilor.android.plugin.main.ui.main.data

data class Bank(var id: String = "", var name: String = "")
