/*
 * Pages AI characters into rows that all use one holder type, and reports the character of a
 * tapped row to characterListener.
 */
package com.velvoto.crucio.feature.moment.publish.ai.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView

import com.velvoto.crucio.feature.moment.publish.ai.AiPageCallback
import com.velvoto.crucio.ui.recyclerview.adapter.PageRecyclerAdapter3

import unnamed.AiCharacter

/**
 * AI角色选择适配器（分页）
 */
class MomentEditorAiCharacterAdapter : PageRecyclerAdapter3<AiCharacter, RecyclerView.ViewHolder>() {
    private val config = ConcatAdapter.Config.DEFAULT
    var characterListener: AiPageCallback? = null

    override fun createConcatConfig(): ConcatAdapter.Config {
        return config
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MomentEditorAiCharacterPageViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast holds because onCreateViewHolder only creates this holder type.
        val viewHolder = holder as MomentEditorAiCharacterPageViewHolder
        val aiCharacter = items[position]
        viewHolder.bindData(aiCharacter)

        // The character is captured at bind time, but characterListener is read on each tap, so a
        // listener set after binding still receives clicks.
        holder.itemView.setOnClickListener { _ ->
            characterListener?.invoke(aiCharacter)
        }
    }
}
