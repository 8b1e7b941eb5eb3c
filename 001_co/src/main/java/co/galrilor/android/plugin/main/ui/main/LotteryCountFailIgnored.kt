/*
 * A no-op callback: invoking it has no effect, whatever errorString holds.
 */
package co.galrilor.android.plugin.main.ui.main

class LotteryCountFailIgnored(private val errorString: String?):()-> Unit{
    override fun invoke() {
    }

}
