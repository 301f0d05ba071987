package com.velvoto.crucio.feature.ai_chat.chat_group_members

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velvoto.crucio.feature.ai_chat.chat_group.AiChatGroupDetailViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.stateIn
import unnamed.AiChatGroupDetailState
import unnamed.Selector

/**
 * The mention sheet's entries, built from the group chat's active members ("all" first, then one
 * entry per member; see MentionListCollector).
 */
class AiChatGroupMentionViewModel(detailViewModel: AiChatGroupDetailViewModel) : ViewModel() {
    val selectorFlow: StateFlow<List<Selector>> = MentionFlow(detailViewModel.detailDataFlow.filterNotNull())
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    private class MentionFlow(private val source: Flow<AiChatGroupDetailState>) : Flow<List<Selector>> {
        override suspend fun collect(collector: FlowCollector<List<Selector>>) {
            source.collect(MentionListCollector(collector))
        }
    }

    companion object {}
}
