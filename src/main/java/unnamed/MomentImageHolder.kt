/*
 * Shows a moment's images either as one aspect-sized image or as a grid of reused views, and hides
 * the block when the list is empty. Each bind works out the usable width from the current window.
 * It then asks for thumbnails no wider than that space or the image itself, while click listeners
 * get a URL at the image's full width.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.window.core.layout.WindowSizeClass
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.IncludeMomentImageLayoutBinding
import com.velvoto.theme.R as ThemeR
import kotlin.math.abs
import kotlin.math.min

class MomentImageHolder(private val binding: IncludeMomentImageLayoutBinding) {
    /**
     * Gap between grid cells in pixels; a row of three cells holds two gaps.
     */
    private val gridSpacing = DimenUtils.dpToPx(5)
    private val contentStart: Int

    /**
     * This must stay above the property initializers below, because Kotlin runs them in order and
     * they read contentStart.
     */
    init {
        val margin = DimenUtils.getDimensionPixelSize(App.getContext(), R.dimen.moment_content_left_margin)
        val padding = DimenUtils.getDimensionPixelSize(App.getContext(), ThemeR.dimen.space_30)
        contentStart = margin + padding
    }

    /**
     * These defaults assume a 480dp column until bind recomputes them. For example, a width of
     * 1080px, contentStart of 200 and spacing of 15 give (1080 - 200 - 30) / 3 ≈ 283px per cell.
     */
    private var gridMaxSize: Float = (DimenUtils.dpToPxF(480f) - contentStart - (gridSpacing * 2)) / 3f
    private var imageAreaWidth: Float = DimenUtils.dpToPxF(480f) - contentStart

    fun bind(imageList: List<ImageBean>, listener: DiscussTarget) {
        // An empty list hides the whole block and leaves the child views untouched.
        if (imageList.isEmpty()) {
            binding.root.isVisible = false
            return
        }

        binding.apply {
            val context = root.context
            val windowMetrics = DimenUtils.getWindowMetrics(context, context)
            val resources = root.resources
            val density = resources.displayMetrics.density
            val breakpoints = WindowSizeClass.BREAKPOINTS_V1
            val widthDp = windowMetrics.getWidth() / density
            val isAtLeast = DimenUtils.isWidthAtLeast(windowMetrics.getHeight(), density, breakpoints, widthDp, 600)
            // Wide windows lay the images out in a fixed 480dp column
            val screenWidth = if (isAtLeast) DimenUtils.dpToPxF(480f) else windowMetrics.getWidth().toFloat()

            // Both sizes follow the chosen width, and only wide windows pass a cell cap to the
            // grid.
            imageAreaWidth = screenWidth - contentStart.toFloat()
            gridMaxSize = (screenWidth - contentStart - (gridSpacing * 2)) / 3f
            multiImageLayout.setGridMaxSize(if (isAtLeast) gridMaxSize else null)
            root.isVisible = true

            if (imageList.size == 1) {
                val image = imageList[0]
                multiImageLayout.isVisible = false
                binding.image.isVisible = true

                // computeAspectSize gives a width and height pair from the area width and the
                // image's own dimensions.
                val size = UiHelper.computeAspectSize(imageAreaWidth, image.width, image.height)
                val lp = binding.image.layoutParams
                // Layout params are reassigned only when the size changed, so rebinding at the
                // same size triggers no layout request.
                if (lp.width != size[0] || lp.height != size[1]) {
                    lp.width = size[0]
                    lp.height = size[1]
                    binding.image.layoutParams = lp
                }

                // Requests no more pixels than the image has or the view shows, and the same URL
                // goes to the click listener.
                val url = ApiUrl.Image.buildUrlOn(image.uuid, min(image.width, size[0]))
                binding.image.setImageURI(url)
                binding.image.setOnClickListener(ActionClickListener(image, url, listener, 4))
            } else {
                // Brings the child count in line with the list by inflating the shortfall or
                // dropping trailing extras, so existing views are reused. For example, 5 children
                // and 3 images removes 2 views starting at index 3.
                val targetSize = imageList.size
                val currentSize = multiImageLayout.childCount
                val countDiff = abs(targetSize - currentSize)
                if (targetSize > currentSize) {
                    var i = currentSize
                    while (i < targetSize) {
                        val imageView = LayoutInflater.from(root.context).inflate(R.layout.layout_moment_grid_image_view, multiImageLayout, false) as SimpleDraweeView
                        val layoutParam = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        multiImageLayout.addView(imageView, layoutParam)
                        i++
                    }
                } else if (targetSize < currentSize) {
                    multiImageLayout.removeViews(targetSize, countDiff)
                }

                multiImageLayout.isVisible = true
                binding.image.isVisible = false

                // Child i shows image i, with thumbnails capped at the cell size, while clicks
                // carry a URL at the image's full width.
                for (i in 0 until targetSize) {
                    val image = imageList[i]
                    val imageView = multiImageLayout.getChildAt(i) as SimpleDraweeView
                    imageView.setImageURI(ApiUrl.Image.buildUrlOn(image.uuid, min(image.width, gridMaxSize.toInt())))
                    imageView.setOnClickListener(ActionClickListener(image, ApiUrl.Image.buildUrlOn(image.uuid, image.width), listener, 4))
                }
            }
        }
    }
}
