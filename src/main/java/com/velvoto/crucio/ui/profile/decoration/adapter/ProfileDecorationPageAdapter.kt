/*
 * A paged version of the decoration adapter. It maps the same type strings to the same view-type
 * integers and the same three holders, and it binds them the same way. It builds on
 * PageRecyclerDiffAdapter3 and takes its ConcatAdapter.Config from
 * PageLoaderAdapter.defaultConfig. Any change to the type mapping or holder wiring has to be made
 * in both adapters so they stay the same.
 */
package com.velvoto.crucio.ui.profile.decoration.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.callback.ClickCallbackProvider
import com.velvoto.crucio.recycler.adapter.PageRecyclerDiffAdapter3
import com.velvoto.crucio.recycler.holder.UnsupportedViewHolder
import unnamed.DecorationComposite as UserFlagState
import li.etc.paging.pageloader3.adapter.PageLoaderAdapter

class ProfileDecorationPageAdapter(private var itemWidth: Int) : PageRecyclerDiffAdapter3<UserFlagState, RecyclerView.ViewHolder>() {
    /**
     * Read on each bind, so assigning it after items are shown affects only holders bound later;
     * null makes taps do nothing.
     */
    var callback: ClickCallbackProvider? = null

    /**
     * Returns the shared PageLoaderAdapter.defaultConfig instead of building a config here.
     */
    override fun createConcatConfig(): ConcatAdapter.Config = PageLoaderAdapter.defaultConfig

    override fun getItemViewType(position: Int): Int {
        // Unlisted type strings fall to the fourth integer, and onCreateViewHolder turns that into
        // an UnsupportedViewHolder.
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
        // The fourth integer has no branch here, so an unsupported holder is left unbound.
        when (holder.itemViewType) {
            2131559138 -> (holder as ProfileDecorationAvatarViewHolder).bind(getItem(position), callback)
            2131559139 -> (holder as ProfileDecorationInfoCardViewHolder).bind(getItem(position), callback)
            2131559137 -> (holder as ProfileDecorationAppThemeViewHolder).bind(getItem(position), callback)
        }
    }
}
