/*
 * Searches the loaded dialogs for the repository's target dialog. It saves the match's list index
 * in the repository and points the shared DialogProcessInfo at it, adjusting for the adapter's
 * dialog offset.
 */
package app.story.dialog

import app.playback.DialogComposite
import com.velvoto.crucio.ui.story.story.adapter.StoryAdapter
import com.velvoto.crucio.ui.story.story.data.StoryDataRepository

object StoryDialogLocator {

    fun scrollToMatchingDialog(
        adapter: StoryAdapter,
        repository: StoryDataRepository,
        list: List<DialogComposite>,
        processInfo: DialogProcessInfo,
    ) {
        val id = repository.getTargetDialogId()
        // Nothing changes when no target id is set or the list is empty.
        if (id.isNullOrEmpty() || list.isEmpty()) return

        // Also leaves everything untouched while the playback state has no index.
        if (repository.getPlaybackState().playbackIndex == null) return

        // first dialog that is not flagged as not started and whose text matches the target id
        val index = list.indexOfFirst { !it.isNotStarted && id == it.item.cachedText }
        // When no dialog matches, the repository and processInfo keep their earlier values.
        if (index >= 0) {
            repository.setTargetDialogIndex(index)
            // For example, an offset of 2 and index 3 give adapter position 5, and dialogPosition
            // is set to 5 as well.
            processInfo.adapterPosition = adapter.getDialogOffset() + index
            processInfo.dialogPosition = processInfo.adapterPosition
            processInfo.currentDialog = list[index]
        }
    }
}
