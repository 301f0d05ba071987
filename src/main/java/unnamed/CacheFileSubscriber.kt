package unnamed

import com.facebook.common.memory.PooledByteBuffer
import com.facebook.common.memory.PooledByteBufferInputStream
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.BaseDataSubscriber
import com.facebook.datasource.DataSource
import java.io.File
import java.io.IOException

/**
 * ImageFetcher's network path for a large image: stores the fetched encoded bytes as [fileName] in
 * [cacheDir] (the large image cache) and completes [imageSource] with the file and its format, as
 * the disk-cache path (TaskRunnable 3) does; a failed fetch fails [imageSource].
 */
class CacheFileSubscriber(
    private val imageSource: ImageLoadCallback,
    private val cacheDir: File,
    private val fileName: String,
) : BaseDataSubscriber<CloseableReference<PooledByteBuffer>>() {

    override fun onNewResultImpl(dataSource: DataSource<CloseableReference<PooledByteBuffer>>) {
        // Only the final result holds the whole image.
        if (!dataSource.isFinished) return
        val reference = dataSource.result
        if (reference == null) {
            imageSource.onError(IOException("no encoded image for $fileName"), null)
            return
        }
        try {
            val file = File(cacheDir, fileName)
            PooledByteBufferInputStream(reference.get()).use { input ->
                file.outputStream().use { output -> input.copyTo(output) }
            }
            imageSource.setResult(Pair(file, ImageDecoder.detectFromPath(file.absolutePath)))
        } catch (e: IOException) {
            imageSource.onError(e, null)
        } finally {
            CloseableReference.closeSafely(reference)
        }
    }

    override fun onFailureImpl(dataSource: DataSource<CloseableReference<PooledByteBuffer>>) {
        imageSource.onError(dataSource.failureCause ?: IOException("fetch of $fileName failed"), null)
    }
}
