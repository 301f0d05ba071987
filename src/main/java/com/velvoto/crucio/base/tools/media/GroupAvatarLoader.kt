/*
 * Builds one composite group avatar for a SimpleDraweeView from up to nine member images fetched
 * through Fresco. setGroupAvatars installs a controller whose supplier creates a custom data
 * source, and that source launches a coroutine on the main-thread scope that calls
 * loadGroupAvatar. loadGroupAvatar checks Fresco's bitmap memory cache first. Otherwise it fetches
 * member images in parallel on IO, paints them as circles on one bitmap on Default, caches that
 * bitmap and closes every member reference. Closing the data source cancels its pending load.
 */
package com.velvoto.crucio.base.tools.media

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Shader
import android.net.Uri

import com.facebook.datasource.AbstractDataSource
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.request.ImageRequestBuilder

import com.velvoto.crucio.api.base.ApiUrl

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import com.facebook.imagepipeline.image.CloseableBitmap
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.common.references.CloseableReference
import com.facebook.imagepipeline.image.CloseableStaticBitmap
import com.facebook.datasource.DataSource
import com.facebook.datasource.DataSources
import com.facebook.drawee.backends.pipeline.Fresco
import app.util.HashUtils
import com.facebook.imagepipeline.image.ImmutableQualityInfo
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.cache.common.SimpleCacheKey
import unnamed.AvatarLayout

