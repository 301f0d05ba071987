/*
 * Turns an image source into a DataSource that yields a File or Uri paired with its ImageFormat.
 * It relies on Fresco's image pipeline and disk cache. Each fetch creates a SimpleDataSource,
 * returns it at once and completes it from work posted on the given executor; fetchDirect
 * completes before returning. Network images pass through TempFileWriter, which copies the encoded
 * bytes into a temp file. The cache helpers let callers name that file by the encoded cache key,
 * or reuse a file already in the main disk cache.
 */
package app.imageloader

import android.content.Context
import android.net.Uri
import com.facebook.binaryresource.FileBinaryResource
import com.facebook.cache.common.CacheKey
import com.facebook.cache.common.CacheKeyUtil
import com.facebook.cache.disk.FileCache
import com.facebook.common.memory.PooledByteBufferInputStream
import com.facebook.common.references.CloseableReference
import com.facebook.common.memory.PooledByteBuffer
import com.facebook.datasource.BaseDataSubscriber
import com.facebook.datasource.DataSource
import com.facebook.datasource.SimpleDataSource
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imageformat.ImageFormat
import com.facebook.imageformat.ImageFormatChecker
import com.facebook.imagepipeline.core.ImagePipelineFactory
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.concurrent.Executor

/**
 * 辅助处理本地图片及缓存
 */
object LocalImageSource {


    /**
     * Bridges the pipeline's encoded-image source to the SimpleDataSource handed to callers.
     */
    private class TempFileWriter(
        private val callback: SimpleDataSource<Pair<File, ImageFormat>>,
        private val tempDirectory: File,
        private val tempFileId: String
    ) : BaseDataSubscriber<CloseableReference<PooledByteBuffer>>() {

        override fun onProgressUpdate(dataSource: DataSource<CloseableReference<PooledByteBuffer>>) {
            if (dataSource.isFinished) return
            // Scaled so progress reaches 1 only after the file is written; for example, pipeline
            // progress 0.5 is reported as 0.49.
            callback.setProgress(dataSource.progress * 0.98f)
        }

        override fun onFailureImpl(dataSource: DataSource<CloseableReference<PooledByteBuffer>>) {
            dataSource.failureCause?.let {
                it.printStackTrace()
                callback.setFailure(it)
            }
        }

        override fun onNewResultImpl(dataSource: DataSource<CloseableReference<PooledByteBuffer>>) {
            // 未获取到完整数据
            if (!dataSource.isFinished) {
                // Closing the returned SimpleDataSource does not reach the pipeline directly; it
                // is noticed here on an intermediate result, and the upstream fetch is then
                // closed.
                if (callback.isClosed) {
                    dataSource.close()
                }
                return
            }

            // 获取返回的图片数据
            val closeableRef = dataSource.result ?: return
            val pooledByteBuffer = closeableRef.get() ?: return CloseableReference.closeSafely(closeableRef)

            // Named by tempFileId, so a later download for the same key overwrites the same file.
            val file = File(tempDirectory, tempFileId)
            try {
                val inputStream: InputStream = PooledByteBufferInputStream(pooledByteBuffer)
                inputStream.use { input ->
                    FileOutputStream(file).use { output -> input.copyTo(output) }
                }
                // The format is sniffed from the written file, not from the buffer.
                callback.setProgress(1f)
                callback.setResult(
                    Pair(file, ImageFormatChecker.getImageFormat(file.absolutePath))
                )
            } catch (e: Exception) {
                // 若出现异常，删除临时文件
                deleteFile(file)
                callback.setFailure(e)
            } finally {
                // Releases the pooled buffer on both success and failure.
                CloseableReference.closeSafely(closeableRef)
            }
        }
    }

    /** 下载网络图片并写入临时文件 */
    fun fetchNetwork(
        imageRequest: ImageRequest,
        tempDirectory: File,/** 临时目录 */
        tempFileId: String,/** 磁盘缓存的key */
        executor: Executor
    ): DataSource<Pair<File, ImageFormat>> {
        val callback = SimpleDataSource.create<Pair<File, ImageFormat>>()
        // Requests encoded bytes only, with a null caller context; nothing is decoded.
        val dataSource = ImagePipelineFactory.getInstance().imagePipeline.fetchEncodedImage(imageRequest, null)
        dataSource.subscribe(
            TempFileWriter(callback, tempDirectory, tempFileId), executor
        )
        return callback
    }


    fun getAssetPath(uri: Uri): String {
        // Drops the leading slash for AssetManager.open, e.g. /img/a.png gives img/a.png; throws
        // if the URI has no path.
        return uri.path!!.substring(1)
    }


    /** 获取请求的编码缓存key */
    fun getEncodedCacheKey2(request: ImageRequest): CacheKey {
        // Built with the pipeline's own CacheKeyFactory, so it matches the key of its encoded
        // cache entries.
        return ImagePipelineFactory.getInstance().imagePipeline.cacheKeyFactory.getEncodedCacheKey(
            request, null
        )
    }



