package com.velvoto.crucio.feature.ai_if.reader.widget

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.request.ImageRequest
import com.velvoto.crucio.api.base.ApiUrl
import unnamed.AiifReaderStore

/**
 * The AI reader's page background: the image of the page being read over the reader's background
 * colour. Page images are image uuids (the store's page titles); the next page's image is fetched
 * ahead. A locked story shows its image under the reader scrim.
 */
class AIIFBackgroundView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val imageView = SimpleDraweeView(context).also { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) }
    private val scrimView = View(context).also {
        it.setBackgroundColor(AiifReaderStore.SCRIM_COLOR)
        it.isVisible = false
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** The image uuid now shown; the same one is not loaded again. */
    private var currentKey: String? = null

    /** Shows the page image [current] and fetches [next] ahead (uuids; null shows none). */
    fun bindBackground(current: String?, next: String?) {
        scrimView.isVisible = false
        showImage(current?.let { buildUrl(it) })
        if (!next.isNullOrEmpty() && next != current) {
            Fresco.getImagePipeline().prefetchToDiskCache(ImageRequest.fromUri(buildUrl(next)), null)
        }
    }

    /** The readable story's first page: the same as [bindBackground]. */
    fun setTitle(current: String?, next: String?) = bindBackground(current, next)

    /** A locked story: its page image under the scrim. */
    fun setLockedTitle(current: String?) {
        showImage(current?.let { buildUrl(it) })
        scrimView.isVisible = true
    }

    /** Shows the image at [url], or [fallbackUrl] when it is null. */
    fun loadImage(url: String?, fallbackUrl: String?) {
        scrimView.isVisible = false
        showImage(url ?: fallbackUrl)
    }

    private fun showImage(url: String?) {
        if (url == currentKey) return
        currentKey = url
        imageView.isVisible = !url.isNullOrEmpty()
        imageView.setImageURI(if (url.isNullOrEmpty()) null else Uri.parse(url))
    }

    private fun buildUrl(uuid: String): String =
        if (uuid.startsWith("http")) uuid else ApiUrl.Image.buildUrlOn(uuid, resources.displayMetrics.widthPixels)
}
