/*
 * Lists the plugins RePlugin reports, after Pu.handlerPluginInfos processes them, in a
 * RecyclerView and shows their count on the title bar's right text. initView builds mPluginLists
 * and hands it to MyPluginAdapter. MyPluginAdapter shows each entry's version and either the full
 * package name or a masked one. The title bar's left image closes the activity.
 */
package co.galrilor.android.plugin.main.ui.me

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import co.galrilor.adapter.recycler.BxRecyclerViewAdapter
import co.galrilor.adapter.recycler.base.RecyclerViewHolder
import co.galrilor.android.plugin.main.R
import co.galrilor.android.plugin.main.utils.Pu
import co.galrilor.ui.tocleanmvp.base.BaseActivity
import com.qihoo360.replugin.RePlugin
import com.qihoo360.replugin.model.PluginInfo
import kotlinx.android.synthetic.main.activity_plugin_version.*

class PluginVersionActivity : BaseActivity() {

    var mPluginLists: MutableList<PluginInfo>? = null
    private lateinit var adapter: MyPluginAdapter

    override fun bindLayout(): Int {
        return R.layout.activity_plugin_version
    }

    override fun initView(rootView: View?) {
        mPluginLists = ArrayList()
        val list = Pu.handlerPluginInfos(RePlugin.getPluginInfoList())
        mPluginLists?.clear()
        mPluginLists?.addAll(list)

        recyclerView.layoutManager = LinearLayoutManager(this)
        // The !! cannot fail here because mPluginLists was assigned a new ArrayList at the start
        // of initView.
        adapter = MyPluginAdapter(mContext, mPluginLists!!)
        recyclerView.adapter = adapter
        // The count is the size of the processed list, so five entries show "5".
        titlebar.setRightText(list.size.toString() + "")
    }

    override fun initEvent() {
        titlebar.setOnLeftImageClick { finish() }
    }

    class MyPluginAdapter(context: Context, mDatas: List<PluginInfo>) : BxRecyclerViewAdapter<PluginInfo>(context, R.layout.item_plugin_version, mDatas) {

        override fun convert(holder: RecyclerViewHolder?, t: PluginInfo?, position: Int) {
            // When Pu.providerPluginNameShow returns false, only the last dot-separated segment of
            // the package name is kept.
            if (!Pu.providerPluginNameShow()) {
                // Hide the package prefix, keep only its last segment
                var packageName=  t!!.packageName
                // An empty package name skips masking and is shown as empty text.
                if (packageName.length > 0) {
                    val packs = packageName.split(".")
                    if (packs.isNotEmpty()) {
                        // For a.b.plugin the split gives [a, b, plugin] and the label becomes
                        // ***.plugin. A name without dots becomes ***. followed by the whole name.
                        packageName = "***." + packs[packs.size - 1]
                    }
                }
                holder!!.setText(R.id.mTvPluginName, packageName)
            } else {
                holder!!.setText(R.id.mTvPluginName, t!!.packageName)
            }

            // t and holder are smart-cast to non-null after the !! in either branch, so no further
            // null checks are needed here.
            holder.setText(R.id.mTvPluginVer, t.version.toString() + "")
        }
    }
}
