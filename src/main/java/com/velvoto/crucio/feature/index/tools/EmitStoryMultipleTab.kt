/*
 * Fetches horizontal stories for the composite's current tab, builds that tab's items and emits
 * Unit as a signal. A null current tab goes to Checks.fail before any fetch.
 */
package com.velvoto.crucio.feature.index.tools

import com.velvoto.crucio.bean.index.internal.IndexModuleComposite
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.single
import unnamed.Checks
import com.velvoto.crucio.ui.index.tools.IndexModuleItemRepository

/**
 * 多Tab支持
 */
internal suspend fun FlowCollector<Unit>.emitStoryMultipleTab(indexModuleComposite: IndexModuleComposite) {
    val tabComposite = indexModuleComposite.currentTabComposite ?: Checks.fail("Required value was null.")
    IndexModuleItemRepository.fetchHorizontalStory(tabComposite).single()
    // Cancellation during the fetch stops here, before the tab's items are rebuilt.
    currentCoroutineContext().ensureActive()
    tabComposite.buildItems()
    emit(Unit)
}
