/*
 * Appends seven fixed sort entries to the given list without clearing it, with ids "0" to "6" each
 * repeated as the third argument, so calling it twice duplicates them.
 */
package co.galrilor.android.plugin.main.utils

import co.galrilor.android.plugin.main.ui.home.data.model.MovableSortBean

/**
 * 可移动排序
 */
fun addDefaultSortDatas(sortDatas: MutableList<MovableSortBean>) {
    sortDatas.add(MovableSortBean("0", "全部优惠", "0"))
    sortDatas.add(MovableSortBean("1", "电子活动", "1"))
    sortDatas.add(MovableSortBean("2", "棋牌活动", "2"))
    sortDatas.add(MovableSortBean("3", "捕鱼活动", "3"))
    sortDatas.add(MovableSortBean("4", "视讯活动", "4"))
    sortDatas.add(MovableSortBean("5", "彩票活动", "5"))
    sortDatas.add(MovableSortBean("6", "体育活动", "6"))
}
