/*
 * Holds the views of a recommendation session header. create inflates the header layout without
 * attaching it to the parent, because the RecyclerView attaches item views itself, and then binds
 * the inflated view.
 */
package com.velvoto.crucio.feature.moment.publish.ai.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemMomentEditorRecommendSessionBinding

/**
 * 推荐分组标题item
 */
class MomentEditorAiRecommendSessionViewHolder(
    val binding: ItemMomentEditorRecommendSessionBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup): MomentEditorAiRecommendSessionViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_moment_editor_recommend_session, parent, false)
            return MomentEditorAiRecommendSessionViewHolder(ItemMomentEditorRecommendSessionBinding.bind(view))
        }
    }
}
