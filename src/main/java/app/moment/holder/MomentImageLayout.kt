/*
 * Lays out a moment's images. An empty list hides the block, one image goes into a single view
 * sized to a maximum width, and two or more go into a grid whose child views are reused, added or
 * removed to match the count. Before either path, bind recomputes the grid cell size and the
 * single-image width from the current window size class. Those values then set the thumbnail
 * widths requested from ApiUrl.Image and, in the gallery, the tap-to-expand list built by
 * buildLargeImageInfos.
 */
package app.moment.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.window.core.layout.WindowSizeClass
import androidx.window.core.layout.computeWindowSizeClass
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.IncludeMomentImageLayoutBinding
import com.velvoto.crucio.network.api.base.ApiUrl
import density.dpToPx
import density.dpToPxInt
import app.media.ImageInfo
import me.relex.largeimage.LargeImageInfo
import screen.getDimenPixelSize
import screen.getScreenSize
import app.util.CommonUtils
import kotlin.math.abs
import unnamed.CommonUtils as UnnamedCommonUtils
import app.util2.getDimenPixelSize
import unnamed.dpToPx

class MomentImageLayout(val binding: IncludeMomentImageLayoutBinding) {
    /**
     * Gap between grid cells. A three-column row has two gaps, hence spacing * 2 below.
     */
    private val spacing = dpToPxInt(5)
    private val horizontalPadding: Int = App.getContext().getDimenPixelSize(R.dimen.moment_row_margin) + App.getContext().getDimenPixelSize(R.dimen.image_cover_padding)
    /**
     * Initial values assume a 480dp-wide content area and are overwritten by updateGridSize on
     * every non-empty bind.
     */
    private var gridItemSize = (dpToPx(480F) - horizontalPadding - spacing * 2) / 3F
    private var singleImageMaxWidth = dpToPx(480F) - horizontalPadding

    fun bindGallery(imageBeans: List<ImageInfo>, showLargeGalleryListener: (ArrayList<LargeImageInfo>, Int) -> Unit) {
        val targetSum: Int = imageBeans.size
        val currentChildCount: Int = binding.momentMultiImageLayout.childCount
        val difference = abs(targetSum - currentChildCount)

        // 通用逻辑：根据差异调整子 View 数量
        if (targetSum > currentChildCount) {
            // 情况 1：目标数量更大 -> 添加数量差异的 View
            repeat(targetSum - currentChildCount) {
                // The view is inflated against the grid without attaching, then added with
                // WRAP_CONTENT params.
                val v = LayoutInflater.from(App.getContext()).inflate(R.layout.item_image_grid, binding.momentMultiImageLayout, false) as SimpleDraweeView
                val params = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )

                binding.momentMultiImageLayout.addView(v, params)
            }
        } else if (targetSum < currentChildCount) {
            // 情况 2：目标数量更小 -> 移除多余的 View
            binding.momentMultiImageLayout.removeViews(targetSum, difference)
            // 注意：removeViews(index, count)
        }
        // 情况 3：数量相等，不需要做任何结构上的修改

        binding.momentMultiImageLayout.visibility = View.VISIBLE
        // The single-image view is hidden so only the grid shows for two or more images.
        binding.imageView.visibility = View.GONE

