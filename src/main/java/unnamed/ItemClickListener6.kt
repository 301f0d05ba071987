package unnamed

import android.view.View
import com.velvoto.crucio.feature.ugc_video.detail.adapter.PugcDetailViewHolder2

/**
 * A video collection story row's clicks (PugcDetailAdapter2), read from the holder's listener at
 * click time: 2 share, 4 the row, 6 more; the row buttons without a callback of their own (0 edit,
 * 1 expedite, 3 submit, 5 rename) go to onItemViewClick with the tapped view.
 */
class ItemClickListener6(private val holder: PugcDetailViewHolder2, private val story: UgcStoryBean, private val kind: Byte) : View.OnClickListener {
    override fun onClick(v: View) {
        val listener = holder.clickListener ?: return
        when (kind) {
            2.toByte() -> listener.onStoryShareClick(story)
            4.toByte() -> listener.onStoryClick(story)
            6.toByte() -> listener.onStoryMoreClick(story)
            else -> listener.onItemViewClick(v, story)
        }
    }
}
