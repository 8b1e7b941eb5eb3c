/*
 * Opens the notice bean's clickhref from the fragment with an ACTION_VIEW intent, but skips empty
 * links and any link that contains '#'.
 */
package co.galrilor.android.plugin.main.ui.home

import android.content.Intent
import android.net.Uri
import android.text.TextUtils

internal class HomeFragmentShowImgRunnable(private val dialog: HomeFragmentInitDialog) : Runnable {
    override fun run() {
        if (!TextUtils.isEmpty(dialog.bean.clickhref)) {
            val url = dialog.bean.clickhref
            // Example: a clickhref of "#" or "page#top" returns here without starting anything.
            if (url.contains("#")) {
                return
            }
            val uri = Uri.parse(dialog.bean.clickhref)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            dialog.fragment.startActivity(intent)
        }
    }
}
