/*
 * When the highlight guide is dismissed, posts the string GUIDVIEW_DISMISS on the default
 * EventBus, then clears the dismiss listener on the guide held in the shared ref.
 */
package co.galrilor.android.plugin.main.ui.home

import co.galrilor.android.plugin.main.widget.guider.HighLightGuideView

import kotlin.jvm.internal.Ref

import org.greenrobot.eventbus.EventBus

internal class HomeFragmentInitGuideDialog(private val guide: Ref.ObjectRef<HighLightGuideView>) :
    HighLightGuideView.OnDismissListener {
    override fun onDismiss() {
        EventBus.getDefault().post("GUIDVIEW_DISMISS")
        guide.element.setOnDismissListener(null)
    }
}
