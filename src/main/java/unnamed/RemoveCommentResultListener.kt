package unnamed

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import com.velvoto.crucio.feature.video_highlight.detail.comment2.VideoHighlightComment2Dialog

/**
 * Result of the removal dialog (RemoveCommentDialog.Key) on the video highlight comment page: a
 * removed comment can change the threads, so the list reloads, as on the other comment pages.
 */
class RemoveCommentResultListener(@JvmField val dialog: VideoHighlightComment2Dialog) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        dialog.adapter.refresh()
    }
}
