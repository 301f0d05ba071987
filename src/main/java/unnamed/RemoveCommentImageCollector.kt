package unnamed

import com.velvoto.crucio.base.tools.uploadimage.UploadImageItem
import com.velvoto.crucio.feature.report.remove.RemoveComment2Fragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * The picked images (with the add tile) go straight to the remove-comment screen's image adapter.
 */
class RemoveCommentImageCollector(private val fragment: RemoveComment2Fragment) : FlowCollector<List<UploadImageItem>> {
    override suspend fun emit(value: List<UploadImageItem>) {
        fragment.imageAdapter.submitList(value)
    }
}
