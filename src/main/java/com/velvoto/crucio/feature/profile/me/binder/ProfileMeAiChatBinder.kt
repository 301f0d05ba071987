/*
 * Shows the user's AI chats in the shared horizontal row. bindData hands the list and this row's
 * title to updateHorizontalList, which hides, titles, fills and scrolls the row. A chat tap passes
 * the chat to onAiChatClick, and a tap on the row's root calls onClickMore.
 */
package com.velvoto.crucio.feature.profile.me.binder

import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.data.ai_chat.internal.AiChatResponse
import com.velvoto.crucio.feature.profile.me.adapter.ProfileMeAiChatAdapter
import unnamed.AiChatCallback

class ProfileMeAiChatBinder(val aiChatCallback: AiChatCallback) : ProfileMeBaseHorizontalListBinder<AiChatResponse>() {
    val aiChatAdapter = ProfileMeAiChatAdapter { aiChatCallback.onAiChatClick(it) }
    override fun getListAdapter() = aiChatAdapter
    /**
     * Changed means the ordered chat uuids differ, so even a reorder, e.g. [a, b] to [b, a],
     * scrolls the row back to the start.
     */
    override fun isContentChanged(oldList: MutableList<*>, newList: MutableList<*>): Boolean {
        val oldIds = oldList.joinToString { (it as AiChatResponse).chatInfo.uuid }
        val newIds = newList.joinToString { (it as AiChatResponse).chatInfo.uuid }
        return oldIds != newIds
    }

    override fun onBound() {
        super.onBound()
        binding?.root?.setOnClickListener { aiChatCallback.onClickMore() }
    }

    /** The row of the user's AI chats; null or empty hides it. */
    fun bindData(list: List<AiChatResponse>?) {
        updateHorizontalList(this, App.getContext().getString(R.string.self_card_ai_chat), list?.toMutableList())
    }
}
