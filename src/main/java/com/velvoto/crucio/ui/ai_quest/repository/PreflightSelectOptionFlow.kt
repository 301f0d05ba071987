/*
 * Turns each emitted option preflight into a store update. The map is lazy, so nothing happens
 * until the returned flow is collected.
 */
package com.velvoto.crucio.ui.ai_quest.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import p8.OptionPreflight

internal fun ZalreViaDataRepository.preflightSelectOptionFlow(
    source: Flow<OptionPreflight>
): Flow<Unit> {
    return source.map { applyPreflightSelectOption(it) }
}
