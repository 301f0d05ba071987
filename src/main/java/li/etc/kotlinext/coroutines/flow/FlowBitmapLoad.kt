/*
 * Decodes an image from a content Uri through the application context's content resolver. It
 * applies the image's EXIF rotation and emits exactly one Bitmap.
 */
package li.etc.kotlinext.coroutines.flow

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import app.ui.drawable.BitmapScaler
import li.etc.kotlinext.coroutines.flow.FlowBitmap.checkBitmap
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Bitmap>.emitLoadedBitmap(context: Context, imageUri: Uri?) {
    val cr = context.applicationContext.contentResolver
    // A null Uri fails with IllegalArgumentException before any read.
    if (imageUri == null) {
        throw IllegalArgumentException("imageUri null")
    }
    val info = BitmapScaler.exifRotation(cr, imageUri)
    // Checking for cancellation between the slow steps stops work early if the collector was
    // cancelled.
    currentCoroutineContext().ensureActive()
    val decoder = BitmapScaler.decodeBitmap(cr, imageUri).checkBitmap()
    val bitmap = BitmapScaler.rotate(decoder, info)
    currentCoroutineContext().ensureActive()
    emit(bitmap)
}
