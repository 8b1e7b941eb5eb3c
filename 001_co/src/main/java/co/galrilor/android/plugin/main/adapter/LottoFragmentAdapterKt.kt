/*
 * Extension functions on LinearLayout that append one child view for each entry of a draw result,
 * styled by lottery kind. The children are colored text balls, plain white-ball text, separator
 * text, or images that Glide loads from a base URL computed once. Each function builds one
 * LayoutParams object and hands that same instance to every child it adds, so a later change to it
 * reaches all of them. Entries arrive as strings, and several functions parse them with toInt, so
 * a non-numeric entry throws NumberFormatException.
 */
package co.galrilor.android.plugin.main.adapter

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout

import co.galrilor.android.plugin.main.Colors
import co.galrilor.android.plugin.main.R
import co.galrilor.android.plugin.main.getOssImageVHoldUrl
import co.galrilor.tools.SelectorFactory

import com.bumptech.glide.Glide

import org.jetbrains.anko.backgroundDrawable
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.dip
import org.jetbrains.anko.imageView
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent

fun LinearLayout.LHCBalls(balls : List<String>) {
    val red = arrayOf(1,2,7,8,12,13,18,19,23,24,29,30,34,35,40,45,46)
    val blue = arrayOf(3,4,9,10,14,15,20,25,26,31,36,37,41,42,47,48)
    // All balls in this row share this one 22.5 dip square params instance.
    var ballParams = LinearLayout.LayoutParams(dip(22.5f),dip(22.5f))
    ballParams.rightMargin = dip(1)
    balls.forEach {
        val number = it.toInt()
        textView {
            layoutParams = ballParams
            gravity = Gravity.CENTER
            setPadding(0,dip(2),0,dip(2))
            textSize = 13f
            textColor = Colors.white
            // Color comes from set membership: 1 is in red and gets ball_red, 3 is in blue and
            // gets ball_blue, and any number in neither set, such as 5, falls through to
            // ball_green.
            val ballColor = if(red.contains(number)) {
                Colors.ball_red
            }else if(blue.contains(number)){
                Colors.ball_blue
            }else {
                Colors.ball_green
            }
            setBallLHCBg(ballColor)
            text = it
        }
    }
}

/**
 * Lazy, so getOssImageVHoldUrl runs at the first image load and the cached result serves every
 * later K3, XYPK and XYNC call.
 */
private val imageUrl:String by lazy {getOssImageVHoldUrl()}

fun LinearLayout.SSC11X53DBalls(balls : List<String>) {
    var ballParams = LinearLayout.LayoutParams(dip(22.5f),dip(22.5f))
    ballParams.rightMargin = dip(3)
    balls.forEach {
        defaultBall(it,ballParams)
    }
}

fun LinearLayout.K3Balls(balls : List<String>) {
    var ballParams = LinearLayout.LayoutParams(dip(24),dip(24))
    ballParams.rightMargin = dip(1)
    ballParams.gravity = Gravity.CENTER_VERTICAL
    balls.forEach {
        val ballView = imageView {
            layoutParams = ballParams
            gravity = Gravity.CENTER_VERTICAL
            setPadding(0,dip(2),0,dip(2))
        }
        // For an entry "3", this loads "$imageUrl/k3/dice_3.png" into the view just added.
        Glide.with(ballView.context).load("$imageUrl/k3/dice_$it.png").into(ballView)
    }
}

fun LinearLayout.PCDDBalls(balls : List<String>) {
    var ballParams = LinearLayout.LayoutParams(dip(24),dip(24))
    ballParams.rightMargin = dip(1)
    // Every entry but the last is drawn as a default white ball, and the last entry gets a colored
    // ball.
    balls.forEachIndexed { index,ball ->
        if(index != balls.size - 1) {
            defaultBall(ball,ballParams)
        }else {
            var scTvParams = LinearLayout.LayoutParams(dip(22.5f),dip(22.5f))
            scTvParams.leftMargin = dip(2)
            textView {
                layoutParams = scTvParams
                gravity = Gravity.CENTER
                setPadding(0,dip(2),0,dip(2))
                textSize = 13f
                textColor = Colors.white
                // "0", "13", "14" and "27" are gray. Any other value is colored by its remainder
                // mod 3: 9 gives 0 and red, 10 gives 1 and green, 20 gives 2 and blue. A negative
                // number gives a negative remainder, which falls to color 0.
                val ballColor = when(ball) {
                    "0", "13", "14", "27" -> Colors.ball_gray
                    else -> {
                        val number = ball.toInt()
                        when(number % 3) {
                            0 -> Colors.ball_red
                            1 -> Colors.ball_green
                            2 -> Colors.ball_blue
                            else -> 0
                        }
                    }
                }
                setBallLHCBg(ballColor)
                text = ball
            }
        }
        // A separator follows each non-last entry: "=" before the last one and "+" elsewhere, so
        // [3,5,7,15] renders as 3 + 5 + 7 = 15.
        if(index != balls.size - 1) {
            if(index == balls.size - 2) {
                addBallTV("=")
            }else {
                addBallTV("+")
            }
        }
    }
}

