/*
 * Sets the shown cache size to the formatted zero size whenever the clean-cache flow emits.
 */
package com.velvoto.crucio.feature.setting

import kotlinx.coroutines.flow.FlowCollector
import unnamed.UiHelper

class CleanCacheCollector(private val viewModel: SettingViewModel) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        viewModel.cacheSizeState.value = UiHelper.formatFileSize(0)
    }
}
