package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.feature.others.LargePhotoActivity
import me.relex.largeimage.LargeImageInfo

/**
 * Tap on the image of a chat message: opens the large photo viewer on the image at its own width,
 * starting from the tapped view and showing the already loaded [thumbnailUrl] until the full image
 * arrives. Case 0 is the group chat's right-hand text row, case 1 the single chat's; both open the
 * viewer the same way.
 */
class DetailImageClickListener(
    private val width: Int,
    private val height: Int,
    private val thumbnailUrl: String?,
    private val image: ImageBean,
    private val holder: RecyclerView.ViewHolder,
    private val id: Byte,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (id.toInt()) {
            0, 1 -> {
                val info = LargeImageInfo.Builder()
                    .setUrl(ApiUrl.Image.buildUrlOn(image.uuid, width))
                    .setThumbnailUrl(thumbnailUrl)
                    .setSize(width, height)
                    .setSourceView(view)
                    .build()
                LargePhotoActivity.startWithDefaults(view.context, info)
            }
            else -> throw IllegalStateException("DetailImageClickListener case $id has no handler")
        }
    }
}
