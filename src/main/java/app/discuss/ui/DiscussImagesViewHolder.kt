/*
 * Shows a discussion's images either as one sized image or as a reused grid of SimpleDraweeView
 * cells, and turns taps into large-image requests. bind picks the path by list size and hides the
 * layout when the list is empty. Each path toggles imageView and discussMultiImageLayout so that
 * only one of them is visible. The grid keeps one child per image, and buildLargeImageInfos relies
 * on that by pairing image i with child i when a cell is tapped.
 */
package app.discuss.ui

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.IncludeDiscussImageLayoutBinding
import com.velvoto.crucio.network.api.base.ApiUrl
import density.DensityUtils
import app.media.ImageInfo
import app.page.PageJumper
import app.util.CommonUtils
import app.util2.SystemBarDimens
import me.relex.largeimage.LargeImageInfo
import kotlin.math.abs
import unnamed.CommonUtils as UnnamedCommonUtils

class DiscussImagesViewHolder(private val binding: IncludeDiscussImageLayoutBinding) {
    /**
     * Pixel gap between grid cells; imageSize removes two of these before splitting the row three
     * ways.
     */
    private val imageGap = DensityUtils.dpToPx(5)

    /**
     * Cell edge in pixels, computed once per holder from the application context. For example,
     * 1440px − 200px − 30px = 1210px, and 1210 / 3 = 403.33, which toInt truncates to 403.
     */
    private val imageSize = App.run {
        val minusSize = SystemBarDimens.getDimenPixelSize(context, R.dimen.screen_normal_padding) +
                SystemBarDimens.getDimenPixelSize(context, R.dimen.user_avatar_size)

        (DensityUtils.dpToPx(480) - minusSize - imageGap * 2).div(3f).toInt()
    }

    fun bind(images: List<ImageInfo>, pageJumper: PageJumper) {
        if (images.isEmpty()) {
            binding.root.visibility = View.GONE
        } else {
            binding.root.visibility = View.VISIBLE

            // Exactly one image uses the sized single view and onPhotoClick; two or more use the
            // grid and onGalleryClick.
            if (images.size == 1) {
                bindSingleImage(images[0], pageJumper.onPhotoClick)
            } else {
                bindMultiImages(images, pageJumper.onGalleryClick)
            }
        }
    }

    fun bindSingleImage(image: ImageInfo, showLargePhotoListener: (LargeImageInfo) -> Unit) {
        binding.discussMultiImageLayout.visibility = View.GONE
        binding.imageView.visibility = View.VISIBLE

        // Index [0] is read as the width and [1] as the height, in pixels.
        val size = CommonUtils.calculateSizeForMaxSize(image.width, image.height)

        binding.imageView.updateLayoutParams {
            width = size[0]
            height = size[1]
        }

        // The request width comes from getMinSize of the image's own width and the displayed
        // width. The same string is later passed on a tap, so the viewer starts from the URL
        // already loaded.
        val imagePath = ApiUrl.Image.size240Dp(image.uuid, CommonUtils.getMinSize(image.width, size[0]))

        binding.imageView.setImageURI(imagePath)
        binding.imageView.setOnClickListener { v -> onSinglePhotoClicked(image, imagePath, showLargePhotoListener, v) }
    }

    private fun onSinglePhotoClicked(image: ImageInfo, imagePath: String?, showLargePhotoListener: (LargeImageInfo) -> Unit, v: View) {
        // Built only on tap, keyed by uuid and the image's own width.
        val originalImagePath = ApiUrl.Image.getOriginalUrl(image.uuid, image.width)
        val info = LargeImageInfo.a_2()
            .b(image.width, image.height)
            .e(Uri.parse(imagePath))
            .c(Uri.parse(originalImagePath))
            .g(v)
            .a()

        showLargePhotoListener.invoke(info)
    }

    fun bindMultiImages(images: List<ImageInfo>, showLargeGalleryListener: (ArrayList<LargeImageInfo>, Int) -> Unit) {
        val imagesSize = images.size
        val childCount = binding.discussMultiImageLayout.childCount

        // Read only by the shrink branch, where it equals childCount − imagesSize.
        val differSize = abs(imagesSize - childCount)

        // Reconciles children with images. With 2 children and 4 images, indices 2 and 3 are
        // inflated; with 5 children and 3 images, removeViews(3, 2) drops indices 3 and 4. Equal
        // counts reuse every child.
        if (imagesSize > childCount) {
            for (i in childCount until imagesSize) {
                // The view is inflated unattached, so addView below is what attaches it, with
                // wrap-content params.
                val view = LayoutInflater.from(App.context).inflate(R.layout.image_gird_view, binding.discussMultiImageLayout, false) as SimpleDraweeView
                binding.discussMultiImageLayout.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            }
        } else if (imagesSize < childCount) {
            binding.discussMultiImageLayout.removeViews(imagesSize, differSize)
        }

        binding.discussMultiImageLayout.visibility = View.VISIBLE
        binding.imageView.visibility = View.GONE

        for (i in 0 until imagesSize) {
            val image = images[i]
            val view = binding.discussMultiImageLayout.getChildAt(i) as SimpleDraweeView
            view.setImageURI(ApiUrl.Image.size240Dp(image.uuid, CommonUtils.getMinSize(image.width, imageSize)))
            // Each loop iteration has its own i, so every listener opens the gallery at its own
            // position.
            view.setOnClickListener { v -> onMultiImageClicked(showLargeGalleryListener, this@DiscussImagesViewHolder, images, i, v) }
        }
    }

    private fun onMultiImageClicked(showLargeGalleryListener: (ArrayList<LargeImageInfo>, Int) -> Unit, viewHolder: DiscussImagesViewHolder, images: List<ImageInfo>, position: Int, v: View) {
        showLargeGalleryListener.invoke(viewHolder.buildLargeImageInfos(images), position)
    }

    fun buildLargeImageInfos(images: List<ImageInfo>): ArrayList<LargeImageInfo> {
        val infoList = mutableListOf<LargeImageInfo>()

        val imagesSize = images.size
        for (i in 0 until imagesSize) {
            val image = images[i]
            // getChildAt returns null for an index past the last child, so this depends on
            // bindMultiImages having run with the same list.
            val view = binding.discussMultiImageLayout.getChildAt(i)

            val originalImagePath = ApiUrl.Image.getOriginalUrl(image.uuid, image.width)
            // Uses the same width rule as the grid cells, so the URL matches the one already
            // shown.
            val thumbnailImagePath = ApiUrl.Image.size240Dp(image.uuid, CommonUtils.getMinSize(image.width, imageSize))

            val largeImageInfo = LargeImageInfo.a_2()
                .b(image.width, image.height)
                .e(Uri.parse(thumbnailImagePath))
                .c(Uri.parse(originalImagePath))
                .g(view)
                .a()

            infoList.add(largeImageInfo)
        }

        // Copied into an ArrayList because the gallery listener's type requires one.
        return ArrayList(infoList)
    }
}