object GroupAvatarLoader {
    /**
     * SupervisorJob keeps one failed load from cancelling the other loads in this shared scope,
     * and Main makes setResult and setFailure run on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    fun setGroupAvatars(view: SimpleDraweeView, avatarUuids: List<String>, size: Int) {
        val controller = Fresco.newDraweeControllerBuilder()
            .setDataSourceSupplier {
                // Each call from the controller builds a new data source, which starts a new load.
                createGroupAvatarController(avatarUuids, size)
            }
            .setOldController(view.controller)
            .build()
        view.controller = controller
    }

    private fun createGroupAvatarController(avatarUuids: List<String>, size: Int): DataSource<CloseableReference<CloseableImage>> {
        return object : AbstractDataSource<CloseableReference<CloseableImage>>() {
            private var launchedJob: Job? = null

            override fun getResult(): CloseableReference<CloseableImage>? {
                val result = super.getResult()
                // Hands back a clone so the caller owns its own reference, while the data source
                // keeps the original until closeResult releases it.
                return CloseableReference.cloneOrNull(result)
            }

            override fun closeResult(result: CloseableReference<CloseableImage>?) {
                CloseableReference.closeSafely(result)
            }

            override fun close(): Boolean {
                // Cancels the running load so it stops fetching once the view no longer needs this
                // source.
                launchedJob?.cancel()
                return super.close()
            }

            /**
             * This block must stay below the launchedJob declaration, because Kotlin runs
             * initializers in textual order and the declaration's null would otherwise overwrite
             * the started job.
             */
            init {
                launchedJob = scope.launch {
                    val composedBitmap = loadGroupAvatar(avatarUuids, size)
                    if (composedBitmap != null) {
                        // true marks this as the final result; a null composition becomes a
                        // failure.
                        setResult(composedBitmap, true)
                    } else {
                        setFailure(RuntimeException("Group avatar load failed"))
                    }
                }
            }
        }
    }

    suspend fun loadGroupAvatar(
        avatarUuids: List<String>,
        size: Int
    ): CloseableReference<CloseableImage>? = withContext(Dispatchers.IO) {
        if (avatarUuids.isEmpty()) {
            return@withContext null
        }

        // The composed avatar is cached in memory under a key built from all member uuids and the target size
        val cacheKey = SimpleCacheKey("group_avatar_${HashUtils.hash(avatarUuids.joinToString(","))}_$size")

        val cachedResult = Fresco.getImagePipeline().bitmapMemoryCache.get(cacheKey)
        if (cachedResult != null) {
            return@withContext cachedResult
        }

        // The tile size counts every uuid, not only the first nine: size 120 with 3 members gives
        // 60, and with 5 members it gives 40.
        val avatarSize = if (avatarUuids.size <= 4) size / 2 else size / 3
        val resizeOptions = ResizeOptions(avatarSize, avatarSize)

        // Each async runs inside withContext's scope on IO, and each one blocks an IO thread in
        // fetchImageReference until its image arrives.
        val deferredImages = avatarUuids.take(9).map { uuid ->
            async {
                val url = ApiUrl.Image.getImageUrl(uuid, avatarSize)
                if (url.isNullOrEmpty()) {
                    null
                } else {
                    fetchImageReference(url, resizeOptions)
                }
            }
        }

        // Failed fetches are dropped, so later images move up into earlier layout slots and the
        // layout gets the loaded count.
        val loadedImages = deferredImages.awaitAll().filterNotNull()

        if (loadedImages.isEmpty()) {
            return@withContext null
        }

        try {
            val composedBitmap = withContext(Dispatchers.Default) {
                composeGroupAvatar(loadedImages, size)
            } ?: return@withContext null

            val result = Fresco.getImagePipeline().bitmapMemoryCache.cache(cacheKey, composedBitmap)
            // The reference returned by the cache is the one handed back, so the local composed
            // reference is closed once the cache holds it.
            CloseableReference.closeSafely(composedBitmap)
            result
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } finally {
            // Runs on every path, including errors and cancellation, so no fetched image stays
            // referenced.
            loadedImages.forEach {
                CloseableReference.closeSafely(it)
            }
        }
    }

    /**
     * Blocks the calling thread until the pipeline finishes and returns null on any error. The
     * caller must close the reference it gets back.
     */
    private fun fetchImageReference(url: String, resizeOptions: ResizeOptions): CloseableReference<CloseableImage>? {
        val request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
            .setResizeOptions(resizeOptions)
            .build()

        val dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, null)

        return try {
            val result = DataSources.waitForFinalResult(dataSource)
            result
        } catch (_: Exception) {
            null
        } finally {
            // Closing the data source doesn't release the reference already taken out as result.
            dataSource.close()
        }
    }

    private fun composeGroupAvatar(images: List<CloseableReference<CloseableImage>>, size: Int): CloseableReference<CloseableImage>? {
        val factory = Fresco.getImagePipelineFactory().getPlatformBitmapFactory()
        // Allocates a size-by-size bitmap, which the finally block closes on every path.
        val ref = factory.createBitmap(size, size)

        try {
            val composed = ref.get()
            val canvas = Canvas(composed)
            val count = images.size
            val positions = AvatarLayout.createAvatars(count)

            val paint = Paint(Paint.FILTER_BITMAP_FLAG or Paint.ANTI_ALIAS_FLAG)
            val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = 0x80FFFFFF.toInt()
                style = Paint.Style.STROKE
                strokeWidth = 2f
            }

            val matrix = Matrix()

            // Drawn from last to first so earlier avatars end up on top
            for (i in images.indices.reversed()) {
                val imgRef = images[i]
                // Images that aren't CloseableBitmap, or that have no layout position, are
                // skipped.
                val underlyingBitmap = imgRef.get() as? CloseableBitmap
                val bitmap = underlyingBitmap?.underlyingBitmap

                val position = positions.getOrNull(i) as AvatarLayout.AvatarConfig?
                if (bitmap == null || position == null) {
                    continue
                }

                // Layout values are multiplied by the side length: cx 0.25 with size 120 gives x
                // 30.
                val x = position.cx * size
                val y = position.cy * size
                val radius = position.radius * size

                drawCircularBitmap(canvas, bitmap, x, y, radius, paint, matrix)

                // A single avatar is drawn without a border ring.
                if (count > 1) {
                    canvas.drawCircle(x, y, radius, borderPaint)
                }
            }

            val staticBitmap = CloseableStaticBitmap.of(ref, ImmutableQualityInfo.FULL_QUALITY, 0)
            return CloseableReference.of<CloseableImage>(staticBitmap)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        } finally {
            CloseableReference.closeSafely(ref)
        }
    }

    /**
     * Fills a circle of the given center and radius with the bitmap through a BitmapShader, so no
     * clipping path is needed.
     */
    private fun drawCircularBitmap(
        canvas: Canvas,
        bitmap: Bitmap,
        x: Float,
        y: Float,
        radius: Float,
        paint: Paint,
        matrix: Matrix
    ) {
        val shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)

        // Scale the shorter side to the circle's diameter and center the bitmap on the circle
        matrix.reset()
        val bitmapWidth = bitmap.width.toFloat()
        val bitmapHeight = bitmap.height.toFloat()
        val diameter = radius * 2f
        // For a 120x90 bitmap and radius 30, scale is 60/90 ≈ 0.667, giving 80x60. The translation
        // is then x−40, y−30, so the sides beyond the circle are cut off.
        val scale = diameter / minOf(bitmapWidth, bitmapHeight)

        matrix.setScale(scale, scale)
        matrix.postTranslate(
            x - bitmapWidth * scale / 2f,
            y - bitmapHeight * scale / 2f
        )
        shader.setLocalMatrix(matrix)

        paint.shader = shader
        canvas.drawCircle(x, y, radius, paint)
        // The paint is shared across loop iterations, so the shader is cleared after each draw.
        paint.shader = null
    }
}
