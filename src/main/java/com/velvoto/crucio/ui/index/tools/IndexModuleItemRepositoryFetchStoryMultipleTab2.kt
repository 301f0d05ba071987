/*
 * Loads a story page for the composite's current child tab, applies it to that child, then emits
 * Unit; a null current child fails in requireNotNull before loading.
 */
package com.velvoto.crucio.ui.index.tools

import com.velvoto.crucio.bean.index.internal.IndexModuleComposite
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.single

// Flow body of IndexModuleItemRepository.fetchStoryMultipleTab
internal class IndexModuleItemRepositoryFetchStoryMultipleTab2(
    private val indexModuleComposite: IndexModuleComposite,
) : suspend (FlowCollector<Unit>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Unit>) {
        val currentChild = requireNotNull(indexModuleComposite.currentChild)
        IndexModuleItemRepository.loadStory(currentChild).single()

        // Checked before applyPage so a cancelled load leaves the child unchanged.
        currentCoroutineContext().ensureActive()

        currentChild.applyPage()
        collector.emit(Unit)
    }
}
