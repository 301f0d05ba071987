/*
 * Fetches encoded image data by opening a FileInputStream on the string form of a value read from
 * the request, then passing the stream and its length, cut to Int, to the inherited
 * decodeToPooled.
 */
package unnamed

import com.facebook.imagepipeline.request.ImageRequest
import java.io.FileInputStream
import java.io.IOException
import java.util.concurrent.Executor

class LocalFileFetchProducer(
    executor: Executor,
    context: ImageFetchContext
) : PooledImageProducer(executor, context) {
    @Throws(IOException::class)
    override fun fetchEncoded(request: ImageRequest): EncodedImage2? {
        val file = request.d()
        return decodeToPooled(
            FileInputStream(file.toString()),
            file.length().toInt()
        )
    }

    override fun getProducerName(): String = "LocalFileFetchProducer"


    companion object
}
