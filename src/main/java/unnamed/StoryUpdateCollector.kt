/*
 * Applies incoming socket chat messages to the open story screen. It drops events for another
 * story and events naming a character that is not in the current story. A matching message
 * replaces the last special-role adapter item with the same dialog uuid and AI unique uuid, and
 * the list then scrolls to that item. A worker is enqueued for every event that passes the story
 * and character checks, even when no item was replaced.
 */
package unnamed

import com.velvoto.crucio.base.network.ws2.WsEvent
import com.velvoto.crucio.base.service.WorkerManager
import com.velvoto.crucio.feature.story.story.StoryActivity
import kotlinx.coroutines.flow.FlowCollector

class StoryUpdateCollector(
    private val activity: StoryActivity
): FlowCollector<WsEvent.ChatMessageEvent> {
    override suspend fun emit(event: WsEvent.ChatMessageEvent) {
        val currentStoryUuid = activity.storyViewModel.repository.storyUuid
        if (event.storyUuid != currentStoryUuid) {
            return
        }

        val presenter = activity.presenter
        val messageEvent = when (event) {
            is WsEvent.ChatMessageEvent.ChatMessage -> {
                event
            }
        }

        val xStory = activity.storyViewModel.repository.currentStory.xstory
        val foundCharacter = xStory?.characters?.firstOrNull {
            it.uuid == messageEvent.characterUuid
        } ?: return

        // Role 0 maps to avatar type -20, role 1 to -30 and any role above 1 to -40, while a
        // negative role gives -1.
        val messageAvatarType = when {
            foundCharacter.role == 0 -> -20
            foundCharacter.role == 1 -> -30
            foundCharacter.role > 1 -> -40
            else -> -1
        }
        val newDialogBean = DialogBean(
            text = messageEvent.content,
            uuid = messageEvent.targetDialogUuid,
            aiUniqueUuid = messageEvent.passThrough
        )
        val newDialogComposite = DialogComposite.ofRole(newDialogBean, foundCharacter, messageAvatarType)

        val storyAdapter = presenter.dialogPresenter.adapter
        var changedIndex = -1
        // The search and the replacement share one lock on the adapter, so the index that was
        // found is still the one written.
        synchronized(storyAdapter) {
            val index = storyAdapter.items.indexOfLast {
                it.isSpecialRole() &&
                it.dialog != null &&
                it.dialog?.uuid == newDialogComposite.dialog?.uuid &&
                it.dialog?.aiUniqueUuid == newDialogComposite.dialog?.aiUniqueUuid
            }

            if (index >= 0) {
                storyAdapter.items[index] = newDialogComposite
                // Items are counted without headers, so headerCount is added to get the adapter
                // position: index 3 with 1 header notifies position 4.
                storyAdapter.notifyItemChanged(index + storyAdapter.headerCount)
                changedIndex = index
            }
        }

        if (changedIndex >= 0) {
            activity.layoutManager
                .scrollToPositionWithOffset(changedIndex + storyAdapter.headerCount, 0)
        }

        enqueueWorker(WorkerManager)
    }
}
