package com.velvoto.crucio.ui.index.tools

import com.velvoto.crucio.bean.ad.FeedAdComposite
import com.velvoto.crucio.bean.index.internal.IndexModuleComposite
import com.velvoto.crucio.network.api.IndexApi
import com.velvoto.crucio.tools.ad.AdViewHelper
import unnamed.IndexModuleItemResponse as CatalogData
import unnamed.IndexCategoryBean as Category
import app.paging.common.PageResult
import model.ItemModel
import storycomposite.StoryComposite
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import unnamed.StoryComposite

object IndexModuleItemRepository {
    suspend fun fetchHorizontalItem(indexModuleComposite: IndexModuleComposite): Flow<PageResult<List<ItemModel>>> {
        return flow {
            // The request is made inside flow {}, so it is only sent when the flow is collected.
            emitAll(IndexApi.fetchModuleItems(indexModuleComposite.indexModule.uuid, indexModuleComposite.cursor).map { resp ->
                val models = processStoryModel(resp)
                // The cursor is saved only after the page is mapped, so the next call continues
                // from this response's position.
                indexModuleComposite.cursor = resp.cursor
                PageResult(models, resp.cursor)
            })
        }
    }

    suspend fun fetchStoryMultipleTab(indexModuleComposite: IndexModuleComposite): Flow<Unit> {
        return flow {
            emitAll(getStoryMultipleTab(indexModuleComposite))
        }
    }

    suspend fun getBanner(indexModuleComposite: IndexModuleComposite): Flow<Unit> {
        return IndexApi.fetchModuleItems(indexModuleComposite.indexModule.uuid).map { resp ->
            //横幅模块
            indexModuleComposite.banners = resp.items.mapNotNull {
                val type = it.type
                if (type == "banner") {
                    resp.banners[it.targetUuid]
                } else {
                    null
                }
            }
        }
    }

    suspend fun getDailySad(indexModuleComposite: IndexModuleComposite, currentCategory: Category?): Flow<Unit> {
        return IndexApi.fetchModuleItems(indexModuleComposite.indexModule.uuid).map { resp ->
            //每日报社模块
            val storyMap = resp.stories.associateBy { it.uuid }
            indexModuleComposite.stories = resp.items.mapNotNull {
                val type = it.type
                if (type == "story") {
                    storyMap[it.targetUuid]
                } else {
                    null
                }
            }
            // The given category is stored even when null, replacing any earlier value.
            indexModuleComposite.currentCategory = currentCategory
            indexModuleComposite.categories = resp.subscribedCategories
        }
    }

    suspend fun getEntrance(indexModuleComposite: IndexModuleComposite): Flow<Unit> {
        return IndexApi.fetchModuleItems(indexModuleComposite.indexModule.uuid).map { resp ->
            indexModuleComposite.entranceStory = resp.items.map {
                // Only the first item counts. The result is null when items is empty or its target
                // is missing from entranceStories.
                resp.entranceStories[it.targetUuid]
            }.firstOrNull()
        }
    }

    suspend fun getStoryNormal(indexModuleComposite: IndexModuleComposite): Flow<Unit> {
        // This module asks for pages of 6 items.
        return IndexApi.fetchModuleItems(indexModuleComposite.indexModule.uuid, indexModuleComposite.cursor, 6).map { resp ->
            indexModuleComposite.cursor = resp.cursor
            indexModuleComposite.storyNormalList = processStoryModel(resp)
        }
    }

    suspend fun getStoryCard(indexModuleComposite: IndexModuleComposite): Flow<Unit> {
        return IndexApi.fetchModuleItems(indexModuleComposite.indexModule.uuid, indexModuleComposite.cursor).map { resp ->
            indexModuleComposite.cursor = resp.cursor
            indexModuleComposite.storyCardList = processStoryModel(resp)
        }
    }

