/*
 * Turns paged index-module responses from IndexApi.moduleItem into ItemModel lists for each module
 * kind and stores them on the IndexModuleComposite. Most loaders read the composite's cursor,
 * request that page, write the returned cursor back inside map and pass the mapped models to
 * setPageResult, so loads for one composite should run one after another to keep the cursor
 * consistent. processStoryModel is the shared mapper: it indexes the response's side lists by uuid
 * and walks page.list in order. It builds story models, and ad models only when both an ad loader
 * and a render type are given.
 */
package com.velvoto.crucio.ui.index.tools

import ads.model.AdBidItem
import com.alibaba.fastjson.JSON
import com.velvoto.crucio.bean.ad.FeedAdComposite
import com.velvoto.crucio.bean.index.internal.IndexModuleComposite
import com.velvoto.crucio.network.api.IndexApi
import com.velvoto.crucio.base.tools.ad.AdViewHelper
import unnamed.IndexModuleItemResponse as CatalogData
import unnamed.IndexCategoryBean as Category
import app.paging.common.PageResult
import model.ItemModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import unnamed.StoryComposite
import unnamed.JsonHolder
import unnamed.LuckyBoardBean

object IndexModuleItemRepository {
    /**
     * The cursor is written back only when a response is collected, and the returned PageResult
     * carries that same cursor with the page's hasMore flag.
     */
    suspend fun fetchHorizontalItem(indexModuleComposite: IndexModuleComposite): Flow<PageResult<List<ItemModel>>> {
        return flow {
            emitAll(IndexApi.moduleItem(indexModuleComposite.indexModule.uuid, indexModuleComposite.cursor).map { resp ->
                val models = processStoryModel(resp)
                indexModuleComposite.cursor = resp.page.cursor
                PageResult(models, resp.page.cursor, resp.page.hasMore)
            })
        }
    }

    /**
     * getStoryMultipleTab runs inside the flow builder, so the currentChild check happens at
     * collection time rather than when this method is called.
     */
    suspend fun fetchStoryMultipleTab(indexModuleComposite: IndexModuleComposite): Flow<Unit> {
        return flow {
            emitAll(getStoryMultipleTab(indexModuleComposite))
        }
    }

    suspend fun getBanner(indexModuleComposite: IndexModuleComposite): Flow<Unit> {
        // No cursor is passed, so the banner module always requests its first page and never
        // changes the composite's cursor.
        return IndexApi.moduleItem(indexModuleComposite.indexModule.uuid).map { resp ->
            //横幅模块: a banner item carries its own image uuid, action, login flag, title and desc
            // (IndexModuleBannerChildViewHolder shows the subtitle in its desc view).
            indexModuleComposite.setPageResult(resp, resp.items.mapNotNull {
                val type = it.type
                // Items of any other type are dropped by mapNotNull; for example, a page with two
                // banners and one story yields two Banner models.
                if (type == "banner") {
                    ItemModel.Banner(it.imageUuid, it.action, it.loginRequired, it.title, it.desc)
                } else {
                    null
                }
            })
        }
    }

    suspend fun getDailySad(indexModuleComposite: IndexModuleComposite, currentCategory: Category?): Flow<Unit> {
        //每日报社模块: the page's items become DailySad models labelled with the category
        // (IndexModuleItemRepositoryGetDailySadMapCollector).
        return IndexModuleItemRepositoryGetDailySadFlow(IndexApi.moduleItem(indexModuleComposite.indexModule.uuid), indexModuleComposite, currentCategory)
    }

    suspend fun getEntrance(indexModuleComposite: IndexModuleComposite): Flow<Unit> {
        // Like getDailySad, the first-page request is made without a cursor and is handed, with
        // the composite, to IndexModuleItemRepositoryGetEntranceFlow.
        return IndexModuleItemRepositoryGetEntranceFlow(IndexApi.moduleItem(indexModuleComposite.indexModule.uuid), indexModuleComposite)
    }

    suspend fun getStoryNormal(indexModuleComposite: IndexModuleComposite): Flow<Unit> {
        // This does the same cursor update and story mapping as loadStory, but it passes a fixed
        // third argument of 6 to moduleItem.
        return IndexApi.moduleItem(indexModuleComposite.indexModule.uuid, indexModuleComposite.cursor, 6).map { resp ->
            indexModuleComposite.cursor = resp.page.cursor
            indexModuleComposite.setPageResult(resp, processStoryModel(resp))
        }
    }

