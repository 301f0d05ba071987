/*
 * Caches a cooperation row's avatar widget, name label and badge layout from the item view once,
 * plus an avatar pixel size from a dimension resource.
 */
package com.velvoto.crucio.ui.ugc.storypublish.holder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.view.widget.AvatarWidgetView
import com.velvoto.crucio.view.widget.badgelayout.BadgesLayout
import li.etc.skycommons.view.ViewUtil

/**
 * Any layout given to this holder must contain all three ids, or the non-null properties fail at
 * construction.
 */
open class BaseCooperationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val avatarWidgetView: AvatarWidgetView = itemView.findViewById(R.id.avatar_widget_view)
    private val nameView: TextView = itemView.findViewById(R.id.name_view)
    private val badgeListView: BadgesLayout = itemView.findViewById(R.id.badge_list_view)
    private val avatarSize: Int = ViewUtil.getDimensionPixelSize(itemView.context, R.dimen.user_avatar_widget_size_72)
}
