/*
 * Builds the short home tab list from a network response or from a cached copy of it. fetchTabs
 * passes each IndexApi response through buildTabResult with saving on. loadCache reads the saved
 * JSON on the IO dispatcher and runs the same builder without saving. getTopHints separately reads
 * stored hint text or falls back to a string resource.
 */
package com.velvoto.crucio.ui.home_short

import androidx.annotation.WorkerThread

import storage.CacheHelper

import cachekey.CacheKeys

import com.alibaba.fastjson.JSON
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.instances.LocalStore
import com.velvoto.crucio.network.api.IndexApi
import com.velvoto.crucio.ui.home.HomeTabRepository

import colors.ColorUtils2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

import hometab.TabResponse

class ShortHomeTabRepository {
    suspend fun fetchTabs(): Flow<HomeTabRepository.TabResult> {
        // A response with no usable tabs fails the check inside map, so the error reaches the
        // collector and the cache is left untouched.
        return IndexApi.fetchShortTabs().map { response ->
            buildTabResult(response, true)
        }
    }

    suspend fun loadCache(): HomeTabRepository.TabResult? = withContext(Dispatchers.IO) {
        // Any failure here, including a null parse result hitting !!, is swallowed by runCatching
        // and yields null.
        return@withContext runCatching {
            val response = CacheHelper.readString(CacheKeys.Home.ShortTabs.tabsCacheKey())?.let {
                JSON.parseObject(it, TabResponse::class.java)!!
            }
            if (response == null) {
                null
            } else {
                buildTabResult(response)
            }
        }.getOrNull()
    }

    @WorkerThread
    private fun buildTabResult(response: TabResponse, saveCache: Boolean = false): HomeTabRepository.TabResult {
        val categoryMap = response.categories.associateBy { it.id }
        val selectedId = response.selectedId.orEmpty()

        // Tab ids without a matching category are dropped, and duplicate category ids keep the
        // last one.
        val tabList = response.tabs.list.mapNotNull { tabId ->
            categoryMap[tabId]?.apply {
                if (id == selectedId) {
                    isCurrent = true
                }
                if (colorStops!!.isNotEmpty()) {
                    val keys = colorStops.keys.toSortedSet()
                    // Keys are percentages: 0, 50 and 100 become offsets 0, 0.5 and 1, and
                    // out-of-range keys are clamped.
                    val offsets = keys.map { (it / 100f).coerceIn(0f, 1f) }.toFloatArray()
                    val colors = keys.map { ColorUtils2.parseColor(colorStops[it]) }.toIntArray()
                    gradient = colors to offsets
                }
            }
        }

        if (saveCache) {
            check(tabList.isNotEmpty())
        }

        // Position of the default tab, or the first tab when it is missing
        val defaultTabId = response.defaultTabId
        // For example, an absent id or one missing from tabList gives -1, which is clamped to 0.
        val position = (if (defaultTabId.isNullOrEmpty()) -1 else tabList.indexOfFirst { it.id == defaultTabId }).coerceAtLeast(0)

        if (saveCache) {
            CacheHelper.writeString(JSON.toJSONString(response), CacheKeys.Home.ShortTabs.tabsCacheKey())
        }
        return HomeTabRepository.TabResult(tabList, position)
    }

    /**
     * 读取保存的提示语，没有时使用默认提示语
     */
    fun getTopHints(): List<String> {
        val jsonText = LocalStore.getInstance().getString("top_hint_json_content", null)
        val topHints = mutableListOf<String>()
        // Non-empty stored hints replace the default rather than add to it.
        if (!jsonText.isNullOrEmpty()) {
            topHints.addAll(JSON.parseArray(jsonText, String::class.java))
        } else {
            val hint = App.context.getString(R.string.hint_default_btn)
            topHints.add(hint)
        }
        return topHints
    }
}
