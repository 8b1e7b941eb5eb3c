/*
 * Gson type token that keeps HashMap<String, Any> generics for parsing.
 */
package co.galrilor.android.plugin.main.ui.main

import com.google.gson.reflect.TypeToken

import java.util.HashMap

internal class VerJsonTypeToken : TypeToken<HashMap<String, Any>>()
