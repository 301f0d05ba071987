/*
 * Passes authors through unchanged, first copying each author's uuid into the repository's user
 * state and the current dialog item.
 */
package com.velvoto.crucio.feature.story.story.data

import kotlinx.coroutines.flow.FlowCollector
import unnamed.Author

class CollectionSubscribeFlowCollector(
    private val collector: FlowCollector<Author>,
    private val repository: StoryDataRepository
) : FlowCollector<Author> {
    override suspend fun emit(value: Author) {
        // 设置用户状态
        repository.userState.author.uuid = value.uuid

        // 同步当前对话项作者
        repository.currentDialogItem?.author?.uuid = value.uuid

        // Emitted after both updates, so downstream already sees the synced uuid.
        collector.emit(value)
    }
}
