/*
 * Turns one StoryFeedResponse into a page of feed items and passes it downstream with the page's
 * cursor and hasMore flag. It first merges the response's stories, xstories, collections and users
 * into four maps held by the repository, each keyed by uuid. When the cursor is null or empty it
 * clears those maps first, so later pages build on top of the first. Each page entry is then
 * mapped by its type string: story entries are resolved through the maps, while op_slot and
 * daily_sad entries decode their JSON payload.
 */
package com.velvoto.crucio.feature.tag.feed

import com.velvoto.crucio.feature.storylist.storyfeed.adapter.StoryFeedItem
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.jsonPrimitive
import unnamed.CollectionBean
import unnamed.DailySadItem
import unnamed.JsonHolder
import unnamed.LinkMapper
import unnamed.OpSlotBean
import unnamed.StoryComposite
import unnamed.StoryBean
import unnamed.StoryFeedResponse
import unnamed.UserBean
import unnamed.ValueHolder
import unnamed.XStoryBean

class PageDataCollector(
    private val downstream: FlowCollector<ValueHolder<List<StoryFeedItem>>>,
    private val repository: TagFeedRepository,
    private val cursor: String?,
) : FlowCollector<StoryFeedResponse> {

    override suspend fun emit(value: StoryFeedResponse) {
        // The repository's caches are untyped maps; this collector is their only writer.
        @Suppress("UNCHECKED_CAST")
        val stringCache = repository.stringCache as MutableMap<String, StoryBean>
        @Suppress("UNCHECKED_CAST")
        val bitmapCache = repository.bitmapCache as MutableMap<String, XStoryBean>
        @Suppress("UNCHECKED_CAST")
        val objectCache = repository.objectCache as MutableMap<String, CollectionBean>
        @Suppress("UNCHECKED_CAST")
        val listCache = repository.listCache as MutableMap<String, UserBean>

        // A first page (no cursor) starts with empty caches
        if (cursor.isNullOrEmpty()) {
            stringCache.clear()
            bitmapCache.clear()
            objectCache.clear()
            listCache.clear()
        }

        val data = value.stories
        val page = value.page
        // associateBy keeps the last bean when a uuid repeats, and += overwrites existing keys, so
        // a later page replaces an earlier bean with the same uuid.
        stringCache += data.associateBy { it.uuid }
        bitmapCache += value.xstories.associateBy { it.uuid }
        objectCache += value.collections.associateBy { it.uuid }
        // Each user goes through a LinkMapper built from xusers keyed by uuid, and the results are
        // stored under their own uuid.
        listCache += value.users.asSequence().map(LinkMapper(value.xusers.associateBy { it.uuid })).associateBy { it.uuid }

        // mapNotNull drops every entry that yields null, so the emitted list can be shorter than
        // page.list.
        val items = page.list.mapNotNull { item ->
            try {
                // A story entry needs a non-empty data object with a string story_uuid. That uuid
                // is resolved against all four maps, which already include this response's beans.
                when (item.type) {
                    "story" -> item.data
                        ?.takeIf { it.isNotEmpty() }
                        ?.get("story_uuid")?.jsonPrimitive?.contentOrNull
                        ?.let { StoryComposite.fromMaps(it, stringCache, bitmapCache, objectCache, listCache) }
                        ?.let { StoryFeedItem.Story(it) }

                    "op_slot" -> item.data
                        ?.takeIf { it.isNotEmpty() }
                        ?.let { JsonHolder.json.decodeFromJsonElement<OpSlotBean>(it) }
                        ?.let { StoryFeedItem.OpSlot(it) }

                    "daily_sad" -> item.data
                        ?.takeIf { it.isNotEmpty() }
                        ?.let { JsonHolder.json.decodeFromJsonElement<DailySadItem>(it) }
                        ?.let { StoryFeedItem.DailySad(it) }

                    else -> null
                }
            } catch (_: Exception) {
                // A failure in one entry, such as a decode error, drops only that entry and not
                // the whole page.
                null
            }
        }

        // The cursor and hasMore flag are passed on even when no entries survive.
        downstream.emit(ValueHolder(items, page.cursor, page.hasMore))
    }
}
