/*
 * Pairs each dialog in a received list with its character from the repository's story assets and
 * emits the segment list, not Unit.
 */
package com.velvoto.crucio.feature.ai_if.reader.repository

import com.velvoto.crucio.data.ai_if.internal.AIIFDialogModel
import kotlinx.coroutines.flow.FlowCollector
import unnamed.DialogBean

// 源对话流收集器
class SourceDialogCollector(
    val collector: FlowCollector<Any>,
    val repository: AIIFDataRepository,
) : FlowCollector<Any> {

    // 处理对话列表并转换为 DialogSegment
    override suspend fun emit(value: Any) {
        val contents = value as List<DialogBean>

        // 将对话内容转换为带角色信息的段落
        val segments = contents.mapNotNull { content ->
            val character = repository.storyAssets.extras[content.characterUuid]
            // Dialogs whose character uuid is missing from extras are dropped. For example, if
            // only c1 is known, dialogs for c1 and c9 yield one segment, and an empty extras drops
            // every dialog.
            if (character != null) {
                AIIFDialogModel.DialogSegment(
                    content,
                    character,
                    repository.storyAssets.hasEntryKey(content.characterUuid)
                )
            } else {
                null
            }
        }
        collector.emit(segments)
    }
}
