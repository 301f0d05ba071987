/*
 * Lists the burn-after-reading policy choices as rows, each with a fixed title and description for
 * its policy type and a checkbox mark. Rows are diffed by their type. Which row is marked is held
 * in each model's selected flag, and the mode setter rewrites it. A row tap only reports the item
 * to onItemClick, so the caller must set mode to move the mark.
 */
package com.velvoto.crucio.feature.ai_chat.chat_common.view

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.lanravel.skypaging.DataClassDiffCallback
import unnamed.AiChatBurnPolicyModel

/**
 * 阅后即焚策略选择 Adapter
 */
class AiChatBurnPolicyAdapter(
    val onItemClick: ((AiChatBurnPolicyModel) -> Unit)? = null
) : ListAdapter<AiChatBurnPolicyModel, AiChatBurnPolicyViewHolder>(
    DataClassDiffCallback(AiChatBurnPolicyModel::type)
) {
    /**
     * The selected burn policy type: setting it re-marks the listed rows so that only the row of
     * that type shows selected.
     */
    var mode: String? = null
        set(value) {
            field = value
            // This re-marks only the list already submitted, so set it after submitList, and null
            // leaves the marks as they are. For example, mode "on_exit" marks that row and clears
            // the "off" and "after_24h" rows.
            if (value != null) submitList(currentList.map { it.copy(selected = it.type == value) })
        }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AiChatBurnPolicyViewHolder {
        return AiChatBurnPolicyViewHolder.create(parent)
    }

    override fun onBindViewHolder(
        holder: AiChatBurnPolicyViewHolder,
        position: Int
    ) {
        val item = getItem(position)
        with(holder.binding) {
            titleView.text = when (item.type) {
                "off" -> "保留完整聊天记录"
                "on_exit" -> "退出后清空聊天记录"
                "after_24h" -> "退出后保留24小时聊天记录"
                else -> ""
            }
            descView.text = when (item.type) {
                "off" -> "随时查阅历史对话"
                "on_exit" -> "仅清除记录，不影响智能体记忆"
                "after_24h" -> "超时自动清除，不影响智能体记忆"
                else -> ""
            }
            checkbox.isSelected = item.selected
            root.setOnClickListener { onItemClick?.invoke(item) }
        }
    }
}
