package unnamed

import android.content.Context
import com.velvoto.crucio.feature.others.LargePhotoActivity
import me.relex.largeimage.LargeImageInfo

/**
 * Opens a tapped image in the full-screen photo viewer (ClickDispatcher 22 builds the info from the
 * image bean and its thumbnail).
 */
class PhotoViewerLauncher {
    fun open(context: Context, info: LargeImageInfo) {
        LargePhotoActivity.start(context, info)
    }
}
