/*
 * Binds each FollowTagModel to a row that shows the tag name and its formatted subscriber count,
 * and opens the tag when the row is tapped. Rows are diffed by tag uuid, and holders come from
 * FollowTagPageViewHolder.create.
 */
package com.velvoto.crucio.feature.profile.relation.tag.adapter

import android.view.ViewGroup
import app.lanravel.skypaging.DataClassDiffCallback
import app.lanravel.skypaging.SkyPagingAdapter
import unnamed.ContextLauncher
import unnamed.FollowTagModel
import unnamed.NumberFormatter

class FollowTagPageAdapter :
    SkyPagingAdapter<FollowTagModel, FollowTagPageViewHolder>(DataClassDiffCallback<FollowTagModel> { it.tag.uuid }),
    ContextLauncher {
    override fun bindItem(model: FollowTagModel, holder: FollowTagPageViewHolder, position: Int) {
        holder.binding.apply {
            textView.setTagName(model.tag.name)
            // The Int count is widened to Long for the formatter.
            countView.text = NumberFormatter.chineseCount(model.subscribeCount.toLong())
        }

        // The listener is set on every bind, so a recycled holder opens the tag of the model it
        // now shows.
        holder.itemView.setOnClickListener {
            // The tag page is opened by the tag's name.
            ContextLauncher.launch(it.context, model.tag.name, false)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FollowTagPageViewHolder {
        return FollowTagPageViewHolder.create(parent)
    }

    companion object {
        const val defaultViewType = 0
    }
}
