/*
 * Binds a list of MeSettingModel entries to rows inflated from me_setting_item, each showing a
 * title and an icon. getView reuses recycled rows through a Holder stored in the view's tag. It
 * gives every row a height that is a fixed share of the screen width. For four item types it swaps
 * in a red icon variant when isShowRedState is true.
 */
package co.galrilor.android.plugin.main.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import co.galrilor.android.plugin.main.R
import co.galrilor.android.plugin.main.ui.me.data.model.MeSettingModel

class MeSettingBaseAdapter(private val context: Context,
                           private val datas: List<MeSettingModel>) : BaseAdapter() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun getCount(): Int {
        return datas.size
    }

    override fun getItem(position: Int): Any {
        return datas[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val h: Holder
        val v: View
        // A null convertView means there is no recycled row, so the layout is inflated and its two
        // views are cached in a Holder kept as the tag. A recycled row reads that Holder back
        // instead of calling findViewById again.
        if (convertView == null) {
            h = Holder()
            v = inflater.inflate(R.layout.me_setting_item, parent, false)
            h.tvTitle = v.findViewById(R.id.tvTitle)
                    ; h.tvImg = v.findViewById(R.id.imgIcon)
            v.tag = h
        } else {
            v = convertView
            h = convertView.tag as Holder
        }

        val dm = context.resources.displayMetrics
        // The row height is the screen width divided by 3.7, truncated. A 1080 px wide screen
        // gives 1080 / 3.7 ≈ 291.9, so each row is 291 px high once lp is applied before
        // returning.
        val x = (dm.widthPixels / 3.7).toInt()

        //设置每个按钮的高宽：每行的个数
        val lp = AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, x)

        val bean = datas[position]
        // An empty or null title gives a blank row with the icon hidden, which also clears any
        // title or icon left on a recycled row.
        if (TextUtils.isEmpty(bean.title)) {
            h.tvImg!!.visibility = View.GONE
            h.tvTitle!!.text = ""
        } else {
            h.tvTitle!!.text = bean.title
            h.tvImg!!.visibility = View.VISIBLE
            h.tvImg!!.setImageResource(bean.imgId)

            // The imgId icon set just above is replaced only when the type matches and
            // isShowRedState is exactly true; a false or null flag keeps the plain icon.
            when {
                bean.itemType == "MeTypeGRXX" -> {
                    if (bean.isShowRedState == true) {
                        h.tvImg!!.setImageResource(R.mipmap.me_red_msg)
                    }
                }
                bean.itemType == "MeTypeFLRW" -> {
                    if (bean.isShowRedState == true) {
                        h.tvImg!!.setImageResource(R.mipmap.red_task)
                    }
                }
                bean.itemType == "MeTypeXXFK" -> {
                    if (bean.isShowRedState == true) {
                        h.tvImg!!.setImageResource(R.mipmap.red_feedback)
                    }
                }
                bean.itemType == "MeTypeAQZX" -> {
                    if (bean.isShowRedState == true) {
                        h.tvImg!!.setImageResource(R.mipmap.red_safe_center)
                    }
                }
            }
        }

        v.layoutParams = lp
        return v
    }

    internal inner class Holder {
        var tvTitle: TextView? = null //标题
        var tvImg: ImageView? = null
    }
}
