/*
 * Fetches an image whose URI path names a raw resource id and decodes its stream into pooled
 * memory. A file descriptor is opened only to read the byte length, which stays -1 when the
 * resource is not found.
 */
package unnamed

import android.content.res.AssetFileDescriptor
import android.content.res.Resources

import com.facebook.imagepipeline.request.ImageRequest

import java.io.IOException
import java.util.concurrent.Executor

class LocalResourceFetchProducer(
    executor: Executor,
    pooledByteBufferFactory: PooledBufferFactory,
    private val resources: Resources
) : PooledImageProducer(executor, pooledByteBufferFactory) {
    override fun fetchEncoded(request: ImageRequest): EncodedImage2? {

        val uri = request.sourceUri

        // A path of "/123" gives id 123; a path that is not numeric throws NumberFormatException.
        val resourceId = checkNotNull(uri.path).substring(1).toInt()
        val inputStream = resources.openRawResource(resourceId)

        var length = -1
        var descriptor: AssetFileDescriptor? = null
        try {
            descriptor = resources.openRawResourceFd(checkNotNull(uri.path).substring(1).toInt())
            length = descriptor.length.toInt()
        } catch (e: Resources.NotFoundException) {
            // length stays unknown
        } finally {
            // Failures on close are ignored, because the length has already been read by then.
            try {
                descriptor?.close()
            } catch (ignored: IOException) {
            }
        }
        return decodeToPooled(inputStream, length)
    }

    override fun getProducerName(): String {
        return PRODUCER_NAME
    }

    companion object {
        const val PRODUCER_NAME = "LocalResourceFetchProducer"
    }
}
