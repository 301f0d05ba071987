/*
 * Builds the interactive reader's list from a header and one interactive adapter, and adds only
 * the newest dialog rather than the whole history. loadData first sets the header from the story,
 * then overrides it from the last dialog: the intro stays only for play stories whose last dialog
 * is a segment at index 0. It sets whether that dialog expects a reply, adds it and waits, marks
 * it displayed, and then notifies readerFragmentRef, passing null when the history is empty.
 * updateDialog applies the same header rule to each new dialog, and the loading and completion
 * calls are passed straight to the interactive adapter.
 */
package com.velvoto.crucio.feature.ai_if.reader.adapter

import androidx.recyclerview.widget.ConcatAdapter
import com.velvoto.crucio.data.ai_if.internal.AIIFDialogModel
import com.velvoto.crucio.feature.ai_if.reader.repository.AIIFDataRepository
import unnamed.StoryBean
import unnamed.SharedContract

class AIIFInteractiveAdapterWrapper {
    val headerIntroductionAdapter by lazy(LazyThreadSafetyMode.NONE) { AIIFHeaderIntroductionAdapter() }
    val interactiveAdapter by lazy(LazyThreadSafetyMode.NONE) { AIIFInteractiveAdapter() }
    val concatAdapter by lazy(LazyThreadSafetyMode.NONE) {
        // The parts' view types are their layout ids, shared across the parts (not isolated), as their binds read them.
        ConcatAdapter(ConcatAdapter.Config.Builder().setIsolateViewTypes(false).build(), headerIntroductionAdapter, interactiveAdapter)
    }
    /**
     * When this is null, loadData still fills the adapters but no screen is notified.
     */
    @JvmField
    var readerFragmentRef: SharedContract? = null

    suspend fun loadData(repository: AIIFDataRepository) {
        headerIntroductionAdapter.setIntroductionOrClear(if (repository.storyComposite.story.isPlay) {
            repository.storyComposite.collection.intro
        } else {
            null
        })

        // Only the last history entry is used here; earlier dialogs are not added.
        val lastDialog = repository.uiState.history.toList().lastOrNull()

        // With an empty history, the header keeps the value set just above.
        if (lastDialog != null) {
            // Example: in a play story, a segment at index 0 keeps the intro, while a later
            // segment or any other dialog type clears it.
            if (repository.storyComposite.story.isPlay &&
                lastDialog is AIIFDialogModel.DialogSegment && lastDialog.dialog.index == 0
            ) {
                headerIntroductionAdapter.setIntroductionOrClear(repository.storyComposite.collection.intro)
            } else {
                headerIntroductionAdapter.setIntroductionOrClear(null)
            }

            // An audio dialog expects a reply unless it is the ending, and a segment expects one
            // while the cursor still has entries; other types keep their flag.
            when (lastDialog) {
                is AIIFDialogModel.AudioDialogModel -> lastDialog.isReply = !lastDialog.entity.isEnding
                is AIIFDialogModel.DialogSegment -> lastDialog.isReply = repository.uiState.cursor.isNotEmpty()
                else -> {}
            }

            // markDisplayed runs only after the adapter has applied the update.
            interactiveAdapter.addDialog(lastDialog).join()
            lastDialog.markDisplayed()
        }

        // The reader screen refreshes its ending and recommendation footers from the last dialog.
        readerFragmentRef?.onDataLoaded(lastDialog)
    }

    suspend fun updateDialog(repository: AIIFDataRepository, dialog: AIIFDialogModel) {
        // The header is set before the dialog is added.
        if (repository.storyComposite.story.isPlay &&
            dialog is AIIFDialogModel.DialogSegment && dialog.dialog.index == 0
        ) {
            headerIntroductionAdapter.setIntroductionOrClear(repository.storyComposite.collection.intro)
        } else {
            headerIntroductionAdapter.setIntroductionOrClear(null)
        }

        interactiveAdapter.addDialog(dialog).join()
    }

    suspend fun showAiLoading(waitingReadModel: AIIFDialogModel.OptionDialogModel) {
        interactiveAdapter.showAiLoading(waitingReadModel)
    }

    suspend fun removeAiLoading() {
        interactiveAdapter.removeAiLoading()
    }

    suspend fun readComplete() {
        interactiveAdapter.readComplete()
    }

    private val StoryBean.isPlay: Boolean
        get() = kind == 0
}
