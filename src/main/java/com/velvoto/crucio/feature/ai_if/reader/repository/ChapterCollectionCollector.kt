/*
 * Turns each story collection page response into composed models on the repository state, then
 * signals downstream with Unit. Entities are first indexed by uuid, so page entries and
 * adaptations are resolved by lookup, and any that fail to resolve are dropped.
 */
package com.velvoto.crucio.feature.ai_if.reader.repository

import kotlinx.coroutines.flow.FlowCollector
import unnamed.AdaptationComposite
import unnamed.ArgumentResolver
import unnamed.StoryCollectionPageResponse
import unnamed.StoryComposite
import unnamed.UserBean

// 章节合集流收集器
class ChapterCollectionCollector(
    val collector: FlowCollector<Any>,
    val repository: AIIFDataRepository,
) : FlowCollector<Any> {

    // 处理合集响应数据
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any) {
        // Any other value type fails here with ClassCastException.
        val g = value as StoryCollectionPageResponse

        // 构建实体映射表
        val storyMap = g.stories.associateBy { it.uuid }
        // associateBy keeps the last item for each uuid, so a duplicate uuid resolves to the later
        // item.
        val xstoryMap = g.xstories.associateBy { it.uuid }
        val collectionMap = g.collections.associateBy { it.uuid }
        val xuserMap = g.xusers.associateBy { it.uuid }
        val userMap = g.users.asSequence()
            .map(ArgumentResolver(xuserMap) as (UserBean) -> UserBean)
            .associateBy { it.uuid }

        // 组装合集
        val models = g.page.list.mapNotNull { story ->
            StoryComposite.fromMaps(story, storyMap, xstoryMap, collectionMap, userMap)
        }
        // Entries for which fromMaps returns null are skipped, so dialogs can be shorter than
        // page.list.
        repository.state.dialogs = models

        // 组装改编版本
        val adaptationModels = g.adaptations.mapNotNull { adaptation ->
            val model = StoryComposite.fromMaps(adaptation.storyUuid, storyMap, xstoryMap, collectionMap, userMap)
            if (model != null) {
                AdaptationComposite(adaptation, model)
            } else {
                null
            }
        }
        repository.state.choices = adaptationModels

        // Both state fields are written before this signal, so downstream code reads them already
        // updated.
        collector.emit(Unit)
    }
}