    /** 获取大图缓存目录 */
    fun getLargeImageCacheDir(context: Context): File {
        // 外部存储
        val dirCache = context.externalCacheDir ?: context.cacheDir
        val dirTemp = File(dirCache, "large_image_cache")
        if (!dirTemp.exists()) {
            // The .nomedia marker is created only along with a new directory, and runCatching
            // swallows failures to create it.
            dirTemp.mkdirs()
            // 检测到该文件，图库会忽略扫描该目录下的多媒体文件
            val noMedia = File(dirTemp, ".nomedia")
            if (!noMedia.exists()) {
                noMedia.runCatching { createNewFile() }
            }
        }
        return dirTemp
    }

    fun getCachedFile(cacheKey: CacheKey, request: ImageRequest): File? {
        // Starts from request.sourceFile, which is returned when the cache has no file-backed
        // entry for the key.
        var file: File? = request.sourceFile
        val fileCache: FileCache =
            ImagePipelineFactory.getInstance().diskCachesStoreSupplier.get().mainFileCache
        val resource = fileCache.getResource(cacheKey)
        // The sourceFile is replaced only when the key is cached and the resource is a FileBinaryResource.
        if (fileCache.hasKey(cacheKey) && resource is FileBinaryResource) {
            file = resource.file
        }
        return file
    }


    fun getCacheKeyString(key: CacheKey): String {
        // ImageLoader uses this id as the temp file name.
        return CacheKeyUtil.getFirstResourceId(key)
    }

    fun fetchFile(localFile: File, executor: Executor): DataSource<Pair<File, ImageFormat>> {
        val callback = SimpleDataSource.create<Pair<File, ImageFormat>>()
        // Only format detection runs off the calling thread; the file is passed through unchanged.
        executor.execute {
            readFile(callback, localFile)
        }
        return callback
    }

    private fun readFile(callback: SimpleDataSource<Pair<File, ImageFormat>>, localFile: File) {
        callback.setResult(Pair(localFile, ImageFormatChecker.getImageFormat(localFile.absolutePath)))
    }

    fun fetchToTemp(
        localFile: File,
        tempDirectory: File?/** 临时目录 */,
        tempFileId: String?/** 磁盘缓存的key */,
        executor: Executor
    ): DataSource<Pair<File, ImageFormat>> {
        val callback = SimpleDataSource.create<Pair<File, ImageFormat>>()
        executor.execute {
            // 删除临时目录下之前缓存图
            if (!tempFileId.isNullOrEmpty() && tempDirectory?.exists() == true) {
                deleteFile(File(tempDirectory, tempFileId))
            }
            callback.setResult(Pair(localFile, ImageFormatChecker.getImageFormat(localFile.absolutePath)))
        }
        return callback
    }

    fun fetchDirect(uri: Uri): DataSource<Pair<Uri, ImageFormat>> {
        val dataSourceSupplier = SimpleDataSource.create<Pair<Uri, ImageFormat>>()
        // Set before returning; Fresco data sources still notify subscribers that attach after a
        // result exists.
        dataSourceSupplier.setResult(Pair(uri, ImageFormat.UNKNOWN))
        return dataSourceSupplier
    }

    fun fetchContent(
        context: Context, uri: Uri, executor: Executor
    ): DataSource<Pair<Uri, ImageFormat>> {
        val callback = SimpleDataSource.create<Pair<Uri, ImageFormat>>()
        executor.execute {
            readContent(context, uri, callback)
        }
        return callback
    }




    private fun readContent(context: Context, uri: Uri, callback: SimpleDataSource<Pair<Uri, ImageFormat>>) {
        val imageFormat: ImageFormat? = try {
            // openInputStream may return null; imageFormat is then null and checkNotNull below
            // fails the source with IllegalStateException.
            context.contentResolver.openInputStream(uri)?.use {
                ImageFormatChecker.getImageFormat(it)
            }
        } catch (e: Exception) {
            callback.setFailure(e)
            return
        }
        try {
            callback.setResult(Pair(uri, checkNotNull(imageFormat)))
        } catch (e: Exception) {
            callback.setFailure(e)
        }
    }

    fun fetchAsset(
        context: Context,
        uri: Uri,
        executor: Executor
    ): DataSource<Pair<Uri, ImageFormat>> {
        val callback = SimpleDataSource.create<Pair<Uri, ImageFormat>>()
        executor.execute {
            readAsset(context, uri, callback)
        }
        return callback
    }

    public fun parseIndex(uri: Uri): Int {
        // Parses the path after its leading slash as an integer, e.g. /3 gives 3; a non-numeric
        // path throws NumberFormatException.
        return uri.path!!.substring(1).toInt()
    }
    private fun readAsset(context: Context, uri: Uri, callback: SimpleDataSource<Pair<Uri, ImageFormat>>) {
        val inputStream: InputStream = try {
            context.assets.open(getAssetPath(uri))
        } catch (e: Exception) {
            callback.setFailure(e)
            return
        }

        val imageFormat = try {
            // use closes the asset stream even when format detection throws.
            inputStream.use { ImageFormatChecker.getImageFormat(it) }
        } catch (e: Exception) {
            callback.setFailure(e)
            return
        }

        try {
            callback.setResult(Pair(uri, imageFormat))
        } catch (e: Exception) {
            callback.setFailure(e)
        }
    }


    /** 删除确定的文件 */
    private fun deleteFile(file: File): Result<Unit> {
        // Exceptions from exists or delete are captured in the Result instead of thrown; a missing
        // file is not an error.
        return runCatching {
            if (file.exists()) {
                file.delete()
            }
        }
    }

}
