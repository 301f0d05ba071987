package unnamed

import android.view.View
import com.velvoto.crucio.feature.story.story.adapter.viewholder.DialogAudioViewHolder

/**
 * The play button of the feature reader's audio rows (type 0 the v2 row, 1 the plain row; both do
 * the same). With dialog comments enabled, or when the icon beside it plays the audio, the button
 * opens the dialog as a tapped item (position read at click time); otherwise it plays the audio.
 */
class DialogAudioPlayClickListener(
    val holder: DialogAudioViewHolder,
    val showAudioIcon: Boolean,
    val listener: StoryViewCallback?,
    val composite: DialogComposite,
    val type: Byte,
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (holder.isDialogCommentEnabled() || showAudioIcon) {
            listener?.onItemClick(view, composite, holder.bindingAdapterPosition)
        } else {
            val url = composite.audioUrl
            val uri = composite.contentUri
            val dialog = composite.dialog
            // Nothing plays unless the audio url, its content Uri and the dialog all exist.
            if (url != null && uri != null && dialog != null) {
                DialogAudioUtils.cacheAudioToUri(uri, url, dialog)
            }
        }
    }
}
