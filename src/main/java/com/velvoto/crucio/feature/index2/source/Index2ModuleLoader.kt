/*
 * Turns a paged module response into ordered feed entries. loadModule fetches one page for a
 * module and hands the response to a builder supplied by the caller. The build functions first
 * index each response list by uuid. They then walk page.list in order and keep an entry only when
 * its item, its type and its target all resolve. processStoryItems also starts ad loading before
 * that walk, so that ad entries can be matched by item uuid.
 */
package com.velvoto.crucio.feature.index2.source

import com.velvoto.crucio.api.IndexApi
import com.velvoto.crucio.base.tools.ad.AdViewHelper
import kotlinx.coroutines.flow.single
import unnamed.FeedItem4 as ContentState
import unnamed.GmAdComposite
import unnamed.LuckyBoardBean
import unnamed.VideoHighlightComposite
import unnamed.IndexModuleItemResponse
import unnamed.LoadedItem
import unnamed.ModuleItem
import unnamed.ModuleResult
import unnamed.StoryComposite

object Index2ModuleLoader {
    /**
     * 构建主题类 module items 列表
     * 返回 topic 条目，各 item 的 targetUuid 指向 response.topics 中的 topic。
     */
    internal fun buildTopicItems(response: IndexModuleItemResponse): ArrayList<LoadedItem> {
        // associateBy keeps the last element for a repeated uuid, so duplicate uuids in items
        // collapse to a single entry.
        val items = response.items.associateBy { it.uuid }
        val topics = response.topics.associateBy { it.uuid }
        // Output order and count follow page.list: a uuid listed twice yields two entries, and a
        // uuid with no matching item is skipped.
        return ArrayList(response.page.list.mapNotNull { uuid ->
            val item = items[uuid] ?: return@mapNotNull null
            val targetUuid = item.targetUuid
            // Items that are not topics, or whose target is null or empty, are dropped; for
            // example, page.list [a, b] where b has type story yields only the entry for a.
            if (item.type != "topic" || targetUuid.isNullOrEmpty()) return@mapNotNull null
            val topic = topics[targetUuid] ?: return@mapNotNull null
            LoadedItem(uuid, ContentState.TopicModel(topic))
        })
    }

    /**
     * 构建 story_highlight 类 module items 列表
     * 返回 story_highlight 条目，目标内容由 HighlightComposite 组装。
     */
    internal fun buildStoryHighlightItems(response: IndexModuleItemResponse): ArrayList<LoadedItem> {
        val itemByUuid = response.items.associateBy { it.uuid }
        val highlightByUuid = response.storyHighlights.associateBy { it.uuid }
        val collectionByUuid = response.collections.associateBy { it.uuid }
        val storyByUuid = response.stories.associateBy { it.uuid }
        val userByUuid = response.users.associateBy { it.uuid }
        val videoByUuid = response.videos.associateBy { it.uuid }

        return ArrayList(response.page.list.mapNotNull { uuid ->
            val item = itemByUuid[uuid] ?: return@mapNotNull null
            val targetUuid = item.targetUuid
            if (item.type != "story_highlight" || targetUuid.isNullOrEmpty()) return@mapNotNull null
            // Each lookup map is passed as a new LinkedHashMap copy, made again for every item,
            // and a null result from resolve drops the item.
            val composite = VideoHighlightComposite.resolve(
                targetUuid,
                LinkedHashMap(highlightByUuid),
                LinkedHashMap(storyByUuid),
                LinkedHashMap(collectionByUuid),
                LinkedHashMap(userByUuid),
                LinkedHashMap(videoByUuid)
            ) ?: return@mapNotNull null
            LoadedItem(uuid, ContentState.StoryHighlightModel(composite))
        })
    }

