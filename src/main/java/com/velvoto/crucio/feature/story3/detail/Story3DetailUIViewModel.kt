/*
 * Holds detail-page UI state shared through the activity: expansion, loading, the selected tab and
 * a one-shot pending tab request. Expansion and loading are exposed read-only, while pendingTab
 * and selectedTabFlow are mutable flows the fragment writes.
 */
package com.velvoto.crucio.feature.story3.detail

import androidx.lifecycle.ViewModel
import com.velvoto.crucio.feature.story.domain.StoryDetailTab
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class Story3DetailUIViewModel : ViewModel() {
    private val expandedFlow = MutableStateFlow(false)
    val expandedState = expandedFlow.asStateFlow()
    /**
     * Latches to true on the first user-driven expand; nothing here resets it.
     */
    var userExpanded = false
        private set
    val pendingTab = MutableStateFlow<StoryDetailTab?>(null)
    val loadingFlow = MutableStateFlow(false)
    val loading = loadingFlow.asStateFlow()
    val selectedTabFlow = MutableStateFlow<StoryDetailTab?>(null)
    val selectedTab = selectedTabFlow.asStateFlow()

    fun setExpanded(enable: Boolean, byUser: Boolean) {
        if (enable && byUser) {
            userExpanded = true
        }
        expandedFlow.value = enable
    }
}
