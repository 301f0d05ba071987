/*
 * Shows a titled group of models as a vertical nested list. Each holder owns its own child adapter
 * and sets it up once in init. bind then updates the title, passes the click callback down and
 * submits the group's models. The child adapter diffs those models against whatever this holder
 * showed before.
 */
package com.velvoto.crucio.feature.ai_chat.setting.chatmodel

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.databinding.ItemAiChatChattingModelGroupBinding
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import unnamed.AiChatChattingModelGroups

class AiChatChattingModelGroupViewHolder(val groupBinding: ItemAiChatChattingModelGroupBinding) : RecyclerView.ViewHolder(groupBinding.root) {

    private val childAdapter = AiChatChattingModeChildAdapter()

    init {
        val recyclerView = groupBinding.recyclerView
        (recyclerView.itemAnimator as? SimpleItemAnimator)?.run {
            // With change animations off, a row whose selection changes redraws in place rather
            // than animating.
            supportsChangeAnimations = false
        }
        recyclerView.layoutManager = LinearLayoutManagerFixed(recyclerView.context, LinearLayoutManager.VERTICAL, false)
        recyclerView.adapter = childAdapter
    }

    fun bind(item: AiChatChattingModelGroups, onItemClick: (String) -> Unit) {
        // A null name shows as blank text.
        groupBinding.nameView.text = item.name.orEmpty()

        // The callback is set before submitList, so rows bound from this list use the callback of
        // the current bind.
        childAdapter.setOnItemClick(onItemClick)
        // A recycled holder keeps its child adapter, so a different group's list is diffed against
        // the previous group's rows.
        childAdapter.submitList(item.models)
    }

    companion object {
        fun create(group: ViewGroup): AiChatChattingModelGroupViewHolder {
            val groupBinding = ItemAiChatChattingModelGroupBinding.inflate(
                LayoutInflater.from(group.context),
                group,
                false
            )
            return AiChatChattingModelGroupViewHolder(groupBinding)
        }
    }
}