    suspend fun getStoryCard(indexModuleComposite: IndexModuleComposite): Flow<Unit> {
        return IndexApi.moduleItem(indexModuleComposite.indexModule.uuid, indexModuleComposite.cursor).map { resp ->
            indexModuleComposite.cursor = resp.page.cursor
            // A card's recommend line is its module item's text.
            val textByStory = resp.items.associate { it.targetUuid to it.text }
            // Models that are not StoryModel are dropped, and a story with no matching module item
            // text gets a null recommend line.
            indexModuleComposite.setPageResult(resp, processStoryModel(resp).mapNotNull { model ->
                (model as? ItemModel.StoryModel)?.let { ItemModel.StoryCardModel(it.storyComposite, textByStory[it.storyComposite.story.uuid]) }
            })
        }
    }

    suspend fun getStoryMultipleTab(indexModuleComposite: IndexModuleComposite): Flow<Unit> {
        // With no current child, a single Unit is emitted and no request is made, so collectors
        // still receive one emission.
        val composite = indexModuleComposite.currentChild ?: return flow { emit(Unit) }
        return loadStory(composite)
    }

    suspend fun loadTopic(indexModuleComposite: IndexModuleComposite): Flow<Unit> {
        val moduleUuid = indexModuleComposite.indexModule.uuid
        return IndexApi.moduleItem(moduleUuid, indexModuleComposite.cursor).map { resp ->
            indexModuleComposite.cursor = resp.page.cursor
            // Topics in page order; an item whose topic lookup misses is dropped, as in
            // LoadTopicFlowCollector.
            val topicMap = resp.topics.associateBy { it.uuid }
            val itemMap = resp.items.associateBy { it.uuid }
            // For example, if page.list is [a, b], a is a topic item whose target is in topics,
            // and b is a story item, the result is one TopicModel.
            indexModuleComposite.setPageResult(resp, resp.page.list.mapNotNull { uuid ->
                itemMap[uuid]?.takeIf { it.type == "topic" }?.let { topicMap[it.targetUuid] }?.let { ItemModel.TopicModel(it) }
            })
        }
    }

    suspend fun loadStory(indexModuleComposite: IndexModuleComposite): Flow<Unit> {
        return IndexApi.moduleItem(indexModuleComposite.indexModule.uuid, indexModuleComposite.cursor).map { resp ->
            indexModuleComposite.cursor = resp.page.cursor
            indexModuleComposite.setPageResult(resp, processStoryModel(resp))
        }
    }

    suspend fun loadStoryWithPortraitAd(indexModuleComposite: IndexModuleComposite, indexAdLoader: IndexFeedAdLoader): Flow<Unit> {
        return IndexApi.moduleItem(indexModuleComposite.indexModule.uuid, indexModuleComposite.cursor).map { resp ->
            indexModuleComposite.cursor = resp.page.cursor
            // Passing "portrait" turns on ad loading in processStoryModel; an ad item whose load
            // gives no composite is left out.
            indexModuleComposite.setPageResult(resp, processStoryModel(resp, indexAdLoader, "portrait"))
        }
    }

    suspend fun processStoryModel(
        response: CatalogData,
        indexAdLoader: IndexFeedAdLoader? = null,
        adRenderType: String? = null,
    ): List<ItemModel> {
        // associateBy keeps the last entry when uuids repeat, so a duplicate uuid resolves to the
        // later bean.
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
                // The slots come as the kotlinx beans; the ad loaders read the fastjson bean of the same
                // server object (channel, data, uuid, track), so each slot is carried over by its keys.
                val adComponentMap = response.items.filter { it.type == "ad" }.associate { item ->
                    item.uuid to item.slots.map {
                        // Each slot is encoded to JSON with kotlinx serialization and parsed back
                        // by fastjson into AdBidItem, so only fields whose keys match in both
                        // beans carry over.
                        JSON.parseObject(JsonHolder.json.encodeToString(LuckyBoardBean.serializer(), it), AdBidItem::class.java)
                    }
                }
                // The returned map is looked up by item uuid in the ad branch, so an ad item that
                // is absent from it produces no model.
                AdViewHelper.asyncLoadAds(adComponentMap) { indexAdLoader.loadFeedComposite(it) }
            }

        // The output follows page.list order and skips uuids missing from items, unknown types and
        // stories that StoryComposite.from cannot resolve.
        return response.page.list.mapNotNull { itemUuid ->
            val itemBean = itemMap[itemUuid]
            itemBean?.let {
                when (it.type) {
                    "story" -> {
                        StoryComposite.from(it.targetUuid.orEmpty(), storyMap, xstoryMap, collectionMap, userMap)?.let { composite ->
                            ItemModel.StoryModel(composite.apply {
                                // The update count is looked up by the composite's collection uuid
                                // and defaults to 0 when the response has no entry for it.
                                subscribeCollectionUpdateCount = response.updateStoriesCount[collection.uuid] ?: 0
                            })
                        }
                    }

                    "ad" -> {
                        // Without a render type, ad items are dropped here even though they appear
                        // in the page.
                        if (adRenderType.isNullOrEmpty()) {
                            null
                        } else {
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
