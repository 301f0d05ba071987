package unnamed

import android.view.View
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.feature.others.LargePhotoActivity
import me.relex.largeimage.LargeImageInfo

/**
 * The single image of a discussion detail header (DiscussHeaderBindAction mode 0): opens the large
 * photo viewer on the image at its own width, growing from the tapped view and showing the already
 * loaded [url] until the full image arrives.
 */
class SingleImageClickListener(
    private val image: ImageBean,
    private val url: String?,
    private val listener: ListDataCallback,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val info = LargeImageInfo.Builder()
            .setUrl(ApiUrl.Image.buildUrlOn(image.uuid, image.width))
            .setThumbnailUrl(url)
            .setSize(image.width, image.height)
            .setSourceView(view)
            .build()
        LargePhotoActivity.startWithDefaults(view.context, info)
    }
}
