package co.galrilor.android.commonlib.ui

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.PathShape
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import co.galrilor.android.commonlib.title.R
import co.galrilor.android.commonlib.utils.Preference
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget

/** Title bar: left image and text, a centre title (or a custom centre view), right text and image. */
class TitleBar @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null) : RelativeLayout(ctx, attrs) {
    val leftImg = ImageView(ctx)
    val rightTextview = TextView(ctx)
    private val leftText = TextView(ctx)
    private val titleText = TextView(ctx)
    private val rightImg = ImageView(ctx)
    private val center = RelativeLayout(ctx)

    init {
        val a = ctx.obtainStyledAttributes(attrs, R.styleable.TitleBar)
        val dp = resources.displayMetrics.density
        fun TextView.style(text: Int, visible: Int, size: Int, color: Int, sp: Float) {
            this.text = a.getString(text)
            visibility = if (a.getBoolean(visible, true)) VISIBLE else GONE
            setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(size, sp * resources.displayMetrics.scaledDensity))
            setTextColor(a.getColor(color, Color.WHITE))
            gravity = Gravity.CENTER
            setPadding((10 * dp).toInt(), 0, (10 * dp).toInt(), 0)
        }
        leftText.style(R.styleable.TitleBar_leftText, R.styleable.TitleBar_leftTextVisible, R.styleable.TitleBar_leftTextSize, R.styleable.TitleBar_leftTextColor, 14f)
        titleText.style(R.styleable.TitleBar_titleText, R.styleable.TitleBar_titleVisible, R.styleable.TitleBar_titleTextSize, R.styleable.TitleBar_titleTextColor, 18f)
        rightTextview.style(R.styleable.TitleBar_rightText, R.styleable.TitleBar_rightTextVisible, R.styleable.TitleBar_rightTextSize, R.styleable.TitleBar_rightTextColor, 14f)
        leftImg.setImageDrawable(a.getDrawable(R.styleable.TitleBar_leftImg) ?: ShapeDrawable(PathShape(Path().apply {
            moveTo(15f, 5f); lineTo(8f, 12f); lineTo(15f, 19f)
        }, 24f, 24f)).apply {
            paint.color = Color.WHITE; paint.style = Paint.Style.STROKE; paint.strokeWidth = 2f
            intrinsicWidth = (24 * dp).toInt(); intrinsicHeight = (24 * dp).toInt()
        })
        leftImg.visibility = if (a.getBoolean(R.styleable.TitleBar_leftImgVisible, true)) VISIBLE else GONE
        rightImg.setImageDrawable(a.getDrawable(R.styleable.TitleBar_rightImg))
        rightImg.visibility = if (a.getBoolean(R.styleable.TitleBar_rightImgVisible, rightImg.drawable != null)) VISIBLE else GONE
        a.recycle()
        leftImg.setPadding((10 * dp).toInt(), 0, 0, 0)
        rightImg.setPadding(0, 0, (10 * dp).toInt(), 0)
        if (background == null) setBackgroundColor(0xFFFD7C34.toInt())
        addView(LinearLayout(ctx).apply { addView(leftImg, wrap()); addView(leftText, wrap()) }, wrap(ALIGN_PARENT_LEFT))
        addView(LinearLayout(ctx).apply { addView(rightTextview, wrap()); addView(rightImg, wrap()) }, wrap(ALIGN_PARENT_RIGHT))
        center.addView(titleText, wrap())
        addView(center, wrap(CENTER_IN_PARENT))
    }

    private fun wrap(rule: Int = -1) = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT).apply { if (rule >= 0) addRule(rule) }

    fun setOnLeftImageClick(l: View.OnClickListener) = leftImg.setOnClickListener(l)
    fun setOnLeftTextClick(l: View.OnClickListener) = leftText.setOnClickListener(l)
    fun setOnRightTextClick(l: View.OnClickListener) = rightTextview.setOnClickListener(l)
    fun setOnRightImageClick(l: View.OnClickListener) = rightImg.setOnClickListener(l)
    fun setLeftText(text: String) { leftText.text = text }
    fun setTitleText(text: String) { titleText.text = text }
    fun setRightText(text: CharSequence) { rightTextview.text = text }

    fun setRightText(text: String, drawableRes: Int) {
        rightTextview.text = text
        rightImg.setImageResource(drawableRes)
        rightImg.visibility = VISIBLE
    }

    fun setRightText(text: String, leftRes: Int, rightRes: Int) {
        rightTextview.text = text
        rightTextview.setCompoundDrawablesWithIntrinsicBounds(leftRes, 0, rightRes, 0)
    }

    fun setLeftImageVisible(v: Int) { leftImg.visibility = v }
    fun setLeftTextVisible(v: Int) { leftText.visibility = v }
    fun setRightTextVisible(v: Int) { rightTextview.visibility = v }
    fun setTitleCenterViewVisible(v: Int) { center.visibility = v }

    /** Puts v in the centre in place of the title or an earlier centre view. */
    fun addTitleCenterView(v: View, lp: LayoutParams = wrap(CENTER_IN_PARENT)) {
        center.removeAllViews()
        center.addView(v, lp)
    }

    /** Loads the title bar background configured under "title-home_head". */
    fun onRefresh() {
        val url = Preference.spGetString("title-home_head")
        if (url.isNotEmpty()) Glide.with(context).load(url).into(object : SimpleTarget<GlideDrawable>() {
            override fun onResourceReady(resource: GlideDrawable?, anim: GlideAnimation<in GlideDrawable>?) { background = resource }
        })
    }
}
