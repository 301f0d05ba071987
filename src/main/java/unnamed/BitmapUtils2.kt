package unnamed

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import java.io.IOException

/** Decodes picked images (content or file uris) and scales bitmaps for upload and sharing. */
object BitmapUtils2 {

    /** Decodes the image at [uri] in [config]; throws [IOException] when it can't be read or decoded. */
    @JvmStatic
    fun decodeBitmap(resolver: ContentResolver, uri: Uri, config: Bitmap.Config): Bitmap {
        val options = BitmapFactory.Options().apply { inPreferredConfig = config }
        val bitmap = resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
        return bitmap ?: throw IOException("cannot decode image: $uri")
    }

    @JvmStatic
    fun loadBitmap(resolver: ContentResolver, uri: Uri, config: Bitmap.Config): Bitmap =
        decodeBitmap(resolver, uri, config)

    /** Decodes a base64-encoded image (as the web pages hand share thumbnails over); throws [IOException] when it isn't one. */
    @JvmStatic
    fun decode(base64Image: String): Bitmap {
        val bytes = android.util.Base64.decode(base64Image, android.util.Base64.DEFAULT)
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: throw IOException("cannot decode base64 image")
    }

    @JvmStatic
    fun createScaledBitmap(source: Bitmap, width: Int, height: Int, filter: Boolean): Bitmap =
        Bitmap.createScaledBitmap(source, width, height, filter)
}
