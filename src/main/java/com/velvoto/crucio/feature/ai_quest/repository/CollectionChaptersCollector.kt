/*
 * Turns each page response into the list of story entries shown for a collection. The response's
 * stories, extended stories, collections and extended users are each indexed by uuid; with
 * associateBy, a later duplicate uuid replaces an earlier one. Users are first mapped through
 * MapLookupFunction with the extended-user map and then indexed. Each uuid in page.list is
 * resolved against these maps. The result replaces repository.sectionInfo.items before the
 * downstream collector receives its Unit signal.
 */
package com.velvoto.crucio.feature.ai_quest.repository

import kotlinx.coroutines.flow.FlowCollector
import unnamed.StoryCollectionPageResponse
import unnamed.StoryComposite
import unnamed.MapLookupFunction

/**
 * 收集故事系列信息的集合收集器
 */
class CollectionChaptersCollector(
    private val downstream: FlowCollector<Unit>,
    private val repository: ZalreViaDataRepository
) : FlowCollector<StoryCollectionPageResponse> {
    /**
     * 处理每次发射的故事集合信息
     * [value] 故事系列响应数据
     */
    override suspend fun emit(value: StoryCollectionPageResponse) {
        // 构建故事映射表（UUID到StoryBean）
        val storiesById = value.stories.associateBy { it.uuid }

        // 构建扩展故事映射表（UUID到XStoryBean）
        val xstoriesById = value.xstories.associateBy { it.uuid }

        // 构建集合映射表（UUID到CollectionBean）
        val collectionsById = value.collections.associateBy { it.uuid }

        // 构建扩展用户映射表
        val xusersById = value.xusers.associateBy { it.uuid }

        // 构建用户映射表（UUID到UserBean），每个用户先经扩展用户映射表转换
        val usersById = value.users
            .asSequence()
            .map(MapLookupFunction(xusersById))
            .associateBy { it.uuid }

        // 处理故事系列分页信息，构建故事组成对象列表
        val stories = value.page.list.mapNotNull {
            // A uuid that fromMaps cannot resolve yields null and is dropped by mapNotNull, so
            // items keeps page.list order but may be shorter.
            StoryComposite.fromMaps(
                storyUuid = it,
                stories = storiesById,
                xstories = xstoriesById,
                collections = collectionsById,
                users = usersById
            )
        }

        // 更新故事系列章节信息
        repository.sectionInfo.items = stories

        // 通知下游收集器数据已更新
        downstream.emit(Unit)
    }
}
