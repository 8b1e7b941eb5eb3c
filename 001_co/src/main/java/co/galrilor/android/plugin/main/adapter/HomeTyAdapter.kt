/*
 * Shows HomeSpeciesBean entries as game tiles whose image source, greying and click payload depend
 * on values set through the setters. setType picks the image field, setTabTag decides whether
 * disabled entries are greyed, and setReqType and setParameterBean supply what the listener
 * receives on a tap. convert reads type and tabTag while binding, so changes to them show only on
 * rows bound afterwards.
 */
package co.galrilor.android.plugin.main.adapter

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import co.galrilor.adapter.recycler.BxRecyclerViewAdapter
import co.galrilor.adapter.recycler.base.RecyclerViewHolder
import co.galrilor.android.plugin.main.R
import co.galrilor.android.plugin.main.ui.home.data.model.HomeSpeciesBean
import co.galrilor.android.plugin.main.utils.HomeCommutils
import co.galrilor.android.plugin.main.utils.SORT_TAG_SM
import co.galrilor.android.plugin.main.utils.SORT_TAG_TY

import com.bumptech.glide.Glide

class HomeTyAdapter(private val context: Activity, data: List<HomeSpeciesBean>) : BxRecyclerViewAdapter<HomeSpeciesBean>(context, R.layout.item_home_ty, data) {

    private var isDz = false
    private var type = "1" //平台类型
    private var itemListener: ClickItemListener? = null
    private var reqType: String = "1"
    private var parameterBean: HomeSpeciesBean? = null
    private var tabTag: String = ""

    fun setType(type: String) {
        this.type = type
    }

    fun setIsDz(isdz: Boolean) {
        this.isDz = isdz
    }

    fun setReqType(reqType: String) {
        this.reqType = reqType
    }

    interface ClickItemListener {
        fun click(position: Int, reqType: String, item: HomeSpeciesBean, parameterBean: HomeSpeciesBean?)
    }

    fun setItemListener(listener: ClickItemListener) {
        itemListener = listener
    }

    fun setParameterBean(bean: HomeSpeciesBean) {
        parameterBean = bean
    }

    fun setTabTag(tabTag: String) {
        this.tabTag = tabTag
    }

    override fun convert(holder: RecyclerViewHolder, item: HomeSpeciesBean, position: Int) {
        val img_hot = holder.getView<ImageView>(R.id.img_hot)
        val tv_name = holder.getView<TextView>(R.id.tv_name)
        // The more tile uses pt_name and a bundled image; other tiles use game_name and a Glide
        // load.
        if (item.isMore) {
            img_hot.setImageResource(R.mipmap.home_new_more_platform)
            tv_name.text = item.pt_name
        } else {
            tv_name.text = item.game_name
            // Type 2 loads image_url_new and type 3 loads image_url; any other value, including
            // the default 1, loads icon.
            if (type == "2") {
                Glide.with(context).load(item.image_url_new).into(img_hot)
            } else if (type == "3") {
                Glide.with(context).load(item.image_url).into(img_hot)
            } else {
                Glide.with(context).load(item.icon).into(img_hot)
            }
        }

        // The filter is cleared on every bind so that a recycled view does not keep the grey of an
        // earlier item; on other tabs this is the only filter step.
        HomeCommutils.setImageColorFillterNull(img_hot)

        // disabled entries are greyed out on these tabs
        if (tabTag == SORT_TAG_TY || tabTag == SORT_TAG_SM) {
            // Only the string 1 counts as enabled, so null, 0 or any other value is greyed.
            if (item.enable != "1") {
                HomeCommutils.setImageColorFillter(img_hot)
            } else HomeCommutils.setImageColorFillterNull(img_hot)
        }

        holder.getView<LinearLayout>(R.id.hot_item_id).setOnClickListener {
            // reqType and parameterBean are read when the tap happens, not when the row was bound;
            // parameterBean stays null until setParameterBean is called.
            itemListener?.click(position, reqType, item, parameterBean)
        }
    }

}
