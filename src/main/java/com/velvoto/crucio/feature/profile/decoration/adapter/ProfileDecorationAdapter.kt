/*
 * Shows decoration items in a RecyclerView, choosing one of three holder kinds from each item's
 * type string and falling back to an unsupported placeholder. getItemViewType returns a layout
 * resource id, onCreateViewHolder turns that id into the matching holder, and onBindViewHolder
 * hands the item and the shared callback to it. Each row is set to a fixed width whenever it is
 * attached.
 */
package com.velvoto.crucio.feature.profile.decoration.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.lanravel.skypaging.DataClassDiffCallback
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemProfileDecorationAppThemePageBinding
import com.velvoto.crucio.databinding.ItemProfileDecorationAvatarPageBinding
import com.velvoto.crucio.databinding.ItemProfileDecorationInfoCardPageBinding
import com.velvoto.crucio.ui.recyclerview.holder.UnsupportedViewHolder
import unnamed.DecorationComposite
import unnamed.DimenUtils
import unnamed.ResultCallback
import unnamed.ViewUtils

/**
 * The lambda hands the decoration uuid to the diff callback, which uses it to match items between
 * the old and new lists.
 */
class ProfileDecorationAdapter(private val callback: ResultCallback) :
    ListAdapter<DecorationComposite, RecyclerView.ViewHolder>(
        DataClassDiffCallback { it.decorationItem.uuid }
    ) {

    // 140 dp converted to pixels once per adapter instance and applied to rows in
    // onViewAttachedToWindow.
    private val itemWidth = DimenUtils.dpToPx(140)

    // Layout resource ids double as view types, so onCreateViewHolder can switch on the same
    // constants; any type string not listed maps to the unsupported layout.
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position).decorationItem.type) {
            "avatar_widget" -> R.layout.item_profile_decoration_avatar_page
            "info_card_widget" -> R.layout.item_profile_decoration_info_card_page
            "app_theme" -> R.layout.item_profile_decoration_app_theme_page
            else -> R.layout.item_unsupported
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)

        // Dispatch is by holder class, so an UnsupportedViewHolder matches no branch and is left
        // unbound.
        when (holder) {
            is ProfileDecorationAvatarViewHolder -> holder.bind(item, callback)
            is ProfileDecorationInfoCardViewHolder -> holder.bind(item, callback)
            is ProfileDecorationAppThemeViewHolder -> holder.bind(item, callback)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_profile_decoration_avatar_page -> ProfileDecorationAvatarViewHolder(
                ItemProfileDecorationAvatarPageBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent
                )
            )

            R.layout.item_profile_decoration_info_card_page -> ProfileDecorationInfoCardViewHolder(
                ItemProfileDecorationInfoCardPageBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent
                )
            )

            R.layout.item_profile_decoration_app_theme_page -> ProfileDecorationAppThemeViewHolder(
                ItemProfileDecorationAppThemePageBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent
                )
            )

            else -> UnsupportedViewHolder.create(parent)
        }
    }

    // Width is reapplied on every attach, so recycled rows also get the 140 dp width whatever
    // their layout declares.
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        ViewUtils.setViewWidth(itemWidth, holder.itemView)
    }
}
