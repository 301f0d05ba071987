/*
 * Binds each UserBean to a row with its avatar, a name built by SpannableTextBuilder, an optional
 * description, badges, and a click that passes the bean to the caller's callback. Items are diffed
 * by uuid, so two beans with the same uuid are treated as the same row. bindItem casts every
 * holder to ShareRecommendUserViewHolder, which holds only because onCreateViewHolder always
 * creates that type.
 */
package com.velvoto.crucio.feature.share.message.search.recommend.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.lanravel.skypaging.DataClassDiffCallback
import app.lanravel.skypaging.SkyPagingAdapter
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemShareRecommendPageBinding
import unnamed.SpannableTextBuilder
import unnamed.UserBean

class ShareRecommendUserAdapter(val onItemClick: (UserBean) -> Unit) :
    SkyPagingAdapter<UserBean, RecyclerView.ViewHolder>(DataClassDiffCallback { it.uuid }) {
    companion object {
        const val DEFAULT_VIEW_TYPE = 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemShareRecommendPageBinding.inflate(LayoutInflater.from(parent.context), parent)
        return ShareRecommendUserViewHolder(binding)
    }

    override fun bindItem(ele: UserBean, holder: RecyclerView.ViewHolder, position: Int) {
        val myHolder = holder as ShareRecommendUserViewHolder
        val binding = myHolder.binding

        binding.avatarWidgetView.setAvatar(myHolder.avatarSize, ele.avatarWidgetUuid, ele.avatarUuid)

        binding.nameView.text = SpannableTextBuilder.buildCommentText(ele)

        // The description shows when either remark or signature is non-empty. If there is a
        // remark, the name is shown through the format string; otherwise the signature is shown.
        // With neither, the view is GONE so it takes no space.
        if (!ele.remark.isNullOrEmpty() || !ele.signature.isNullOrEmpty()) {
            binding.descView.visibility = View.VISIBLE
            binding.descView.text = if (!ele.remark.isNullOrEmpty()) {
                holder.itemView.context.getString(R.string.user_real_name_format, ele.name)
            } else {
                ele.signature
            }
        } else {
            binding.descView.visibility = View.GONE
        }

        binding.badgeListView.setBadgesFromInfo(ele, false)

        // The listener is set again on every bind, so a recycled holder reports the bean bound now
        // and not an earlier one.
        holder.itemView.setOnClickListener {
            onItemClick(ele)
        }
    }
}
