package co.galrilor.tools

import android.content.Context
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget

/** Loads [url] with Glide and hands the drawable to [succ], or calls [fail]. */
fun setGlideBgDrawble(ctx: Context?, url: String, succ: (Drawable?) -> Unit, fail: () -> Unit) {
    Glide.with(ctx).load(url).into(object : SimpleTarget<GlideDrawable>() {
        override fun onResourceReady(resource: GlideDrawable?, anim: GlideAnimation<in GlideDrawable>?) = succ(resource)

        override fun onLoadFailed(e: Exception?, errorDrawable: Drawable?) = fail()
    })
}

@JvmName("setGlideBgDrawbleOn")
fun Context.setGlideBgDrawble(url: String, succ: (Drawable?) -> Unit, fail: () -> Unit) = setGlideBgDrawble(this, url, succ, fail)
