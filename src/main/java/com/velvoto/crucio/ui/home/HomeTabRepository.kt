/*
 * Loads the home screen's tab categories and operation slots from IndexApi, and turns the
 * categories response into HomeTabData through buildTabData. Tab results from the network must not
 * be empty, and they are written to CacheStore. loadCache rebuilds tabs from that cache, or from a
 * built-in default response when nothing is stored, and never writes. fetchOpSlots keeps the
 * latest slots in opSlots, which stays null until its flow emits. getTopHints takes hint strings
 * from AppConfig, or falls back to a string resource.
 */
package com.velvoto.crucio.ui.home

import androidx.annotation.WorkerThread
import unnamed.IndexCategoryBean as IndexCategory
import b9.TabsResponse
import com.alibaba.fastjson.JSON
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import app.dto.AppConfig
import com.velvoto.crucio.network.api.IndexApi
import gm.CacheStore
import ka.OpSlot
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import lm.ColorContrast
import v9.OpSlotsResponse
import zb.CacheKeys
import kotlin.math.max
import com.lorradex.image.CacheStore as ImageCacheStore

class HomeTabRepository {
    var opSlots: List<OpSlot>? = null

    suspend fun fetchOpSlots(): Flow<OpSlotsResponse> {
        return IndexApi.opSlots().map {
            // This assignment runs only when the returned flow is collected, not when fetchOpSlots
            // is called.
            opSlots = it.opSlots
            it
        }
    }

    suspend fun fetchTabs(): Flow<HomeTabData> {
        return IndexApi.categories().map {
            // With saveCache true, an empty tab list throws inside the flow, and a valid response
            // is persisted.
            buildTabData(it, saveCache = true)
        }
    }

    suspend fun loadCache(): HomeTabData? = withContext(Dispatchers.IO) {
        runCatching {
            val value = CacheStore.read(CacheKeys.Home.TabList.key())
            val tabsData = JSON.parseObject(
                value ?: """{"categories":[{"name":"日更","uuid":"xx64iz"},{"name":"推荐","uuid":"b9938s"},{"name":"追番","uuid":"19dvepk"},{"name":"短篇","uuid":"1iywcqw"}],"category_uuids":{"cursor":"","hasmore":false,"list":["19dvepk","b9938s","xx64iz","1iywcqw"]},"entrance_category_uuid":"b9938s","subscription_category_uuid":"19dvepk"}""",
                TabsResponse::class.java
            )
            // Any parse failure or null result makes loadCache return null
            // rather than throw.
            buildTabData(tabsData!!)
        }.getOrNull()
    }

    @WorkerThread
    private fun buildTabData(response: TabsResponse, saveCache: Boolean = false): HomeTabData {
        val categories = response.categories
        // A duplicate uuid keeps the last category with that uuid.
        val categoryMap = categories.associateByTo(LinkedHashMap(), IndexCategory::uuid)
        val subscriptionUuid = response.subscriptionCategoryUuid.orEmpty()

        // 按接口返回的 uuid 顺序排列频道，找不到的 uuid 忽略
        val tabs = response.categoryUuids.list
            .mapNotNull { uuid ->
                categoryMap[uuid]?.apply {
                    // The selected flag and gradient are set directly on the category objects
                    // taken from response.categories.
                    if (uuid == subscriptionUuid) {
                        selected = true
                    }
                    // Keys are sorted percentages clamped to 0..1, so keys 0, 50 and 120 give
                    // positions 0f, 0.5f and 1f, each paired with the parsed color at the same
                    // index.
                    colors?.takeIf(Map<Int, String>::isNotEmpty)?.let { colors ->
                        val keys = colors.keys.toSortedSet()
                        val positions = keys.map { key ->
                            (key.toFloat() / 100f).coerceIn(0f, 1f)
                        }.toFloatArray()
                        val colorInts = keys.map { key ->
                            ColorContrast.parseColor(colors[key])
                        }.toIntArray()
                        gradient = Pair(colorInts, positions)
                    }
                }
            }
            .toMutableList()

        if (saveCache) {
            // check throws IllegalStateException, so an empty network result fails before it can
            // overwrite the cache.
            check(tabs.isNotEmpty())
        }

        val entranceCategoryUuid = response.entranceCategoryUuid
        val entranceIndex = if (entranceCategoryUuid.isNullOrEmpty()) {
            -1
        } else {
            tabs.indexOfFirst { tab -> tab.uuid == entranceCategoryUuid }
        }
        // A missing or unmatched entrance uuid gives -1, which clamps to 0, the first tab.
        val safeEntranceIndex = max(0, entranceIndex)

        if (saveCache) {
            // The full response is stored, not the filtered tabs, so loadCache rebuilds the same
            // result.
            CacheStore.write(JSON.toJSONString(response), CacheKeys.Home.TabList.key())
        }
        return HomeTabData(tabs, safeEntranceIndex)
    }

    fun getTopHints(): List<String> {
        val str = AppConfig.getString("top_hint_json_content")
        val hints = mutableListOf<String>()

        if (!str.isNullOrEmpty()) {
            // A non-empty config value is parsed as a JSON array of strings.
            val list = JSON.parseArray(str, String::class.java)
            hints.addAll(list)
        } else {
            val context = App.getContext()
            hints.add(context.getString(R.string.home_top_hint))
        }

        return hints
    }
    /**
     * entranceIndex is a var, so it can be changed after construction.
     */
    data class HomeTabData(val tabList: List<IndexCategory>, var entranceIndex: Int)
}
