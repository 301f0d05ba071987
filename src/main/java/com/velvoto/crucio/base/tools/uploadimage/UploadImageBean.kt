/*
 * Holds one picked image through its upload: the content URI as text, a random key, the uploaded
 * ImageBean and loading and failed flags, serializable and parcelable so it can be saved or passed
 * along. upload decodes the URI to an RGB_565 bitmap and optionally shrinks it so its longer side
 * equals size. It then writes a JPEG to a cache file derived from key and sends that file through
 * ResourceApi. It returns a copy instead of mutating: success carries the image, any other error
 * sets isFailed. The parceler carries ImageBean as JSON text.
 */
package com.velvoto.crucio.base.tools.uploadimage

import android.graphics.Bitmap
import android.net.Uri
import androidx.core.graphics.scale
import com.velvoto.crucio.App
import com.velvoto.crucio.api.ResourceApi
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.single
import kotlinx.serialization.Serializable
import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parceler
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.TypeParceler
import unnamed.JsonHolder
import unnamed.BitmapSaver
import unnamed.BitmapUtils2
import unnamed.FileUtils2
import unnamed.ImageBean
import unnamed.LocalImageBean
import unnamed.AppFileDirs
import java.io.File
import java.util.UUID
import kotlin.math.roundToInt

@Serializable
@Parcelize
@TypeParceler<ImageBean?, UploadImageBeanImageParceler>
data class UploadImageBean(
    val localUriString: String = "",
    val key: String = "",
    var image: ImageBean? = null,
    var isLoading: Boolean = false,
    var isFailed: Boolean = false,
) : Parcelable {
    // An empty string gives Uri.EMPTY instead of being parsed, so default-constructed beans still
    // have a Uri.
    val localUri: Uri
        get() = if (localUriString.isNotEmpty()) Uri.parse(localUriString) else Uri.EMPTY

    suspend fun upload(size: Int?): UploadImageBean {
        var bitmap: Bitmap? = null
        val file: File = AppFileDirs.ExternalCache.ImageDir.getUploadFile(key)
        try {
            bitmap = BitmapUtils2.decodeBitmap(App.getContext().contentResolver, localUri, Bitmap.Config.RGB_565)
            if (size != null) {
                // For example, 4000x3000 with size 1080 gives scale 0.27 and 1080x810;
                // coerceAtLeast(1) stops a very thin image's short side from rounding to 0.
                val maxSize = maxOf(bitmap.width, bitmap.height)
                if (maxSize > size) {
                    val scale = (size / maxSize.toFloat())
                    val newWidth = (bitmap.width * scale).roundToInt().coerceAtLeast(1)
                    val newHeight = (bitmap.height * scale).roundToInt().coerceAtLeast(1)
                    val scaleBitmap = bitmap.scale(newWidth, newHeight, true)
                    // scale can return the same bitmap when the size is unchanged, and recycling
                    // it then would destroy the bitmap still in use.
                    if (scaleBitmap != bitmap) {
                        bitmap.recycle()
                        bitmap = scaleBitmap
                    }
                }
            }
            BitmapSaver.save(bitmap, Bitmap.CompressFormat.JPEG, 98, file.absolutePath)
            // These checks after the blocking save and after the upload make a cancelled job throw
            // instead of returning a result.
            currentCoroutineContext().ensureActive()
            // A null flow fails through !!, and single fails unless exactly one value is emitted;
            // both land in the generic catch and give isFailed.
            val imageBean = ResourceApi.uploadImage(LocalImageBean(file.absolutePath, bitmap.width, bitmap.height))!!.single()
            currentCoroutineContext().ensureActive()
            return copy(image = imageBean, isLoading = false, isFailed = false)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            return copy(image = null, isLoading = false, isFailed = true)
        } finally {
            // Runs on success, failure and cancellation; the returned copy needs neither the
            // bitmap nor the temp file.
            bitmap?.recycle()
            FileUtils2.deleteFile(file)
        }
    }

    companion object {
        /**
         * Each call makes a fresh UUID key, so picking the same URI twice gives two independent
         * beans; isLoading stays true until upload returns its copy.
         */
        fun fromUri(uri: Uri): UploadImageBean {
            return UploadImageBean(
                localUriString = uri.toString(),
                key = UUID.randomUUID().toString(),
                isLoading = true,
                isFailed = false,
            )
        }
    }
}

/** ImageBean is @Serializable only, so it crosses a Parcel as its JSON form (null stays null). */
object UploadImageBeanImageParceler : Parceler<ImageBean?> {
    /**
     * Reads exactly one string to mirror write, so the fields after it in the parcel stay aligned.
     */
    override fun create(parcel: Parcel): ImageBean? =
        parcel.readString()?.let { JsonHolder.json.decodeFromString(ImageBean.serializer(), it) }

    override fun ImageBean?.write(parcel: Parcel, flags: Int) {
        parcel.writeString(this?.let { JsonHolder.json.encodeToString(ImageBean.serializer(), it) })
    }
}
