package unnamed

import android.view.View
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.feature.others.LargeGalleryActivity
import me.relex.largeimage.LargeImageInfo

/**
 * A grid image of a discussion detail header (DiscussHeaderBindAction mode 0, kind 0): opens the
 * gallery on all the discussion's images at the tapped [index]; each entry grows from its grid cell
 * and shows the cell's already loaded thumbnail until the full image arrives.
 */
class DiscussGridImageClickListener(
    private val listener: ListDataCallback,
    private val component: DiscussImageSizer,
    private val images: List<ImageBean>,
    private val index: Int,
    private val kind: Byte,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val grid = component.binding.discussMultiImageLayout
        val infos = ArrayList<LargeImageInfo>()
        images.forEachIndexed { i, image ->
            val builder = LargeImageInfo.Builder()
                .setUrl(ApiUrl.Image.buildUrlOn(image.uuid, image.width))
                .setThumbnailUrl(ApiUrl.Image.getImageUrl(image.uuid, minOf(image.width, component.imageSize.toInt())))
                .setSize(image.width, image.height)
            // Cells past the grid's children (none while bound) open without a source view.
            grid.getChildAt(i)?.let { builder.setSourceView(it) }
            infos.add(builder.build())
        }
        LargeGalleryActivity.start(view.context, index, infos)
    }
}
