/*
 * Any click ends the current process by killing its own PID.
 */
package co.galrilor.android.plugin.main.ui.main

import android.os.Process
import android.view.View

object KillProcessClickListener : View.OnClickListener {

    override fun onClick(v: View?) {
        Process.killProcess(Process.myPid())
    }
}
