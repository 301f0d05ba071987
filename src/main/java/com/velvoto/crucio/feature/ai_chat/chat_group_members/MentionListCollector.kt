/*
 * Turns each group detail state into mention choices and sends them downstream. The list is All
 * followed by one Member per active character, in order. It is empty when no character is active.
 */
package com.velvoto.crucio.feature.ai_chat.chat_group_members

import kotlinx.coroutines.flow.FlowCollector
import unnamed.AiChatGroupDetailState
import unnamed.Selector

class MentionListCollector(private val collector: FlowCollector<List<Selector>>) : FlowCollector<AiChatGroupDetailState> {
    override suspend fun emit(value: AiChatGroupDetailState) {
        val memberStates = value.chatInfo.activeCharacters

        val mentions = if (memberStates.isEmpty()) {
            emptyList()
        } else {
            buildList {
                add(Selector.All)
                memberStates.forEach {
                    add(Selector.Member(it))
                }
            }
        }

        collector.emit(mentions)
    }
}
