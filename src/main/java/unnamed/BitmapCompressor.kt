/*
 * Encodes a Bitmap as JPEG bytes at the given quality by compressing it into an in-memory stream;
 * the class around it only holds a factory wrapper.
 */
package unnamed

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream

class BitmapCompressor(@JvmField val mFactoryWrapper: FactoryWrapper) : PayUtilBase() {
    companion object {
        @JvmStatic
        fun compressToJpeg(quality: Int, bitmap: Bitmap): ByteArray {
            val format = Bitmap.CompressFormat.JPEG
            val outputStream = ByteArrayOutputStream()
            bitmap.compress(format, quality, outputStream)
            val byteArray = outputStream.toByteArray()
            // Closing a ByteArrayOutputStream has no effect, and the bytes were already copied out
            // above.
            try {
                outputStream.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return byteArray
        }
    }
}
