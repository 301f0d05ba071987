package com.velvoto.crucio.feature.ai_if.reader

import androidx.lifecycle.LifecycleCoroutineScope
import com.velvoto.crucio.data.ai_if.internal.AIIFDialogModel
import com.velvoto.crucio.feature.ai_if.reader.adapter.AIIFHistoryAdapterWrapper
import com.velvoto.crucio.feature.ai_if.reader.adapter.AIIFInteractiveAdapterWrapper
import com.velvoto.crucio.feature.ai_if.reader.repository.AIIFDataRepository

/**
 * The reader screen as the auto-read processor and its tools see it; the fragment's
 * DialogFlowCallback implements it.
 */
interface ReaderHost {
    fun getHistoryAdapter(): AIIFHistoryAdapterWrapper
    fun getRepository(): AIIFDataRepository
    fun getCoroutineScope(): LifecycleCoroutineScope
    fun onDialogRestart(model: AIIFDialogModel)
    fun onGenerateOptions(model: AIIFDialogModel)
    fun onReset()
    fun onGenerateFailed()
    fun onGenerating(model: AIIFDialogModel)
    fun onGenerateIdle(model: AIIFDialogModel)

    /** The processor's names for the scope and the repository above. */
    val lifecycleScope: LifecycleCoroutineScope get() = getCoroutineScope()
    val dataRepository: AIIFDataRepository get() = getRepository()

    /** The in-progress dialogs (the tools use both names). */
    val dialogListAdapter: AIIFInteractiveAdapterWrapper
    val adapterWrapper: AIIFInteractiveAdapterWrapper get() = dialogListAdapter

    fun getFragment(): AIIFReaderFragment
    fun showGenerateError()
    fun showGenerateRetry(model: AIIFDialogModel?)
    fun showGenerateOptions(model: AIIFDialogModel)
    fun showGenerateInput(model: AIIFDialogModel)
    fun showDialogSegment(model: AIIFDialogModel)
    fun refreshIllustration(model: AIIFDialogModel)
    fun setOptions(options: List<String>?)
    fun resetInteractive()
    fun resetFooter()
    fun refresh()
    fun onReadingDialogCompleted(model: AIIFDialogModel?, skip: Boolean)
    fun onDialogAppended(model: AIIFDialogModel)
    suspend fun appendHistoryDialog(model: AIIFDialogModel)
}
