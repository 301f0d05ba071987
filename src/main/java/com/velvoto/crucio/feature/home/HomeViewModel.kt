package com.velvoto.crucio.feature.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import unnamed.JsonHolder
import unnamed.MmkvStore

/**
 * The search hints are read once, when the view model is built. A missing or empty stored value
 * falls back to the single default hint.
 */
class HomeViewModel: ViewModel() {
    var currentPosition = 0

    /** One row view pool shared by the home's index lists (Index2CategoryLambda hands it to their adapters). */
    @JvmField
    val viewPool: Lazy<unnamed.RecycledViewPoolCache> = lazy { unnamed.RecycledViewPoolCache() }

    val lazyDefault by lazy { HomePagerAdapter2(R.string.discovery_title) }

    // 首页接受deeplink的事件
    val deeplinkEvents = MutableSharedFlow<Unit>()

    // 首页接受deeplink.path的事件
    val deeplinkPathEvents = MutableSharedFlow<Unit>()

    // 触发动态编辑的事件
    val momentEditorEvents = MutableSharedFlow<Unit>()

    /** Extra bottom padding the navigation bar adds over its own height (set by ui HomeFragment's insets, read by the tabs). */
    val bottomPadding = MutableLiveData<Int>()

    // 搜索提示词
    val searchHints: List<String> =
        MmkvStore.getPreferenceString("top_hint_json_content", null)
            ?.takeIf { it.isNotEmpty() }
            ?.let { JsonHolder.json.decodeFromString<List<String>>(it) }
            ?: listOf(App.getContext().getString(R.string.search_hint))

    fun enterMomentEditor() {
        // The event flows have no replay or buffer, so emit waits for subscribers and is dropped
        // when none are collecting. Launching here keeps callers from suspending.
        viewModelScope.launch {
            momentEditorEvents.emit(Unit)
        }
    }

    fun deeplinkEvent() {
        viewModelScope.launch {
            deeplinkEvents.emit(Unit)
        }
    }

    fun deeplinkPathEvent() {
        viewModelScope.launch {
            deeplinkPathEvents.emit(Unit)
        }
    }
}