fun LinearLayout.PK10Balls(balls : List<String>) {
    var ballParams = LinearLayout.LayoutParams(dip(22.5f),dip(22.5f))
    ballParams.rightMargin = dip(1)
    balls.forEach {
        textView {
            layoutParams = ballParams
            gravity = Gravity.CENTER
            setPadding(0,0,0,dip(4))
            textSize = 13f
            textColor = Colors.white
            // The entry is a 1-based index into Colors.ball_pk10, so "1" reads index 0. A value
            // below 1 or above the array size throws.
            setBallLPK10Bg(Colors.ball_pk10[it.toInt() - 1])
            text = it
        }
    }
}

fun LinearLayout.TZYXBalls(balls : List<String>) {
    var bPh = LinearLayout.LayoutParams(dip(22.5f),dip(22.5f))
    bPh.rightMargin = dip(5)
    balls.forEachIndexed { position, ball ->
        var showBall = ""
        // The displayed text is chosen per position. Position 0 shows 左 for "0" and 右 otherwise.
        // Position 1 shows "3" or "4". Position 2 shows 单 on blue or 双 on red. Any later position
        // gets empty text and color 0.
        val ballColor = when(position) {
            0 -> {
                showBall = if(ball.equals("0")) "左" else "右"
                Colors.ball_tzone
            }
            1 -> {
                showBall = if(ball.equals("0")) "3" else "4"
                Colors.ball_tztwo
            }
            2 -> {
                if(ball.equals("0")) {
                    showBall = "单"
                    Colors.ball_blue
                }else {
                    showBall = "双"
                    Colors.ball_red
                }
            }
            else -> 0
        }
        textView {
            layoutParams = bPh
            gravity = Gravity.CENTER
            textSize = 13f
            // Only the first ball uses black text.
            textColor = if(position == 0) Color.BLACK else Colors.white
            setBallLHCBg(ballColor)
            text = showBall
        }
    }
}

fun LinearLayout.XYPKBalls(balls : List<String>, gra:Int = Gravity.CENTER_VERTICAL) {
    val pColumn = LinearLayout.LayoutParams(dip(25),dip(33)).apply { rightMargin = dip(3) }
    balls.forEach {
        val idx:Int = it.toInt()
        // The suit and rank come from the number: 13 gives 13/4+1 = 4 and 13%4+1 = 2, which loads
        // poker_4_2.png.
        val hua = idx / 4 + 1
        val pIndex = idx % 4 + 1
        val cardView = imageView {
            layoutParams = pColumn
            gravity = gra
            setPadding(0,dip(2),0,dip(2))
        }
        Glide.with(cardView.context).load("$imageUrl/poker_${hua}_${pIndex}.png").into(cardView)
    }

}

fun LinearLayout.XYNCBalls(balls : List<String>, w:Float= 26.5f, h:Float=23.5f, mleft: Int =3,gra:Int = Gravity.CENTER_VERTICAL) {
    // The defaults give a 26.5 by 23.5 dip image with a 3 dip left margin, and callers can
    // override each value.
    val pColumn = LinearLayout.LayoutParams(dip(w),dip(h)).apply { leftMargin = dip(mleft) }
    balls.forEach {
        val ballView = imageView {
            layoutParams = pColumn
            gravity = gra
        }
        Glide.with(ballView.context).load("$imageUrl/lucky_ball_${it}.png").into(ballView)
    }
}

fun LinearLayout.defaultBall(ball : String, ballParams : LinearLayout.LayoutParams) {
    // This mutates the caller's params, so the gravity stays on that shared instance for every
    // later child that uses it.
    ballParams.gravity = Gravity.CENTER_VERTICAL
    textView {
        layoutParams = ballParams
        gravity = Gravity.CENTER
        setPadding(0,0,0,dip(4))
        textSize = 13f
        textColor = Colors.ball_default
        backgroundResource = R.mipmap.whiteball
        text = ball
    }
}

/**
 * add an extra separator text such as + or =
 */
fun LinearLayout.addBallTV(text:String) {
    // The separator is sized to its text, with 2.5 dip on each side and vertical centering.
    var textParams = LinearLayout.LayoutParams(wrapContent,wrapContent)
    textParams.leftMargin = dip(2.5f)
    textParams.rightMargin = dip(2.5f)
    textParams.gravity = Gravity.CENTER_VERTICAL
    textView {
        layoutParams = textParams
        textSize = 11f
        gravity = Gravity.CENTER
        this.text = text
    }
}

/**
 * Builds a SelectorFactory shape drawable with a 3 dip corner radius, filled with the given color.
 */
private fun View.setBallLHCBg(ballColor:Int) {
    backgroundDrawable = SelectorFactory.newShapeSelector()
            .setShape(1)
            .setCornerRadius(dip(3))
            .setDefaultBgColor(ballColor).create()
}

/**
 * Same as setBallLHCBg, but with shape 0 and no corner radius.
 */
private fun View.setBallLPK10Bg(ballColor:Int) {
    backgroundDrawable = SelectorFactory.newShapeSelector()
            .setShape(0)
            .setDefaultBgColor(ballColor).create()
}
