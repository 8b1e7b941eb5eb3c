// A stand-in for Anko (org.jetbrains.anko), which no registry serves: only the helpers and the
// layout DSL members this project calls.
@file:Suppress("ClassName")

package org.jetbrains.anko

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

const val matchParent: Int = ViewGroup.LayoutParams.MATCH_PARENT
const val wrapContent: Int = ViewGroup.LayoutParams.WRAP_CONTENT

val Int.opaque: Int get() = this or 0xFF000000.toInt()

fun Context.dip(value: Float): Int = (value * resources.displayMetrics.density).toInt()
fun Context.dip(value: Int): Int = dip(value.toFloat())
fun View.dip(value: Float): Int = context.dip(value)
fun View.dip(value: Int): Int = context.dip(value.toFloat())

private fun noGetter(): Nothing = throw UnsupportedOperationException("write-only property")

var TextView.textColor: Int
    get() = currentTextColor
    set(v) = setTextColor(v)
var TextView.singleLine: Boolean
    get() = noGetter()
    set(v) = setSingleLine(v)
var View.backgroundColor: Int
    get() = (background as? ColorDrawable)?.color ?: 0
    set(v) = setBackgroundColor(v)
var View.backgroundDrawable: Drawable?
    get() = background
    set(v) = setBackground(v)
var View.backgroundResource: Int
    get() = noGetter()
    set(v) = setBackgroundResource(v)
var ImageView.imageResource: Int
    get() = noGetter()
    set(v) = setImageResource(v)
var ViewGroup.MarginLayoutParams.margin: Int
    get() = noGetter()
    set(v) = setMargins(v, v, v, v)

fun RelativeLayout.LayoutParams.centerInParent() = addRule(RelativeLayout.CENTER_IN_PARENT)
fun RelativeLayout.LayoutParams.alignParentRight() = addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
fun RelativeLayout.LayoutParams.alignParentTop() = addRule(RelativeLayout.ALIGN_PARENT_TOP)

/** Sets new layout params on a view that is (or will be) inside any ViewGroup. */
fun <T : View> T.lparams(width: Int = wrapContent, height: Int = wrapContent,
                         init: ViewGroup.MarginLayoutParams.() -> Unit = {}): T {
    layoutParams = ViewGroup.MarginLayoutParams(width, height).apply(init)
    return this
}

open class _LinearLayout(ctx: Context) : LinearLayout(ctx) {
    fun <T : View> T.lparams(width: Int = wrapContent, height: Int = wrapContent,
                             init: LinearLayout.LayoutParams.() -> Unit = {}): T {
        layoutParams = LinearLayout.LayoutParams(width, height).apply(init)
        return this
    }

    fun <T : View> T.lparams(width: Int = wrapContent, height: Int = wrapContent, weight: Float,
                             init: LinearLayout.LayoutParams.() -> Unit = {}): T {
        layoutParams = LinearLayout.LayoutParams(width, height, weight).apply(init)
        return this
    }
}

open class _RelativeLayout(ctx: Context) : RelativeLayout(ctx) {
    fun <T : View> T.lparams(width: Int = wrapContent, height: Int = wrapContent,
                             init: RelativeLayout.LayoutParams.() -> Unit = {}): T {
        layoutParams = RelativeLayout.LayoutParams(width, height).apply(init)
        return this
    }
}

/** Runs init on the new view, then adds it to this group (with the params init set, if any). */
@PublishedApi
internal inline fun <T : View> ViewGroup.ankoView(v: T, init: T.() -> Unit): T {
    v.init()
    addView(v)
    return v
}

inline fun ViewGroup.verticalLayout(init: _LinearLayout.() -> Unit): LinearLayout =
    ankoView(_LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }, init)

inline fun ViewGroup.linearLayout(init: _LinearLayout.() -> Unit): LinearLayout = ankoView(_LinearLayout(context), init)

inline fun ViewGroup.relativeLayout(init: _RelativeLayout.() -> Unit): RelativeLayout =
    ankoView(_RelativeLayout(context), init)

inline fun ViewGroup.textView(init: TextView.() -> Unit): TextView = ankoView(TextView(context), init)

inline fun ViewGroup.textView(text: CharSequence?, init: TextView.() -> Unit): TextView =
    ankoView(TextView(context).apply { setText(text) }, init)

inline fun ViewGroup.imageView(init: ImageView.() -> Unit): ImageView = ankoView(ImageView(context), init)

inline fun ViewGroup.imageView(imageResource: Int, init: ImageView.() -> Unit): ImageView =
    ankoView(ImageView(context).apply { setImageResource(imageResource) }, init)

inline fun ViewGroup.editText(init: EditText.() -> Unit): EditText = ankoView(EditText(context), init)

inline fun ViewGroup.view(init: View.() -> Unit): View = ankoView(View(context), init)
