package co.galrilor.android.plugin.main.adapter

import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup

/** ViewPager adapter over pages inflated beforehand. */
class HomeAddItemPageAdapter(private val views: MutableList<View>) : PagerAdapter() {
    override fun getCount() = views.size

    override fun isViewFromObject(view: View, obj: Any) = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any = views[position].also { container.addView(it) }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) = container.removeView(obj as View)
}
