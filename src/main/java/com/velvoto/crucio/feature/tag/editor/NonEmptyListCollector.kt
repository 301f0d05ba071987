package com.velvoto.crucio.feature.tag.editor

import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits whether the collected tags differ from the view model's original tags.
 */
internal class NonEmptyListCollector(
    private val downstream: FlowCollector<Boolean>,
    private val viewModel: TagEditorViewModel
) : FlowCollector<List<String>> {

    /**
     * Uses list equality, so the same tags in another order count as a change.
     */
    override suspend fun emit(value: List<String>) {
        downstream.emit(value != viewModel.originTags)
    }
}
