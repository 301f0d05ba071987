/*
 * Merges each emitted DialogBean into the story adapter item whose dialog has the same uuid;
 * emissions with no match are dropped.
 */
package unnamed

import com.velvoto.crucio.feature.story.story.StoryActivity
import kotlinx.coroutines.flow.FlowCollector

class StoryUpdateCollector2(
    val activity: StoryActivity,
) : FlowCollector<DialogBean> {
    override suspend fun emit(value: DialogBean) {
        activity.presenter.dialogPresenter.adapter.apply {
            synchronized(this) {
                val position = items.indexOfFirst { it.dialog?.uuid == value.uuid }

                if (position >= 0) {
                    val newDialog = items[position].withDialog(value)
                    // Equal items skip both the write and the refresh.
                    if (items[position] != newDialog) {
                        items[position] = newDialog
                        // Header rows come before items, so with headerCount 2, item 0 refreshes
                        // adapter row 2.
                        notifyItemChanged(position + headerCount)
                    }
                }
            }
        }
    }
}
