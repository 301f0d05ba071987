/*
 * Builds one RecyclerView list out of five adapters: an introduction header, the dialog list, a
 * default footer area, an AI ending footer and a next-recommend footer. loadData fills the header,
 * submits the dialogs and waits for that job, and only then chooses a footer. The show methods
 * each hide the other two footers, so only one is left visible. bottomInset is shared state: it is
 * read whenever a footer is shown or bound, so insets should be applied before footers are shown.
 * Dialog changes return jobs that the suspend wrappers join, so callers resume only after the
 * adapter has finished.
 */
package com.velvoto.crucio.ui.ai_if.reader.adapter

import androidx.core.graphics.Insets
import androidx.recyclerview.widget.ConcatAdapter
import com.velvoto.crucio.data.ai_if.internal.AIIFDialogModel
import com.velvoto.crucio.ui.ai_if.reader.repository.AIIFDataRepository
import li.etc.paging.pageloader3.adapter.PageLoaderAdapter
import model.AiEndingModel
import model.NextRecommendModel
import com.velvoto.crucio.feature.ai_if.reader.adapter.AIIFDialogAdapter
import com.velvoto.crucio.feature.ai_if.reader.adapter.AIIFFooterNextRecommendAdapter
import com.velvoto.crucio.feature.ai_if.reader.adapter.AIIFHeaderIntroductionAdapter

class AIIFChatAdapterWrapper {
    /**
     * LazyThreadSafetyMode.NONE skips locking, so these adapters should be created and used from a
     * single thread. Each one is built on its first access.
     */
    val headerAdapter: AIIFHeaderIntroductionAdapter by lazy(LazyThreadSafetyMode.NONE) {
        createHeaderIntroductionAdapter()
    }
    val dialogAdapter: AIIFDialogAdapter by lazy(LazyThreadSafetyMode.NONE) {
        createDialogAdapter()
    }
    val footerAreaAdapter: AIIFFooterAreaAdapter by lazy(LazyThreadSafetyMode.NONE) {
        createFooterAreaAdapter()
    }
    val footerNextRecommendAdapter: AIIFFooterNextRecommendAdapter by lazy(LazyThreadSafetyMode.NONE) {
        createFooterNextRecommendAdapter()
    }
    val footerAiEndingAdapter: AIIFFooterAiEndingAdapter by lazy(LazyThreadSafetyMode.NONE) {
        createFooterAiEndingAdapter()
    }
    /**
     * The first access to this adapter also creates all five child adapters, because it lists each
     * of them.
     */
    val concatAdapter: ConcatAdapter by lazy(LazyThreadSafetyMode.NONE) {
        createConcatAdapter()
    }

    var listener: Listener? = null
        set(value) {
            // Forwards the listener to the three adapters that accept one. Setting it also forces
            // those adapters to be created.
            field = value
            dialogAdapter.setListener(value)
            footerNextRecommendAdapter.setListener(value)
            footerAiEndingAdapter.setListener(value)
        }
    /**
     * Stays 0 until applySystemInsets runs. Footers shown before then get no bottom padding.
     */
    var bottomInset = 0

    fun getItemCount2(): Int {
        return concatAdapter.itemCount
    }

    suspend fun loadData(repository: AIIFDataRepository) {
        // header
        val headInstruction = repository.storyInfo().status.takeIf { it.index == 0 }?.let { repository.storyInfo().detail.introduction }
        headerAdapter.bindIntroduction(headInstruction)

        // dialog
        val models = repository.dialogData().dialogs()
        val lastModel = models.lastOrNull()
        val dialogJob = dialogAdapter.submitDialogs(models)
        // Waits for the dialog submit, so the footer choice below runs after the list update.
        dialogJob.join()

        // footer
        if (lastModel is AIIFDialogModel.AiDialog && lastModel.content().isEnding()) {
            showAiEnding(AiEndingModel(lastModel.content()))
        } else if (repository.dialogData().hasNextRecommend()) {
            showNextRecommend(repository.dialogData().nextRecommend())
        } else {
            showDefaultFooter()
        }
    }

    fun applySystemInsets(systemInset: Insets) {
        // The inset is stored for later binds. The AI ending adapter is not updated here; it picks
        // up the value only on its next bindAiEnding.
        bottomInset = systemInset.bottom

        footerAreaAdapter.setBottomInset(bottomInset)
        footerNextRecommendAdapter.setBottomInset(bottomInset)
    }

