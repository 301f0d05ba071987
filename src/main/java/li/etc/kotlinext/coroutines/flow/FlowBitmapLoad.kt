package li.etc.kotlinext.coroutines.flow

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import image.ImageUtil
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import bitmaps.ImageUtil

internal suspend fun FlowCollector<Bitmap>.emitLoadedBitmap(context: Context, imageUri: Uri?) {
    val cr = context.applicationContext.contentResolver
    // A null uri fails the flow with IllegalArgumentException before any resolver I/O.
    if (imageUri == null) {
        throw IllegalArgumentException("imageUri null")
    }
    val info = ImageUtil.getRotation(cr, imageUri)
    // Cancellation is checked between the blocking steps, so a cancelled collector skips decoding
    // and emitting.
    currentCoroutineContext().ensureActive()
    val source = ImageUtil.openImage(cr, imageUri)
    val decoder = FlowBitmap.decodeBitmap(source)
    val bitmap = ImageUtil.rotateBitmap(decoder, info)
    currentCoroutineContext().ensureActive()
    emit(bitmap)
}
