/*
 * Reads an image from the app's assets for a pooled image producer. The URI path without its
 * leading slash names the asset. The asset is opened as a stream, and its length is measured
 * through a file descriptor where possible. Both are then handed to decodeToPooled.
 */
package unnamed

import android.content.res.AssetFileDescriptor
import android.content.res.AssetManager
import com.facebook.imagepipeline.request.ImageRequest
import java.io.IOException
import java.util.concurrent.Executor

class LocalAssetFetchProducer(
    executor: Executor,
    context: ImageFetchContext,
    private val assetManager: AssetManager
) : PooledImageProducer(executor, context) {
    @Throws(IOException::class)
    override fun fetchEncoded(imageRequest: ImageRequest): EncodedImage2? {
        val uri = imageRequest.sourceUri
        // substring(1) drops the leading slash, so path "/img/a.png" opens asset "img/a.png"; a
        // null path throws.
        val assetInputStream = assetManager.open(uri.path!!.substring(1), 2)
        // 无法获取资源长度时传 -1
        var fileDescriptor = -1
        var assetFileDescriptor: AssetFileDescriptor? = null
        // If openFd throws, the exception is swallowed, the value stays -1, and decoding goes on
        // from the stream alone.
        try {
            assetFileDescriptor = assetManager.openFd(uri.path!!.substring(1))
            // Stores the asset's byte length, converted to Int.
            fileDescriptor = assetFileDescriptor!!.length.toInt()
        } catch (exception: IOException) {
        } finally {
            // The descriptor is used only for its length, so it is closed at once and close errors
            // are ignored.
            try {
                assetFileDescriptor?.close()
            } catch (e: IOException) {
            }
        }
        return decodeToPooled(assetInputStream, fileDescriptor)
    }

    override fun getProducerName(): String = "LocalAssetFetchProducer"

    companion object
}
