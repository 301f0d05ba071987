/*
 * Handles a data source's callbacks by reporting scaled progress, copying the result bytes into a
 * file in the given directory and handing the file with its decoded image info to the consumer.
 * Progress stays below 1 until the file is written. If writing fails, the partial file is deleted
 * and the failure is reported.
 */
package unnamed

import com.facebook.datasource.AbstractDataSource
import java.io.File
import java.io.FileOutputStream
import kotlin.io.copyTo
import kotlin.io.use

class FileCacheSubscriber(@JvmField val consumer: ImageLoadCallback, @JvmField val directory: File, @JvmField val fileName: String) : AbstractDataSourceSubscriber() {
    override fun onSuccess(fw: CloseableResult) {
        val dataSource = fw as AbstractDataSource<*>
        if (!dataSource.f()) {
            // Scaled so that 1 is reported after the file write, for example data-source progress
            // 0.5 reports 0.49.
            val progress = 0.98f * dataSource.progress
            consumer.setProgress(progress)
        }
    }

    override fun onNewResultImpl(fw: CloseableResult) {
        val dataSource = fw as AbstractDataSource<*>
        // A non-null failure cause is printed and passed on, with null as the second argument.
        dataSource.failureCause?.let {
            it.printStackTrace()
            consumer.setFailure(it, null)
        }
    }

    override fun onFailureImpl(fw: CloseableResult) {
        val dataSource = fw as AbstractDataSource<*>
        if (dataSource.f()) {
            val closeableReference = dataSource.result as ResultReference?
            if (closeableReference != null) {
                val pooledStream = closeableReference.get() as PooledByteStream
                val destinationFile = File(directory, fileName)

                try {
                    // Both nested use blocks close their streams even when copying throws.
                    ByteStreamWrapper(pooledStream).use { wrappedStream ->
                        FileOutputStream(destinationFile).use {
                            wrappedStream.copyTo(it)
                        }
                    }

                    consumer.setProgress(1F)

                    val imageInfo = ImageDecoderCompanion.fromPath(destinationFile.absolutePath)
                    consumer.setResult(Pair(destinationFile, imageInfo))
                } catch (e: Exception) {
                    // Removes the partly written file before reporting the exception.
                    FileDeleter.deleteQuietly(destinationFile)
                    consumer.setFailure(e, null)
                } finally {
                    // Releases the result reference whether writing succeeded or failed.
                    closeableReference.close()
                }
            }
        } else {
            // When f() is false and the consumer is closed, the data source is closed as well.
            if (consumer.isClosed()) {
                dataSource.close()
            }
        }
    }
}
