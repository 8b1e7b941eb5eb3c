/*
 * Mutable holder for one menu entry; each constructor argument is copied into a writable property.
 */
package co.galrilor.android.plugin.main.ui.me.data.model

/**
 * isShowRedState stays false unless the caller passes true.
 */
class MeSettingModel constructor(
    title: String,
    itemType: String,
    imgId: Int,
    isShowRedState: Boolean = false
) {
    var title = title //菜单标题
    var itemType = itemType //菜单类型
    var imgId = imgId //菜单标题图标
    var isShowRedState = isShowRedState //是否显示红点
}
