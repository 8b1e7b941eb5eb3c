/*
 * Wraps an Activity as a no-argument callback that forwards to
 * MainClickEvents.clickCustomerService with that same Activity.
 */
package co.galrilor.android.plugin.main.ui.main

import android.app.Activity

import co.galrilor.android.plugin.main.utils.MainClickEvents

class CustomerServiceAction(private val activity: Activity) : Function0<Unit> {
    override fun invoke() {
        MainClickEvents.clickCustomerService(activity)
    }
}