    /**
     * 通用模块加载：拉取模块条目后交给 buildItems 构建列表。
     * 仅当 page.hasMore 且 cursor 非空时返回下一页 cursor。
     */
    suspend fun loadModule(
        currentModule: ModuleItem,
        cursor: String?,
        totalCount: Int?,
        buildItems: suspend (IndexModuleItemResponse) -> List<LoadedItem>
    ): ModuleResult {
        // single() requires the flow to emit exactly one response and throws on an empty flow or
        // on more than one value.
        val response = IndexApi.fetchModuleItems(
            count = totalCount ?: -1,
            moduleId = currentModule.uuid,
            cursor = cursor
        ).single()
        // Takes the module that the response reports as current, and falls back to the module
        // passed in when no listed module matches currentModuleUuid.
        val nextModule = response.modules.firstOrNull { it.uuid == response.currentModuleUuid } ?: currentModule
        // nextCursor stays null unless hasMore is true and the cursor is non-empty, so a result
        // can report hasMore as true with no cursor to continue from.
        return ModuleResult(
            module = nextModule,
            items = buildItems(response),
            nextCursor = if (response.page.hasMore && response.page.cursor.isNotEmpty()) response.page.cursor else null,
            hasMore = response.page.hasMore
        )
    }

    /**
     * 加载故事类模块（不带广告）。
     */
    suspend fun loadStory(
        currentModule: ModuleItem,
        cursor: String?
    ): ModuleResult = loadModule(currentModule, cursor, null) { processStoryItems(it, null, null) }

    /**
     * 构建故事类模块条目；仅当 adViewBuilders 与 appendContentSourceId 都存在时才异步加载广告。
     */
    suspend fun processStoryItems(
        response: IndexModuleItemResponse,
        adViewBuilders: (suspend (List<LuckyBoardBean>) -> GmAdComposite.GmComposite?)?,
        appendContentSourceId: String?
    ): List<LoadedItem> {
        val itemByUuid = response.items.associateBy { it.uuid }
        val collectionByUuid = response.collections.associateBy { it.uuid }
        val storyByUuid = response.stories.associateBy { it.uuid }
        val xstoryByUuid = response.xstories.associateBy { it.uuid }
        val userByUuid = response.users.associateBy { it.uuid }
        val aiCharacterByUuid = response.aiCharacters.associateBy { it.uuid }
        val updateCountByCollection = response.updateStoriesCount
        // Ads are requested before the page is walked, only for items of type ad, and only when
        // both a builder and a non-empty source id are given; otherwise the map is empty and every
        // ad entry is dropped below, which is always the case for loadStory.
        val adCompositeByItem = if (adViewBuilders != null && !appendContentSourceId.isNullOrEmpty()) {
            val slotsByItem = response.items
                .filter { it.type == "ad" }
                .associate { it.uuid to it.slots }
            AdViewHelper.asyncLoadAds(
                uuidSlots = slotsByItem,
                onAdViewBuild = { adViewBuilders(it) }
            )
        } else {
            emptyMap()
        }

        return ArrayList(response.page.list.mapNotNull { uuid ->
            val item = itemByUuid[uuid] ?: return@mapNotNull null
            val targetUuid = item.targetUuid
            when (item.type) {
                "story" -> {
                    // A null target is passed as an empty string, and a null result from fromMaps
                    // drops the entry.
                    val composite = StoryComposite.fromMaps(
                        targetUuid ?: "",
                        storyByUuid,
                        xstoryByUuid,
                        collectionByUuid,
                        userByUuid
                    ) ?: return@mapNotNull null
                    // A collection with no entry in updateStoriesCount gets a count of 0.
                    composite.subscribeCollectionUpdateCount = updateCountByCollection[composite.collection.uuid] ?: 0
                    LoadedItem(uuid, ContentState.StoryModel(composite))
                }

                "ai_character" -> {
                    val character = targetUuid?.let { aiCharacterByUuid[it] } ?: return@mapNotNull null
                    // The author is null when the character's authorUuid is not found in users,
                    // and the entry is still kept.
                    LoadedItem(uuid, ContentState.AiCharacterModel(character, userByUuid[character.authorUuid]))
                }

                "ad" -> {
                    // Checked again so appendContentSourceId is smart-cast to non-null for
                    // ContentState.AdModel.
                    if (appendContentSourceId.isNullOrEmpty()) {
                        null
                    } else {
                        // Ad items without a built composite, such as an ad uuid that got no
                        // result from asyncLoadAds, are dropped.
                        val adComposite = adCompositeByItem[uuid] ?: return@mapNotNull null
                        LoadedItem(uuid, ContentState.AdModel(adComposite, appendContentSourceId))
                    }
                }

                else -> null
            }
        })
    }

}