    suspend fun getStoryMultipleTab(indexModuleComposite: IndexModuleComposite): Flow<Unit> {
        // With no current child, one Unit is emitted so collectors still complete, and no request
        // is sent.
        val composite = indexModuleComposite.currentChild ?: return flow { emit(Unit) }
        return loadStory(composite)
    }

    suspend fun loadTopic(indexModuleComposite: IndexModuleComposite): Flow<Unit> {
        val moduleUuid = indexModuleComposite.indexModule.uuid
        return IndexApi.fetchModuleItems(moduleUuid, indexModuleComposite.cursor).map { resp ->
            indexModuleComposite.cursor = resp.cursor
            // The list keeps one entry per item, with null where the topic lookup misses.
            indexModuleComposite.topics = resp.items.map {
                resp.topics[it.targetUuid]
            }
        }
    }

    suspend fun loadStory(indexModuleComposite: IndexModuleComposite): Flow<Unit> {
        return IndexApi.fetchModuleItems(indexModuleComposite.indexModule.uuid, indexModuleComposite.cursor).map { resp ->
            indexModuleComposite.cursor = resp.cursor
            indexModuleComposite.storyList = processStoryModel(resp)
        }
    }

    suspend fun loadStoryWithPortraitAd(indexModuleComposite: IndexModuleComposite, indexAdLoader: IndexFeedAdLoader): Flow<Unit> {
        return IndexApi.fetchModuleItems(indexModuleComposite.indexModule.uuid, indexModuleComposite.cursor).map { resp ->
            indexModuleComposite.cursor = resp.cursor
            indexModuleComposite.storyList = processStoryModel(resp, indexAdLoader, PORTRAIT_PRINT)
        }
    }

    suspend fun processStoryModel(
        response: CatalogData,
        indexAdLoader: IndexFeedAdLoader? = null,
        adRenderType: String? = null,
    ): List<ItemModel> {
        val itemMap = response.items.associateBy { it.uuid }
        val collectionMap = response.collections.associateBy { it.uuid }
        val storyMap = response.stories.associateBy { it.uuid }
        val xstoryMap = response.xstories.associateBy { it.uuid }
        val userMap = response.users.associateBy { it.uuid }
        var adIndex = 0
        // Ads are only loaded when both a loader and a render type are given
        val feedAdCompositeMap: Map<String, FeedAdComposite.GMComposite> =
            if (indexAdLoader == null || adRenderType.isNullOrEmpty()) {
                emptyMap()
            } else {
                // Ad configs are keyed by the item's own uuid, not its targetUuid, because the
                // lookup below uses itemBean.uuid.
                val adComponentMap = response.items.filter { it.type == "ad" }.associate { it.uuid to it.adConfig }
                AdViewHelper.asyncLoadAds(adComponentMap) { indexAdLoader.loadFeedAd(it) }
            }

        // Output order follows itemUuids, not items. A uuid with no matching item, a story that
        // cannot be built, or an unknown type is dropped rather than left as a gap.
        return response.page.list.mapNotNull { itemUuid ->
            val itemBean = itemMap[itemUuid]
            itemBean?.let {
                when (it.type) {
                    "story" -> {
                        StoryComposite.from(it.targetUuid, storyMap, xstoryMap, collectionMap, userMap)?.let { composite ->
                            ItemModel.StoryModel(composite.apply {
                                // A collection absent from the count map shows 0 updates.
                                updatedCount = response.subscribedCollectionsUpdatedStoriesCount[collection.uuid] ?: 0
                            })
                        }
                    }

                    "ad" -> {
                        // With no render type, ad items are dropped even though they appear in the
                        // response.
                        if (adRenderType.isNullOrEmpty()) {
                            null
                        } else {
                            // An ad item whose load gave no composite is skipped, so the list can
                            // come back shorter than itemUuids.
                            feedAdCompositeMap[itemBean.uuid]?.let {
                                adIndex++
                                ItemModel.AdModel(it, adRenderType)
                            }
                        }
                    }

                    else -> {
                        null
                    }
                }
            }
        }
    }
}
