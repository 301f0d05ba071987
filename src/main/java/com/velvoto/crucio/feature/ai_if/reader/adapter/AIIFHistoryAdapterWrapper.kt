package com.velvoto.crucio.feature.ai_if.reader.adapter

import androidx.recyclerview.widget.ConcatAdapter
import com.velvoto.crucio.data.ai_if.internal.AIIFDialogModel
import com.velvoto.crucio.feature.ai_if.reader.repository.AIIFDataRepository
import unnamed.BottomInset

/**
 * Builds the history list as one ConcatAdapter: intro header, dialogs, then three mutually
 * exclusive footers.
 */
class AIIFHistoryAdapterWrapper {
    private val headerIntroductionAdapter by lazy(LazyThreadSafetyMode.NONE) { AIIFHeaderIntroductionAdapter() }
    val dialogAdapter by lazy(LazyThreadSafetyMode.NONE) { AIIFDialogAdapter() }
    val footerAreaAdapter by lazy(LazyThreadSafetyMode.NONE) { AIIFFooterAreaAdapter() }
    val footerNextRecommendAdapter by lazy(LazyThreadSafetyMode.NONE) { AIIFFooterNextRecommendAdapter() }
    private val footerAiEndingAdapter by lazy(LazyThreadSafetyMode.NONE) { AIIFFooterAiEndingAdapter() }
    val concatAdapter by lazy(LazyThreadSafetyMode.NONE) {
        // Order of the adapters here is the on-screen order, so the header stays above dialogs and
        // footers below.
        ConcatAdapter(
            headerIntroductionAdapter,
            dialogAdapter,
            footerAreaAdapter,
            footerNextRecommendAdapter,
            footerAiEndingAdapter
        )
    }
    /**
     * Carried into whichever footer is shown; set it before calling loadData or
     * updateFooterPosition.
     */
    var position = 0

    fun updateFooterPosition() {
        footerAreaAdapter.state = BottomInset.Area(position)
    }

    suspend fun loadData(repository: AIIFDataRepository) {
        // The intro header only appears for stories whose kind is 0.
        headerIntroductionAdapter.setIntroductionOrClear(if (repository.storyComposite.story.isPlay) {
            repository.storyComposite.collection.intro
        } else {
            null
        })

        val dialogs = repository.dialogState.dialogs.toList()
        val lastDialog = dialogs.lastOrNull()

        // Waits for the dialog list to be applied before footers change, so footers never sit
        // against a stale list.
        dialogAdapter.reset(dialogs).join()

        // Exactly one footer remains visible: an ending audio dialog wins, then the recommendation
        // when nothing is pending, otherwise the bottom area.
        if (lastDialog is AIIFDialogModel.AudioDialogModel && lastDialog.entity.isEnding) {
            val endingModel = AIIFEndingModel(lastDialog.entity)
            footerAreaAdapter.state = BottomInset.Hidden
            footerNextRecommendAdapter.setItem(null)
            footerAiEndingAdapter.setItem(endingModel.apply {
                this.position = this@AIIFHistoryAdapterWrapper.position
            })
        } else if (repository.dialogState.pendingDialogs.isEmpty()) {
            val nextRecommendModel = repository.dialogState.nextRecommend
            footerAreaAdapter.state = BottomInset.Hidden
            footerAiEndingAdapter.setItem(null)
            // A null recommendation leaves no footer at all.
            footerNextRecommendAdapter.setItem(nextRecommendModel?.apply {
                this.position = this@AIIFHistoryAdapterWrapper.position
            })
        } else {
            updateFooterPosition()
            footerAiEndingAdapter.setItem(null)
            footerNextRecommendAdapter.setItem(null)
        }
    }

    suspend fun resetData() {
        headerIntroductionAdapter.setIntroductionOrClear(null)
        dialogAdapter.reset(emptyList()).join()
        footerAiEndingAdapter.setItem(null)
        footerNextRecommendAdapter.setItem(null)
        // After a reset the bottom area footer is the one shown, using the current position.
        updateFooterPosition()
    }

    suspend fun addDialog(item: AIIFDialogModel) {
        dialogAdapter.addDialog(item).join()
    }

    suspend fun removeAiTargetDialogs(aiUuid: String) {
        dialogAdapter.removeAiTargetDialogs(aiUuid)
    }

    private val AIIFCollection.isPlay: Boolean
        get() = kind == 0
}
