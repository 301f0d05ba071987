/*
 * Keeps the home screen's tab list and header operation slots as state flows for the UI to
 * observe. When created, it reads a cached category response from a file in the API directory and
 * builds tab data from it, but only if no tabs have been published yet. fetchTabs loads categories
 * from IndexApi, writes them back to that cache file and publishes them. If the fetch fails, it
 * falls back to a built-in response, but only when no tabs exist yet. buildTabData orders the
 * tabs, marks the subscription tab, computes gradient stops and picks the entrance index.
 */
package com.velvoto.crucio.feature.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velvoto.crucio.api.IndexApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import unnamed.AppFileDirs
import unnamed.ColorLuminance
import unnamed.FileUtils2
import unnamed.HomeHeaderOpSlotBean
import unnamed.IndexCategoryBean
import unnamed.IndexCategoryResponse
import unnamed.JsonHolder
import java.io.File

class HomeTabViewModel : ViewModel() {

    /**
     * Holds the tabs in display order and the position of the tab to show first, which is 0 when
     * the entrance category cannot be found.
     */
    data class HomeTabData(
        val list: List<IndexCategoryBean>,
        val entranceIndex: Int,
    )

    private val _tabsState = MutableStateFlow<HomeTabData?>(null)
    val tabsState: StateFlow<HomeTabData?> = _tabsState.asStateFlow()

    private val _opSlotState = MutableStateFlow<List<HomeHeaderOpSlotBean>?>(null)
    val opSlotState: StateFlow<List<HomeHeaderOpSlotBean>?> = _opSlotState.asStateFlow()

    var entranceCategory: IndexCategoryBean? = null

    init {
        viewModelScope.launch {
            val cached = withContext(Dispatchers.IO) {
                runCatching {
                    val cacheJson = FileUtils2.readFileToString(File(AppFileDirs.InternalFile.ApiDir.getApiDir(), "home_tab_list_v7"))
                    if (cacheJson != null) {
                        val response = JsonHolder.json.decodeFromString<IndexCategoryResponse>(cacheJson)
                        buildTabData(response)
                    } else null
                }.getOrNull()
            }
            if (cached != null) {
                // compareAndSet keeps tabs that fetchTabs published before the cache read finished
                // from being replaced by the older cached tabs.
                _tabsState.compareAndSet(null, cached)
            }
        }
    }

    private fun buildTabData(response: IndexCategoryResponse): HomeTabData {
        val entranceUuid = response.entranceCategoryUuid
        val categoryMap = response.categories.associateBy { it.uuid }
        val subscriptionUuid = response.subscriptionCategoryUuid ?: ""

        // Tabs follow the order of the uuid page; unknown uuids are skipped
        val list: List<IndexCategoryBean> = response.categoryPage.list.mapNotNull { uuid ->
            categoryMap[uuid]?.also { category ->
                if (category.uuid == subscriptionUuid) {
                    // This sets the flag on the bean object itself, so the same object inside
                    // response.categories changes too.
                    category.checked = true
                }
                val colorMap = category.gradientBgColor
                if (colorMap.isNotEmpty()) {
                    // Keys are stop percentages, turned into gradient positions in [0, 1]
                    val stops = colorMap.keys.toSortedSet()
                    // For example, keys 0, 50 and 120 give positions 0.0, 0.5 and 1.0, because 120
                    // is clamped to 1.
                    val positions = stops.map { (it / 100f).coerceIn(0f, 1f) }.toFloatArray()
                    // The colors match the positions index by index, because both are mapped from
                    // the same sorted stops.
                    val colors = stops.map { ColorLuminance.parseColor(colorMap[it]) }.toIntArray()
                    category.pair = Pair(colors, positions)
                }
            }
        }
        val entranceIndex: Int
        if (entranceUuid.isNullOrEmpty()) {
            entranceIndex = 0
        } else {
            // If the entrance uuid is not in the page list, indexOfFirst returns -1 and the first
            // tab is used.
            val index = list.indexOfFirst { it.uuid == entranceUuid }
            entranceIndex = if (index >= 0) index else 0
        }

        return HomeTabData(list = list, entranceIndex = entranceIndex)
    }

    fun fetchTabs() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val response = runCatching {
                    // single() throws if the flow emits no value or more than one; runCatching
                    // turns that, and any request error, into a null response.
                    IndexApi.fetchCategories().single()
                }.onFailure { it.printStackTrace() }.getOrNull()

                if (response != null) {
                    // A failed cache write is ignored, and the fresh response is still published.
                    runCatching {
                        val json = JsonHolder.json.encodeToString<IndexCategoryResponse>(response)
                        val file = File(AppFileDirs.InternalFile.ApiDir.getApiDir(), "home_tab_list_v7")
                        FileUtils2.writeStringAtomically(file, json)
                    }
                    _tabsState.value = buildTabData(response)
                } else {
                    // The fallback applies only when neither the cache nor an earlier fetch
                    // produced tabs; otherwise the current tabs stay.
                    if (_tabsState.value == null) {
                        // Built-in tabs when neither the network nor the cache gave any
                        val default = JsonHolder.json.decodeFromString<IndexCategoryResponse>(
                            "{\"categories\":[{\"name\":\"\u65e5\u66f4\",\"uuid\":\"xx64iz\"},{\"name\":\"\u63a8\u8350\",\"uuid\":\"b9938s\"},{\"name\":\"\u8ffd\u756a\",\"uuid\":\"19dvepk\"},{\"name\":\"\u77ed\u7bc7\",\"uuid\":\"1iywcqw\"}],\"category_uuids\":{\"cursor\":\"\",\"hasmore\":false,\"list\":[\"19dvepk\",\"b9938s\",\"xx64iz\",\"1iywcqw\"]},\"entrance_category_uuid\":\"b9938s\",\"subscription_category_uuid\":\"19dvepk\"}"
                        )
                        _tabsState.value = buildTabData(default)
                    }
                }
            }
        }
    }

    fun fetchOpSlots() {
        viewModelScope.launch {
            // flowOn runs the request on IO, and catch logs an error and ends the flow, so the
            // previous slot list is kept.
            IndexApi.fetchOpSlots()
                .flowOn(Dispatchers.IO)
                .catch { it.printStackTrace() }
                .collect { response ->
                    _opSlotState.value = response.headerOpSlotList
                }
        }
    }

    companion object {
        private const val cacheVersion = 0
    }
}
