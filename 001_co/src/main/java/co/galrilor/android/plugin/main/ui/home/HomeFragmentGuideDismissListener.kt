/*
 * Posts a GUIDVIEW_DISMISS string event on the default EventBus when the highlight guide closes.
 */
package co.galrilor.android.plugin.main.ui.home

import co.galrilor.android.plugin.main.widget.guider.HighLightGuideView

import kotlin.jvm.internal.Ref

import org.greenrobot.eventbus.EventBus

class HomeFragmentGuideDismissListener(private val guide: Ref.ObjectRef<HighLightGuideView?>) : HighLightGuideView.OnDismissListener {
    override fun onDismiss() {
        EventBus.getDefault().post("GUIDVIEW_DISMISS")
        // Unregisters itself so the event is posted once; a null reference throws here.
        guide.element!!.setOnDismissListener(null)
    }
}
