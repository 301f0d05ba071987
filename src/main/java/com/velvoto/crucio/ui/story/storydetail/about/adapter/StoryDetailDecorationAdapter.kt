/*
 * Shows decoration items in a horizontal list, where each item's flags choose one of three
 * holders: app theme, avatar widget or info card widget. getItemViewType maps the flags to a view
 * type, onCreateViewHolder builds the matching holder, and onBindViewHolder casts back to it, so
 * the three when blocks must stay in step. A tap on any row hands its whole item to clickListener.
 */
package com.velvoto.crucio.ui.story.storydetail.about.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.recycler.holder.UnsupportedViewHolder
import com.velvoto.crucio.ui.story.storydetail.about.viewholder.StoryDetailAppThemeViewHolder
import com.velvoto.crucio.ui.story.storydetail.about.viewholder.StoryDetailAvatarWidgetViewHolder
import com.velvoto.crucio.ui.story.storydetail.about.viewholder.StoryDetailInfoCardWidgetViewHolder
import unnamed.DecorationItemBean as DecorationItem

class StoryDetailDecorationAdapter(
    private val clickListener: (DecorationItem) -> Unit
) : BaseStoryDetailAboutHorizontalAdapter<DecorationItem, RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // The app theme holder gets no day/night flag, but the two widget holders do. An unknown
        // type matches no branch and is left unbound.
        when (holder.itemViewType) {
            VIEW_TYPE_APP_THEME -> {
                (holder as StoryDetailAppThemeViewHolder).bind(item)
            }
            VIEW_TYPE_INFO_CARD_WIDGET -> {
                (holder as StoryDetailInfoCardWidgetViewHolder).bind(item, isNightMode())
            }
            VIEW_TYPE_AVATAR_WIDGET -> {
                (holder as StoryDetailAvatarWidgetViewHolder).bind(item, isNightMode())
            }
        }
        // The listener is attached after the type check, so rows in the unsupported holder still
        // report clicks.
        holder.itemView.setOnClickListener(onDecorationClick(item))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_APP_THEME -> {
                StoryDetailAppThemeViewHolder.create(parent)
            }
            VIEW_TYPE_AVATAR_WIDGET -> {
                StoryDetailAvatarWidgetViewHolder.create(parent)
            }
            VIEW_TYPE_INFO_CARD_WIDGET -> {
                StoryDetailInfoCardWidgetViewHolder.create(parent)
            }
            else -> {
                UnsupportedViewHolder.create(parent)
            }
        }
    }

    /**
     * The flags are checked in order and the first true one wins; an item flagged as both avatar
     * and info card widget gets the avatar type.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when {
            item.isAppTheme -> VIEW_TYPE_APP_THEME
            item.isAvatarWidget -> VIEW_TYPE_AVATAR_WIDGET
            item.isInfoCardWidget -> VIEW_TYPE_INFO_CARD_WIDGET
            else -> VIEW_TYPE_UNKNOWN
        }
    }

    private fun onDecorationClick(item: DecorationItem): View.OnClickListener {
        return View.OnClickListener {
            clickListener(item)
        }
    }

    /**
     * Layout resource ids serve as the view type values, so each distinct layout gives a distinct
     * type.
     */
    companion object {
        private const val VIEW_TYPE_UNKNOWN = R.layout.recycler_unsupported
        private const val VIEW_TYPE_APP_THEME = R.layout.item_story_detail_app_theme
        private const val VIEW_TYPE_AVATAR_WIDGET = R.layout.item_story_detail_avatar_widget
        private const val VIEW_TYPE_INFO_CARD_WIDGET = R.layout.item_story_detail_info_card_widget
    }
}
