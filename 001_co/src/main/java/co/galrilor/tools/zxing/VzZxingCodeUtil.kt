package co.galrilor.tools.zxing

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import java.io.File

/** Writes QR code images with ZXing. */
object VzZxingCodeUtil {
    /** Encodes [content] as a QR code of the given size, with [logo] centred if given, saved as JPEG to [outPath]. */
    fun createZxingImage(content: String?, widthPx: Int, heightPx: Int, logo: Bitmap?, outPath: String): Boolean = try {
        val m = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPx, heightPx, mapOf(EncodeHintType.CHARACTER_SET to "UTF-8", EncodeHintType.MARGIN to 1))
        val px = IntArray(widthPx * heightPx) { if (m[it % widthPx, it / widthPx]) Color.BLACK else Color.WHITE }
        val bmp = Bitmap.createBitmap(widthPx, heightPx, Bitmap.Config.ARGB_8888).apply { setPixels(px, 0, widthPx, 0, 0, widthPx, heightPx) }
        logo?.let { Canvas(bmp).drawBitmap(it, null, Rect(widthPx * 2 / 5, heightPx * 2 / 5, widthPx * 3 / 5, heightPx * 3 / 5), null) }
        File(outPath).outputStream().use { bmp.compress(Bitmap.CompressFormat.JPEG, 100, it) }
    } catch (e: Exception) {
        false
    }
}
