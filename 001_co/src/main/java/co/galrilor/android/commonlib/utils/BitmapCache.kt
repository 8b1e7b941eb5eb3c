package co.galrilor.android.commonlib.utils

import android.content.Context
import android.graphics.Bitmap
import java.io.File

/** Saves bitmaps as JPEG files in the app's files dir. */
object BitmapCache {
    fun saveBitmapToLocal(ctx: Context, name: String, bmp: Bitmap?, quality: Int) {
        bmp ?: return
        File(ctx.filesDir, name).outputStream().use { bmp.compress(Bitmap.CompressFormat.JPEG, quality, it) }
    }
}
