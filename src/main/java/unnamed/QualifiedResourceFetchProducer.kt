/*
 * Fetches an encoded image by opening the request's source URI through the ContentResolver and
 * passing the stream to decodeToPooled.
 */
package unnamed

import android.content.ContentResolver

import com.facebook.imagepipeline.request.ImageRequest

import java.util.concurrent.Executor

class QualifiedResourceFetchProducer(executor: Executor, pooledByteBufferFactory: ImageFetchContext, val contentResolver: ContentResolver) :
    PooledImageProducer(executor, pooledByteBufferFactory) {

    /**
     * A null stream is reported through CompatHelper.throwIllegalState before null is returned.
     */
    override fun d(imageRequest: ImageRequest): EncodedImage2? {
        val inputStream = contentResolver.openInputStream(imageRequest.sourceUri)
            ?: return null.also { CompatHelper.throwIllegalState("ContentResolver returned null InputStream") }
        return decodeToPooled(inputStream, -1)
    }


    override fun e(): String = "QualifiedResourceFetchProducer"
}
