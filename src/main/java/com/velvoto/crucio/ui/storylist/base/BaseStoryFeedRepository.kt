/*
 * Base class for story-feed repositories that turns a feed response into a page of StoryFeedItem
 * entries. processData first merges the response's stories, stats, collections, users and lives
 * into synchronized uuid-keyed caches, clearing them first on reset. It then asks the subclass,
 * through fetchFeedAdComposites, for ad composites for the "multiple_lucky_board" entries, keyed
 * by list position. Finally it converts each entry with createFeedItem, which resolves story and
 * live references against those caches. The caches are kept between calls, so entries cached from
 * earlier pages stay available until a reset.
 */
package com.velvoto.crucio.ui.storylist.base

import androidx.annotation.WorkerThread

import a9.ImageLayoutComponent
import a9.StoryStats
import a9.StoryTagInfo

import com.alibaba.fastjson.JSON
import com.velvoto.crucio.bean.ad.FeedAdComposite
import com.velvoto.crucio.bean.ad.MultipleLuckyBoard
import com.velvoto.crucio.bean.ad.ThirdPartyAd

import f9.DailySadBean

import java.util.Collections

import app.paging.common.PageResult

import feed2.FeedItem

import y7.LiveInfo

import z7.LiveComposite
import com.velvoto.crucio.feature.storylist.storyfeed.adapter.StoryFeedItem
import unnamed.OpSlotBean
import unnamed.StoryComposite
import unnamed.StoryFeedResponse
import unnamed.User

abstract class BaseStoryFeedRepository<T: StoryFeedResponse> {
    /**
     * Each map is synchronized, starts with capacity 40 and is keyed by the entity's uuid.
     * Subclasses may override the maps.
     */
    open val stories: MutableMap<String, ImageLayoutComponent> = Collections.synchronizedMap(HashMap(40))
    open val xstories: MutableMap<String, StoryStats> = Collections.synchronizedMap(HashMap(40))
    open val collections: MutableMap<String, StoryTagInfo> = Collections.synchronizedMap(HashMap(40))
    open val users: MutableMap<String, User> = Collections.synchronizedMap(HashMap(40))
    open val lives: MutableMap<String, LiveInfo> = Collections.synchronizedMap(HashMap(40))

    abstract suspend fun fetchFeedAdComposites(itemLuckyBoardMaps: Map<Int, List<ThirdPartyAd>>): Map<Int, FeedAdComposite>

    /**
     * When isRest is false, new entries are added to the earlier ones, and any entry with the same
     * uuid replaces the old one.
     */
    open suspend fun processData(response: T, isRest: Boolean): PageResult<List<StoryFeedItem>> {
        // 清空数据
        if (isRest) {
            stories.clear()
            xstories.clear()
            collections.clear()
            users.clear()
            lives.clear()
        }

        // 构建数据
        stories.putAll(response.stories.associateBy { it.uuid })
        xstories.putAll(response.xstories.associateBy { it.uuid })
        collections.putAll(response.collections.associateBy { it.uuid })
        val xusersMap = response.xusers.associateBy { it.uuid }
        // Each user gets the xuser with the same uuid, or null if the response has none, before
        // the user is cached.
        response.users.forEach { it.warpXuser(xusersMap[it.uuid]) }
        users.putAll(response.users.associateBy { it.uuid })
        lives.putAll(response.lives.associateBy { it.uuid })

        // The key is the entry's position in page.list, which is the same index createFeedItem
        // later uses for its lookup. For example, a lucky-board entry at position 3 becomes 3 to
        // its slots. Lucky-board entries with null data are left out.
        val itemLuckyBoardMaps = response.page.list.asSequence().mapIndexedNotNull { index, feed ->
            if (feed.type == "multiple_lucky_board") {
                val jsonString = feed.data ?: return@mapIndexedNotNull null
                // This parse has no try/catch here, so an exception from it leaves processData.
                val adFeedItem = JSON.parseObject(jsonString, MultipleLuckyBoard::class.java)
                index to adFeedItem.slots
            } else {
                null
            }
        }.toMap()
        // Any lucky-board index that is missing from the returned map is later dropped by
        // createFeedItem.
        val feedAdCompositeMap = fetchFeedAdComposites(itemLuckyBoardMaps)

        // 转换数据到展示列表
        val page = response.page
        val list = mutableListOf<StoryFeedItem>()
        // Entries for which createFeedItem returns null are skipped, so the result can be shorter
        // than page.list. Each lookup still uses the original index.
        page.list.forEachIndexed { index, feed ->
            createFeedItem(index, feed, feedAdCompositeMap)?.let {
                list.add(it)
            }
        }
        return PageResult(list, page.cursor, page.hasMore)
    }

    /**
     * The result is null for empty data, an unknown type, a missing uuid, an unresolved composite,
     * or any exception thrown while parsing.
     */
    @WorkerThread
    fun createFeedItem(index: Int, feed: FeedItem, feedAdCompositeMap: Map<Int, FeedAdComposite>): StoryFeedItem? {
        val data = feed.data
        if (data.isNullOrEmpty()) {
            return null
        }
        return try {
            when (feed.type) {
                "story" -> {
                    val jsonObject = JSON.parseObject(data)
                    val storyUuid = jsonObject.getString("story_uuid") ?: return null
                    // Resolution reads the shared caches filled by processData, so it must run
                    // after they are populated.
                    val storyComposite = StoryComposite.create(storyUuid, stories, xstories, collections, users) ?: return null
                    StoryFeedItem.Story(storyComposite)

                }

                "daily_sad" -> {
                    StoryFeedItem.DailySad(JSON.parseObject(data, DailySadBean::class.java))
                }

                "op_slot" -> {
                    StoryFeedItem.OpSlot(JSON.parseObject(data, OpSlotBean::class.java))
                }

                "live" -> {
                    val jsonObject = JSON.parseObject(data)
                    val liveUuid = jsonObject.getString("live_uuid") ?: return null
                    val liveComposite = LiveComposite.create(liveUuid, lives, users) ?: return null
                    StoryFeedItem.Live(liveComposite)
                }

                "multiple_lucky_board" -> {
                    val composite = feedAdCompositeMap[index] ?: return null
                    StoryFeedItem.LuckyBoard(composite)
                }

                else -> {
                    null
                }
            }
        } catch (e: Exception) {
            null
        }
    }
}