    suspend fun awaitFirstDialogJob() {
        dialogAdapter.firstDialogJob().join()
    }

    suspend fun awaitLastDialogJob() {
        dialogAdapter.lastDialogJob().join()
    }

    suspend fun awaitDialogJobByUuid(targetDialogUuid: String) {
        dialogAdapter.dialogJobByUuid(targetDialogUuid).join()
    }

    suspend fun awaitDialogUpdate(dialog: AIIFDialogModel.UserDialog) {
        dialogAdapter.updateDialog(dialog).join()
    }

    suspend fun insertDialog(dialogModel: AIIFDialogModel) {
        dialogAdapter.insertDialog(dialogModel).join()
    }

    suspend fun removeDialog(key: String) {
        dialogAdapter.removeDialog(key).join()
    }

    /**
     * Clears the header and the dialogs, waiting for the empty submit, and then leaves only the
     * default footer area showing.
     */
    suspend fun resetData() {
        headerAdapter.bindIntroduction(null)

        dialogAdapter.submitDialogs(emptyList()).join()

        hideAiEnding()
        hideNextRecommend()
        showFooterArea()
    }

    fun getFirstDialogModel(): AIIFDialogModel? {
        return dialogAdapter.getFirstDialogModel()
    }

    fun getLastDialogModel(): AIIFDialogModel? {
        return dialogAdapter.getLastDialogModel()
    }

    fun showDefaultFooter() {
        showFooterArea()
        hideAiEnding()
        hideNextRecommend()
    }

    fun showAiEnding(aiEnding: AiEndingModel) {
        hideFooterArea()
        hideNextRecommend()
        bindAiEnding(aiEnding)
    }

    fun showNextRecommend(recommendAuthor: NextRecommendModel) {
        hideFooterArea()
        hideAiEnding()
        bindNextRecommend(recommendAuthor)
    }

    fun bindNextRecommend(recommendAuthor: NextRecommendModel?) {
        // The current inset is copied into the model before binding. A null model is passed
        // straight to the adapter.
        recommendAuthor?.setBottomInset(bottomInset)
        footerNextRecommendAdapter.bind(recommendAuthor)
    }

    fun hideNextRecommend() {
        footerNextRecommendAdapter.clear()
    }

    fun bindAiEnding(aiEnding: AiEndingModel?) {
        aiEnding?.setBottomInset(bottomInset)
        footerAiEndingAdapter.bind(aiEnding)
    }

    fun hideAiEnding() {
        footerAiEndingAdapter.clear()
    }

    fun hideFooterArea() {
        footerAreaAdapter.clear()
    }

    fun showFooterArea() {
        footerAreaAdapter.show(bottomInset)
    }

    fun resetFooterArea() {
        footerAreaAdapter.reset()
    }

    private companion object {
        private fun createHeaderIntroductionAdapter(): AIIFHeaderIntroductionAdapter {
            return AIIFHeaderIntroductionAdapter()
        }

        private fun createDialogAdapter(): AIIFDialogAdapter {
            return AIIFDialogAdapter()
        }

        private fun createFooterAreaAdapter(): AIIFFooterAreaAdapter {
            return AIIFFooterAreaAdapter()
        }

        private fun createFooterNextRecommendAdapter(): AIIFFooterNextRecommendAdapter {
            return AIIFFooterNextRecommendAdapter()
        }

        private fun createFooterAiEndingAdapter(): AIIFFooterAiEndingAdapter {
            return AIIFFooterAiEndingAdapter()
        }

        /**
         * This is an extension on the wrapper so the companion can reach the instance adapters.
         * The argument order sets the on-screen order, with the ending footer placed before the
         * recommend footer.
         */
        private fun AIIFChatAdapterWrapper.createConcatAdapter(): ConcatAdapter {
            return ConcatAdapter(
                PageLoaderAdapter.Companion.concatAdapterConfig(),
                headerAdapter,
                dialogAdapter,
                footerAreaAdapter,
                footerAiEndingAdapter,
                footerNextRecommendAdapter
            )
        }
    }

    /**
     * Combines the three adapter listener types, so a single object can be handed to all of them
     * through the listener setter.
     */
    interface Listener : AIIFDialogAdapter.Listener, AIIFFooterNextRecommendAdapter.Listener, AIIFFooterAiEndingAdapter.Listener
}
