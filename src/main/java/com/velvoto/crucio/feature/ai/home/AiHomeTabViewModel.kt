/*
 * Holds the AI home tab list as a StateFlow, first filled from a JSON cache file and then from the
 * network through fetchTabs. A successful fetch replaces the list and rewrites the cache. A failed
 * fetch installs default tabs only while the list is still empty. The hideInternalMoment constant
 * decides whether the internal moment tab appears.
 */
package com.velvoto.crucio.feature.ai.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velvoto.crucio.api.AiCharacterApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.single
import unnamed.AiIndexCategoryBean
import unnamed.ApiConstantsHolder
import unnamed.AppFileDirs
import unnamed.FileUtils2
import unnamed.JsonHolder
import java.io.File

class AiHomeTabViewModel : ViewModel() {

    private val mutableTabs = MutableStateFlow<List<AiIndexCategoryBean>>(emptyList())
    val tabs = mutableTabs.asStateFlow()

    init {
        // Restore the tab list cached by the last successful fetch
        viewModelScope.launch {
            val list = withContext(Dispatchers.IO) {
                // Any read or parse failure yields null, which leaves the current list unchanged.
                runCatching {
                    val file = File(AppFileDirs.InternalFile.ApiDir.getApiDir(), "ai_home_tab_list")
                    val stringify = FileUtils2.readFileToString(file)
                    var listFromCache = if (stringify.isNullOrEmpty()) {
                        null
                    } else {
                        JsonHolder.json.decodeFromString<List<AiIndexCategoryBean>>(stringify).toMutableList()
                    }

                    // The cache holds the list as it was published, including the internal moment
                    // tab if it was shown then, so the tab is dropped here if the constant now
                    // hides it.
                    if (!listFromCache.isNullOrEmpty() && ApiConstantsHolder.getConstants().hideInternalMoment) {
                        listFromCache.removeAll { it.type == "internal_moment" }
                    }
                    listFromCache
                }.getOrNull()
            }
            if (!list.isNullOrEmpty()) {
                mutableTabs.value = list
            }
        }
    }

    fun fetchTabs() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                runCatching {
                    // single() takes the one value the API flow emits. An empty flow or a second
                    // value throws, which is then treated like a network failure.
                    AiCharacterApi.getIndexCategories().single()
                }.onFailure { it.printStackTrace() }.getOrNull()?.let { newTabs ->
                    val tabs = if (ApiConstantsHolder.getConstants().hideInternalMoment) {
                        newTabs
                    } else {
                        // The internal moment tab is added locally, always in front of the
                        // server's categories.
                        listOf(AiIndexCategoryBean.INTERNAL_MOMENT) + newTabs
                    }
                    mutableTabs.value = tabs
                    // Cache write errors are swallowed, because the new tabs are already
                    // published.
                    runCatching {
                        val stringify = JsonHolder.json.encodeToString(tabs)
                        val file = File(AppFileDirs.InternalFile.ApiDir.getApiDir(), "ai_home_tab_list")
                        FileUtils2.writeStringAtomically(file, stringify)
                    }
                } ?: let {
                    // Fall back to the default tabs when nothing is shown yet
                    if (mutableTabs.value.isEmpty()) {
                        // Defaults apply only when neither the cache nor an earlier fetch supplied
                        // tabs, so a failed refresh keeps the previous list.
                        mutableTabs.value = if (ApiConstantsHolder.getConstants().hideInternalMoment) {
                            listOf(AiIndexCategoryBean.SELECTED, AiIndexCategoryBean.RECOMMEND)
                        } else {
                            listOf(AiIndexCategoryBean.INTERNAL_MOMENT, AiIndexCategoryBean.SELECTED, AiIndexCategoryBean.RECOMMEND)
                        }
                    }
                }
            }
        }
    }
}