        for (position in 0 until targetSum) {
            val imageBean = imageBeans[position]
            binding.momentMultiImageLayout.getChildAt(position).apply {
                val childView: SimpleDraweeView = this as SimpleDraweeView
                childView.setImageURI(
                    ApiUrl.Image.size240Dp(
                        imageBean.uuid,
                        CommonUtils.getMinSize(imageBean.width, gridItemSize.toInt())
                    )
                )
                // The full list is built at tap time, so it reads the current children and
                // gridItemSize. Each child passes its own position as the starting index.
                childView.setOnClickListener { showLargeGalleryListener(buildLargeImageInfos(imageBeans), position) }
            }
        }
    }

    fun bindSingleImage(imageBean: ImageInfo, showLargePhotoListener: (LargeImageInfo) -> Unit) {
        binding.momentMultiImageLayout.visibility = View.GONE
        binding.imageView.visibility = View.VISIBLE

        // Element 0 of the returned array is used as the width and element 1 as the height for the
        // view's layout params.
        val imageSize = CommonUtils.calculateSizeForMaxSize(imageBean.width, imageBean.height, singleImageMaxWidth)
        val layoutParams = binding.imageView.layoutParams
        layoutParams.width = imageSize[0]
        layoutParams.height = imageSize[1]
        binding.imageView.layoutParams = layoutParams

        val imageUrl = ApiUrl.Image.size240Dp(imageBean.uuid, CommonUtils.getMinSize(imageBean.width, imageSize[0]))
        binding.imageView.setImageURI(imageUrl)
        binding.imageView.setOnClickListener {
            // The original-size URL is built only when the image is tapped.
            val originalImageUrl = ApiUrl.Image.getOriginalUrl(imageBean.uuid, imageBean.width)
            val largeImageInfo = LargeImageInfo.a_2()
                .b(imageBean.width, imageBean.height)
                .f(imageUrl)
                .d(originalImageUrl)
                .g(it)
                .a()

            showLargePhotoListener(largeImageInfo)
        }
    }

    fun bind(imageBeans: List<ImageInfo>, showLargePhotoListener: (LargeImageInfo) -> Unit, showLargeGalleryListener: (ArrayList<LargeImageInfo>, Int) -> Unit) {
        // An empty list hides the block and skips the size update.
        if (imageBeans.isEmpty()) {
            binding.root.visibility = View.GONE
            return
        }

        updateGridSize()

        binding.root.visibility = View.VISIBLE
        if (imageBeans.size == 1) {
            bindSingleImage(imageBeans[0], showLargePhotoListener)
        } else {
            bindGallery(imageBeans, showLargeGalleryListener)
        }
    }

    fun updateGridSize() {
        val rootContext = binding.root.context
        val screenSize = rootContext.getScreenSize()
        val density = binding.root.resources.displayMetrics.density
        // computeWindowSizeClass takes dp, so pixel sizes are divided by density. For example,
        // 1080px at density 2.625 is about 411dp, which is below 600 and takes the else branch.
        val sizeClass: WindowSizeClass = WindowSizeClass.BREAKPOINTS_V1.computeWindowSizeClass(screenSize.width / density, screenSize.height / density)

        // Windows 600dp wide or more keep the 480dp-based sizes and hand the cell size to the grid
        // as a maximum. Narrower windows use the full screen width and pass null.
        if (sizeClass.isWidthAtLeastBreakpoint(600)) {
            gridItemSize = (dpToPx(480F) - horizontalPadding - spacing * 2) / 3F
            singleImageMaxWidth = dpToPx(480F) - horizontalPadding

            binding.momentMultiImageLayout.setGridMaxSize(gridItemSize)
        } else {
            // For example, a 1080px screen with 60px of padding and 15px spacing gives (1080 - 60
            // - 30) / 3 = 330px per cell.
            gridItemSize = (screenSize.width - horizontalPadding - spacing * 2) / 3F
            singleImageMaxWidth = (screenSize.width - horizontalPadding).toFloat()

            binding.momentMultiImageLayout.setGridMaxSize(null)
        }
    }

    fun buildLargeImageInfos(imageBeans: List<ImageInfo>): ArrayList<LargeImageInfo> {
        val arrayList = arrayListOf<LargeImageInfo>()

        for (i in imageBeans.indices) {
            val imageBean = imageBeans[i]
            val imageUrl = ApiUrl.Image.getOriginalUrl(imageBean.uuid, imageBean.width)
            val thumbUrl = ApiUrl.Image.size240Dp(imageBean.uuid, CommonUtils.getMinSize(imageBean.width, gridItemSize.toInt()))
            // Child i matches image i because bindGallery has already made the child count equal
            // to the list size.
            val thumbnailView = binding.momentMultiImageLayout.getChildAt(i)
            val largeImageInfo = LargeImageInfo.a_2()
                .b(imageBean.width, imageBean.height)
                .f(thumbUrl)
                .d(imageUrl)
                .g(thumbnailView)
                .a()

            arrayList.add(largeImageInfo)
        }

        return arrayList
    }
}
