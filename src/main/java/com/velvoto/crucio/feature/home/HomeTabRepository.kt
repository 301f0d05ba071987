/*
 * Builds the home screen's ordered tab list from a network tabs response or from cached JSON, and
 * also supplies operation slots and search hints. fetchTabs passes each response through
 * createTabData with filtering on, which requires a non-empty list and then writes the response to
 * the cache. loadCache reads that cache on the IO dispatcher, falls back to an embedded default
 * JSON, and returns null if reading or decoding fails. fetchOpSlots stores the latest slots in the
 * shared tabs field as a side effect of each emission.
 */
package com.velvoto.crucio.feature.home

import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.IndexApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import app.dto.AppConfig
import unnamed.AppJson
import unnamed.CachePaths
import unnamed.CacheStore
import unnamed.ColorLuminance as ColorParser
import unnamed.HomeTabsResponse
import unnamed.OpSlotsResponse
import unnamed.TabCategory
import kotlin.math.max
import com.lorradex.image.CacheStore as ImageCacheStore

class HomeTabRepository {
    var tabs: List<*>? = null

    suspend fun fetchTabs(): Flow<HomeTabData> {
        return IndexApi.getTabs().map { domain ->
            createTabData(domain, applyFilter = true)
        }
    }

    suspend fun fetchOpSlots(): Flow<OpSlotsResponse> {
        return IndexApi.getOpSlots().map { domain ->
            tabs = domain.slots
            domain
        }
    }

    suspend fun loadCache(): HomeTabData? = withContext(Dispatchers.IO) {
        // runCatching turns a read or decode failure into a null result instead of an exception.
        runCatching {
            // 没有缓存时使用内置的默认分类
            val cacheJson = CacheStore.read(CachePaths.Home.Tabs.path)
                ?: "{\"categories\":[{\"name\":\"\u65e5\u66f4\",\"uuid\":\"xx64iz\"},{\"name\":\"\u63a8\u8350\",\"uuid\":\"b9938s\"},{\"name\":\"\u8ffd\u756a\",\"uuid\":\"19dvepk\"},{\"name\":\"\u77ed\u7bc7\",\"uuid\":\"1iywcqw\"}],\"category_uuids\":{\"cursor\":\"\",\"hasmore\":false,\"list\":[\"19dvepk\",\"b9938s\",\"xx64iz\",\"1iywcqw\"]},\"entrance_category_uuid\":\"b9938s\",\"subscription_category_uuid\":\"19dvepk\"}"
            val domain = AppJson.get().decodeFromString<HomeTabsResponse>(cacheJson)
            createTabData(domain)
        }.getOrNull()
    }

    /**
     * Orders tabs by categoryUuids.list and drops uuids with no matching category. With
     * applyFilter set, an empty result makes check throw IllegalStateException before the cache
     * write, so a response with no usable tabs never replaces the cache.
     */
    private fun createTabData(domain: HomeTabsResponse, applyFilter: Boolean = false): HomeTabData {
        val rawTabs = domain.categories

        val rawTabsMap = rawTabs.associateBy { tab -> tab.uuid }
        val subscriptionTabId = domain.subscriptionCategoryUuid.orEmpty()
        val tabOrdering = domain.categoryUuids.list

        var entranceTabIndex = -1
        val tabList = tabOrdering.mapNotNull { uuid ->
            val tab = rawTabsMap[uuid]
            if (tab != null) {
                if (tab.uuid == subscriptionTabId) {
                    tab.isSubscription = true
                }
                val fields = tab.colorStops
                if (!fields.isEmpty()) {
                    // Sorting keeps the stops ascending. For example, keys 0, 50 and 100 give
                    // positions 0, 0.5 and 1, and the colors are read in that same key order.
                    val ratios = fields.keys.toSortedSet()
                    val positions = ratios.map { ratio ->
                        // 限制在 0~1 之间，拒绝溢出
                        (ratio / 100.0f).coerceIn(0f, 1f)
                    }.toFloatArray()
                    val colors = ratios.map { ratio ->
                        ColorParser.parse(fields[ratio])
                    }.toIntArray()
                    tab.gradient = Pair(colors, positions)
                }
                tab
            } else {
                null
            }
        }.toMutableList()

        if (applyFilter) {
            check(tabList.isNotEmpty())
        }

        val entranceCategoryUuid = domain.entranceCategoryUuid
        if (!entranceCategoryUuid.isNullOrEmpty()) {
            entranceTabIndex = tabList.indexOfFirst { item -> item.uuid == entranceCategoryUuid }
        }

        // A missing or empty entrance uuid, or one that indexOfFirst cannot find (-1), falls back
        // to the first tab.
        entranceTabIndex = max(0, entranceTabIndex)

        if (applyFilter) {
            val json = AppJson.get()
            val cacheJson = json.encodeToString<HomeTabsResponse>(domain)
            CacheStore.write(cacheJson, CachePaths.Home.Tabs.path)
        }

        return HomeTabData(tabList, entranceTabIndex)
    }

    fun getSearchHints(): List<String> {
        val content = AppConfig.getString("top_hint_json_content")
        if (content.isNullOrEmpty()) {
            return listOf(App.getContext().getString(R.string.search_hint))
        }

        // Malformed JSON is not caught here, so the decoding exception propagates to the caller.
        return AppJson.get().decodeFromString<List<String>>(content)
    }

    data class HomeTabData(
        val tabList: List<TabCategory>,
        var entranceIndex: Int,
    )
}
