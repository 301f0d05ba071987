/*
 * Maps each decoration item's type string to a view-type integer, creates one of three holders for
 * that integer, and binds the item to it with the adapter's click callback. getItemViewType,
 * onCreateViewHolder and onBindViewHolder must use the same three integers, because a type missing
 * from one of them would create or cast the wrong holder.
 */
package com.velvoto.crucio.ui.profile.decoration.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.callback.ClickCallbackProvider
import com.velvoto.crucio.recycler.holder.UnsupportedViewHolder
import unnamed.DecorationComposite as UserFlagState
import li.etc.paging.common.SimpleDiffAdapter

class ProfileDecorationAdapter(private var itemWidth: Int) : SimpleDiffAdapter<UserFlagState, RecyclerView.ViewHolder>() {
    /**
     * Passed to each holder at bind time, so a value assigned later reaches only holders bound
     * after that; while it is null, taps do nothing.
     */
    var callback: ClickCallbackProvider? = null

    override fun getItemViewType(position: Int): Int {
        // Any string other than the three listed falls to the fourth integer, which gets an
        // UnsupportedViewHolder.
        return when (getItem(position).decorationItem.type) {
            "avatar_widget" -> 2131559138
            "info_card_widget" -> 2131559139
            "app_theme" -> 2131559137
            else -> 2131559272
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            2131559138 -> ProfileDecorationAvatarViewHolder.create(parent, itemWidth)
            2131559139 -> ProfileDecorationInfoCardViewHolder.create(parent, itemWidth)
            2131559137 -> ProfileDecorationAppThemeViewHolder.create(parent, itemWidth)
            else -> UnsupportedViewHolder.create(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The fourth integer has no branch, so unsupported holders are created but never bound.
        when (holder.itemViewType) {
            2131559138 -> (holder as ProfileDecorationAvatarViewHolder).bind(getItem(position), callback)
            2131559139 -> (holder as ProfileDecorationInfoCardViewHolder).bind(getItem(position), callback)
            2131559137 -> (holder as ProfileDecorationAppThemeViewHolder).bind(getItem(position), callback)
        }
    }
}
