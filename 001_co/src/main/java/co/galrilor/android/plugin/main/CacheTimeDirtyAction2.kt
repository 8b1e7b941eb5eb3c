/*
 * Invoking this object runs an empty lambda, so nothing happens.
 */
package co.galrilor.android.plugin.main

internal object CacheTimeDirtyAction2 : () -> Unit by {
}
