/*
 * Drives a paged staggered-grid list with two kinds of items, banner rows and character cards, on
 * top of SkyPagingAdapter. Each item's layout resource id doubles as its view type, so
 * getItemViewType and onCreateViewHolder must use the same ids. bindItem binds only when the
 * holder and item kinds match. The shared trackData builder is passed to every character bind and
 * gets a fresh session uuid after each refresh, so cards bound later report the new session.
 */
package com.velvoto.crucio.feature.ai.home.page.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.lanravel.skypaging.DataClassDiffCallback
import app.lanravel.skypaging.SkyPagingAdapter
import com.velvoto.crucio.R
import com.velvoto.crucio.tools.track.SessionProvider
import com.velvoto.crucio.ui.recyclerview.holder.UnsupportedViewHolder
import unnamed.DimenUtils
import unnamed.ListItem
import unnamed.ParamsBuilder

class AiCharacterIndexAdapter(private val trackData: ParamsBuilder) : SkyPagingAdapter<ListItem, RecyclerView.ViewHolder>(
    diffCallback = DataClassDiffCallback(ListItem::text)
) {
    /**
     * Created on the first finished refresh rather than when the adapter is built.
     */
    private val sessionProvider = lazy { SessionProvider() }

    override fun onRefreshFinished() {
        trackData.putSessionUuid(sessionProvider.value.newSession())
    }

    /**
     * Layout ids serve as view types and are mapped back to holders in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is ListItem.Banners -> R.layout.item_ai_character_index_banner
            is ListItem.Character -> R.layout.item_ai_character_index_character
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_ai_character_index_banner -> {
                AiCharacterIndexBannerViewHolder.create(parent)
            }

            R.layout.item_ai_character_index_character -> {
                AiCharacterIndexCharacterViewHolder.create(parent)
            }

            else -> {
                // Any id not listed above gets a holder that bindItem leaves unbound.
                UnsupportedViewHolder.create(parent)
            }
        }
    }

    override fun bindItem(item: ListItem, holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AiCharacterIndexBannerViewHolder) {
            if (item is ListItem.Banners) {
                holder.bind(item)
            }
        } else if (holder is AiCharacterIndexCharacterViewHolder) {
            if (item is ListItem.Character) {
                holder.bind(item, trackData)
            }
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        val lp = holder.itemView.layoutParams
        // Banner rows span every grid column and take -10 dp side margins, so they reach 10 dp
        // further out on each side than the cards. Other layout managers skip this.
        if (lp is StaggeredGridLayoutManager.LayoutParams) {
            if (holder is AiCharacterIndexBannerViewHolder) {
                lp.isFullSpan = true
                lp.leftMargin = DimenUtils.dp(-10)
                lp.rightMargin = DimenUtils.dp(-10)
            }
        }
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
