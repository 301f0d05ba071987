/*
 * Fills the repository's story asset store from an assets response. Character sketches are keyed
 * by character uuid, and backgrounds and BGM positions are keyed by starting dialog index in
 * TreeMaps. It then signals downstream with Unit.
 */
package com.velvoto.crucio.feature.ai_if.reader.repository

import java.util.TreeMap
import kotlinx.coroutines.flow.FlowCollector
import unnamed.AIIFStoryAssetsResponse as AiifStoryAssetsResponse
import unnamed.SortKeyComparator2
import unnamed.ValueFieldComparator

// 故事资产流收集器
class StoryAssetsCollector(
    val collector: FlowCollector<Any>,
    val repository: AIIFDataRepository,
) : FlowCollector<Any> {

    // 处理资产响应数据并填充资产存储
    override suspend fun emit(value: Any) {
        val g = value as AiifStoryAssetsResponse

        // 填充角色映射（character_uuid → AIIFCharacterSketchBean）
        repository.storyAssets.entriesByKey = g.characterSketchInfos.associateBy { it.characterUuid }

        // 填充背景图（dialog_index → image_uuid，按 dialog_index 升序）
        // 排序结果不参与后续处理，顺序由 TreeMap 的键决定
        val backgroundInfos = g.multipleBackgroundInfos
        backgroundInfos.sortedWith(SortKeyComparator2())
        // If two backgrounds share a start index, the later one keeps the key.
        repository.storyAssets.pageTitles = backgroundInfos
            .associateTo(TreeMap()) { it.beginFromDialogIndex to it.imageUuid }

        // 填充 BGM（将 multipleBgmInfos 转为扁平列表，与 pageOffsets 配合使用）
        // 列表与索引映射都按原列表顺序生成
        val bgmInfos = g.multipleBgmInfos
        bgmInfos.sortedWith(ValueFieldComparator())
        // orEmpty keeps one item per BGM, so item positions match the indices stored in
        // pageOffsets.
        repository.storyAssets.items = bgmInfos.map { it.internalAudioUrl.orEmpty() }
        // For example, starts 12 then 0 give items [a, b] and pageOffsets {0→1, 12→0}.
        repository.storyAssets.pageOffsets = bgmInfos.mapIndexed { index, i -> i.beginFromDialogIndex to index }.toMap(TreeMap())

        collector.emit(Unit)
    }
}
