package me.relex.largeimage

import android.graphics.Rect
import android.net.Uri
import android.os.Parcelable
import android.view.View
import kotlinx.parcelize.Parcelize

/**
 * What the large image viewer shows: the full image, a thumbnail shown while it loads, its size,
 * and the screen rect of the view it grows from (null: no enter transition).
 */
@Parcelize
data class LargeImageInfo(
    val uri: Uri?,
    val thumbnailUri: Uri?,
    val width: Int,
    val height: Int,
    val startRect: Rect?,
) : Parcelable {

    class Builder {
        private var uri: Uri? = null
        private var thumbnailUri: Uri? = null
        private var width = 0
        private var height = 0
        private var startRect: Rect? = null

        fun setUri(uri: Uri?): Builder = apply { this.uri = uri }
        fun setImageUri(uri: Uri?): Builder = setUri(uri)
        fun imageUri(uri: Uri?): Builder = setUri(uri)
        fun setUrl(url: String?): Builder = setUri(url?.let(Uri::parse))
        fun setImageUrl(url: String?): Builder = setUrl(url)

        fun setThumbnailUri(uri: Uri?): Builder = apply { this.thumbnailUri = uri }
        fun thumbnailUri(uri: Uri?): Builder = setThumbnailUri(uri)
        fun setThumbnailUrl(url: String?): Builder = setThumbnailUri(url?.let(Uri::parse))
        fun setThumbUrl(url: String?): Builder = setThumbnailUrl(url)
        fun setPreviewUrl(url: String?): Builder = setThumbnailUrl(url)

        fun setSize(width: Int, height: Int): Builder = apply {
            this.width = width
            this.height = height
        }
        fun setImageSize(width: Int, height: Int): Builder = setSize(width, height)
        fun size(width: Int, height: Int): Builder = setSize(width, height)

        /**
         * Records where [view] sits on screen, so the viewer can grow the image from there.
         */
        fun setSourceView(view: View?): Builder = apply {
            startRect = view?.let {
                val location = IntArray(2)
                it.getLocationOnScreen(location)
                Rect(location[0], location[1], location[0] + it.width, location[1] + it.height)
            }
        }
        fun setTransitionView(view: View?): Builder = setSourceView(view)
        fun setTargetView(view: View?): Builder = setSourceView(view)
        fun targetView(view: View?): Builder = setSourceView(view)

        fun build(): LargeImageInfo = LargeImageInfo(uri, thumbnailUri ?: uri, width, height, startRect)

        /** The property form callers use for [build]. */
        val info: LargeImageInfo
            get() = build()
    }
}
