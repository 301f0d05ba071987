package unnamed

import android.net.Uri
import android.view.View
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.feature.others.LargePhotoActivity
import me.relex.largeimage.LargeImageInfo

/**
 * A tap on a dialog's image opens it large, starting from the tapped view with the shown image as
 * its thumbnail. Type 0 is the feature reader's image row (first: holder, second: the reader
 * callback, third: the dialog, fourth: its ImageBean, fifth: the shown url), which hands the image
 * to the callback; type 2 is the dialog comment header (second: the full-width jpeg uri, third: the
 * dialog, fourth: the small uri), which opens the large photo screen with saving allowed.
 */
class ImagePreviewClickListener(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val type: Byte,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            2.toByte() -> {
                val image = (third as DialogBean).image ?: return
                val info = LargeImageInfo.Builder()
                    .setSize(image.width, image.height)
                    .setUri(second as Uri)
                    .setThumbnailUri(fourth as Uri?)
                    .setSourceView(view)
                    .build()
                LargePhotoActivity.start2(view.context, info, true)
            }
            else -> {
                val callback = second as StoryViewCallback? ?: return
                val image = fourth as ImageBean
                // The full-width jpeg, the same large image the dialog comment header opens.
                val large = ApiUrl.Image.buildUrl(image.width, image.uuid, "jpeg")
                val info = LargeImageInfo.Builder()
                    .setSize(image.width, image.height)
                    .setUrl(large)
                    .setThumbnailUri(fifth?.let { if (it is Uri) it else Uri.parse(it.toString()) })
                    .setSourceView(view)
                    .build()
                callback.onImageLoaded(info)
            }
        }
    }
}
