/*
 * Builds one ConcatAdapter for the history list from a header, the dialog list and three footers,
 * and fills them from an AIIFDataRepository. loadData sets the header intro only for stories whose
 * kind is 0, then replaces the dialogs and waits for that to finish. After that it picks one
 * footer: the AI ending when the last dialog is an ending audio dialog, the next recommendation
 * when the cursor is empty, and otherwise the bottom area at the current position. position is
 * shared state that the footers copy, so set it before loadData or updateFooterPosition. resetData
 * clears everything back to the bottom area footer.
 */
package com.velvoto.crucio.feature.ai_if.reader.adapter

import androidx.recyclerview.widget.ConcatAdapter
import com.velvoto.crucio.data.ai_if.internal.AIIFDialogModel
import com.velvoto.crucio.feature.ai_if.reader.repository.AIIFDataRepository
import unnamed.StoryBean
import unnamed.AiEndingModel
import unnamed.BottomInset

class AIIFHistoryAdapterWrapper {
    /**
     * Kept as the Lazy itself rather than a delegate so it can be a JvmField; reads go through
     * value.
     */
    @JvmField
    val headerIntroductionAdapter = lazy(LazyThreadSafetyMode.NONE) { AIIFHeaderIntroductionAdapter() }
    val dialogAdapter by lazy(LazyThreadSafetyMode.NONE) { AIIFDialogAdapter() }
    @JvmField
    val footerAreaAdapter = lazy(LazyThreadSafetyMode.NONE) { AIIFFooterAreaAdapter() }
    @JvmField
    val footerNextRecommendAdapter = lazy(LazyThreadSafetyMode.NONE) { AIIFFooterNextRecommendAdapter() }
    @JvmField
    val footerAiEndingAdapter = lazy(LazyThreadSafetyMode.NONE) { AIIFFooterAiEndingAdapter() }
    val concatAdapter by lazy(LazyThreadSafetyMode.NONE) {
        // Order of the adapters here is the on-screen order, so the header stays above dialogs and
        // footers below.
        // The parts' view types are their layout ids, shared across the parts (not isolated), as their binds read them.
        ConcatAdapter(
            ConcatAdapter.Config.Builder().setIsolateViewTypes(false).build(),
            headerIntroductionAdapter.value,
            dialogAdapter,
            footerAreaAdapter.value,
            footerNextRecommendAdapter.value,
            footerAiEndingAdapter.value
        )
    }
    /**
     * The ending and recommendation footers copy this only in loadData, and the area footer copies
     * it only through updateFooterPosition, so a change shows after one of those runs.
     */
    var position = 0

    fun updateFooterPosition() {
        footerAreaAdapter.value.state = BottomInset.Area(position)
    }

    suspend fun loadData(repository: AIIFDataRepository) {
        headerIntroductionAdapter.value.setIntroductionOrClear(if (repository.storyComposite.story.isPlay) {
            repository.storyComposite.collection.intro
        } else {
            null
        })

        // The snapshot is taken once, so the footer choice below uses the same last dialog that
        // was handed to the adapter.
        val dialogs = repository.uiState.history.toList()
        val lastDialog = dialogs.lastOrNull()

        // join waits until the dialog list is applied, so the footers change only after the
        // dialogs do.
        dialogAdapter.reset(dialogs).join()

        // Example: if history ends with an audio dialog whose entity is an ending, the ending
        // footer shows with index set to position, the area is hidden and the recommendation is
        // cleared.
        if (lastDialog is AIIFDialogModel.AudioDialogModel && lastDialog.entity.isEnding) {
            val endingModel = AiEndingModel(lastDialog.entity)
            footerAreaAdapter.value.state = BottomInset.Hidden
            footerNextRecommendAdapter.value.setItem(null)
            footerAiEndingAdapter.value.setItem(endingModel.apply {
                this.index = this@AIIFHistoryAdapterWrapper.position
            })
        } else if (repository.uiState.cursor.isEmpty()) {
            // With no ending and an empty cursor, nothing is left to read; a null recommendation
            // is passed on as null.
            val nextRecommendModel = repository.dialogState.nextRecommend
            footerAreaAdapter.value.state = BottomInset.Hidden
            footerAiEndingAdapter.value.setItem(null)
            footerNextRecommendAdapter.value.setItem(nextRecommendModel?.apply {
                this.position = this@AIIFHistoryAdapterWrapper.position
            })
        } else {
            // Reading continues, so the bottom area shows at position and the other two footers
            // are cleared.
            updateFooterPosition()
            footerAiEndingAdapter.value.setItem(null)
            footerNextRecommendAdapter.value.setItem(null)
        }
    }

    suspend fun resetData() {
        headerIntroductionAdapter.value.setIntroductionOrClear(null)
        dialogAdapter.reset(emptyList()).join()
        footerAiEndingAdapter.value.setItem(null)
        footerNextRecommendAdapter.value.setItem(null)
        // Leaves the same footer state as the continuing branch of loadData.
        updateFooterPosition()
    }

    suspend fun addDialog(item: AIIFDialogModel) {
        dialogAdapter.addDialog(item).join()
    }

    suspend fun removeAiTargetDialogs(aiUuid: String) {
        dialogAdapter.removeAiTargetDialogs(aiUuid)
    }

    /**
     * Kind 0 counts as play, and only play stories get the introduction header.
     */
    private val StoryBean.isPlay: Boolean
        get() = kind == 0
}
