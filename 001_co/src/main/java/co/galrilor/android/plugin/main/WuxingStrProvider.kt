/*
 * Each call builds a new list of the same five characters, always in this order.
 */
package co.galrilor.android.plugin.main

internal object WuxingStrProvider : () -> List<String> by {
    listOf("金", "木", "水", "火", "土")
}
