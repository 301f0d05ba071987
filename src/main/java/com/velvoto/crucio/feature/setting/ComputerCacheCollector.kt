/*
 * Writes each cache size in bytes that the compute flow emits, formatted, into the view model's
 * cache size state.
 */
package com.velvoto.crucio.feature.setting

import kotlinx.coroutines.flow.FlowCollector
import unnamed.UiHelper

class ComputerCacheCollector(private val viewModel: SettingViewModel) : FlowCollector<Long> {
    override suspend fun emit(value: Long) {
        viewModel.cacheSizeState.value = UiHelper.formatFileSize(value)
    }
}
