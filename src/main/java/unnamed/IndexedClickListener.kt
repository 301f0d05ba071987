package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Row click of the index feed, by kind. Kind 12, the story-highlight cell ([payload] is the
 * cell's VideoHighlightComposite): opens the highlight's detail page.
 */
class IndexedClickListener(
    val holder: RecyclerView.ViewHolder,
    private val payload: Any?,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            12 -> ReaderNavigator.showVideoHighlight(v.context, payload as VideoHighlightComposite)
        }
    }
}
