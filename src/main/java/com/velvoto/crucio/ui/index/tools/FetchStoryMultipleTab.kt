/*
 * Fetches story horizontal items for a composite's sub-composite, marks that sub-composite loaded
 * and emits Unit as a completion signal.
 */
package com.velvoto.crucio.ui.index.tools

import com.velvoto.crucio.bean.index.internal.IndexModuleComposite
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.single

suspend fun FlowCollector<Unit>.fetchStoryMultipleTab(indexModuleComposite: IndexModuleComposite) {
    // Throws IllegalArgumentException when there is no sub-composite.
    val composite = requireNotNull(indexModuleComposite.subComposite())
    IndexModuleItemRepository.getStoryHorizontal(composite).single()
    currentCoroutineContext().ensureActive()
    composite.markLoaded()
    emit(Unit)
}
