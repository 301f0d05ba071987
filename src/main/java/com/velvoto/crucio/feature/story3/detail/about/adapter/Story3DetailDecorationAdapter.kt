/*
 * Shows decoration items in a RecyclerView, giving each one of three card layouts or an
 * unsupported placeholder. getItemViewType maps an item to a layout resource id, and
 * onCreateViewHolder inflates the binding for that same id. onBindViewHolder then checks the
 * holder's class to fill in the name and image, and for the two widget kinds it also sets card
 * colors based on dark mode. Every bound row, unsupported ones included, passes taps to the
 * constructor callback with its item. List updates are diffed by DataClassDiffCallback with
 * ItemIdentifier(0).
 */
package com.velvoto.crucio.feature.story3.detail.about.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.lanravel.skypaging.DataClassDiffCallback
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.ItemStory3DetailDecorationAppThemeBinding
import com.velvoto.crucio.databinding.ItemStory3DetailDecorationAvatarWidgetBinding
import com.velvoto.crucio.databinding.ItemStory3DetailDecorationInfoCardWidgetBinding
import com.velvoto.crucio.feature.story3.detail.about.viewholder.Story3DetailAppThemeViewHolder
import com.velvoto.crucio.feature.story3.detail.about.viewholder.Story3DetailAvatarWidgetViewHolder
import com.velvoto.crucio.feature.story3.detail.about.viewholder.Story3DetailInfoCardWidgetViewHolder
import com.velvoto.crucio.ui.recyclerview.holder.UnsupportedViewHolder
import com.velvoto.theme.R as ThemeR
import unnamed.DecorationItemBean
import unnamed.DimenUtils
import unnamed.ItemIdentifier

class Story3DetailDecorationAdapter(
    private val itemClickListener: (DecorationItemBean) -> Unit
) : ListAdapter<DecorationItemBean, RecyclerView.ViewHolder>(DataClassDiffCallback(ItemIdentifier(0))) {

    /**
     * Layout resource ids double as view type ids, so onCreateViewHolder can switch on the same
     * values. isAppTheme is tested first, so an app-theme item whose type is "avatar_widget" still
     * gets the app-theme layout. Any other type string, including an unknown one, falls through to
     * item_unsupported.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when {
            item.isAppTheme -> R.layout.item_story3_detail_decoration_app_theme
            item.type == "avatar_widget" -> R.layout.item_story3_detail_decoration_avatar_widget
            item.type == "info_card_widget" -> R.layout.item_story3_detail_decoration_info_card_widget
            else -> R.layout.item_unsupported
        }
    }

    /**
     * Branches on the holder's class rather than on the view type. An UnsupportedViewHolder
     * matches no branch, so it gets only the click listener at the end.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)

        if (holder is Story3DetailAppThemeViewHolder) {
            holder.binding.apply {
                // Each kind loads its image differently: app themes pass a URL from buildUrlOn at
                // the holder's size, avatar widgets use loadSizedImage and info cards use
                // loadAvatar.
                imageView.setImageURI(ApiUrl.Image.buildUrlOn(item.imageUuid, holder.size))
                nameView.text = item.name
            }
        } else if (holder is Story3DetailAvatarWidgetViewHolder) {
            holder.binding.apply {
                nameView.text = item.name
                ApiUrl.Image.loadSizedImage(imageView, item.imageUuid, holder.size)

                // The first color depends on the mode: fade_black_5_daynight in dark mode,
                // transparent in light mode. The second argument is null, and the third is
                // fade_black_5_daynight in both modes.
                rootView.setCardColors(
                    if (DimenUtils.isDarkMode(root.context.resources)) {
                        ThemeR.color.fade_black_5_daynight
                    } else {
                        android.R.color.transparent
                    },
                    null,
                    ThemeR.color.fade_black_5_daynight
                )
            }
        } else if (holder is Story3DetailInfoCardWidgetViewHolder) {
            holder.binding.apply {
                nameView.text = item.name
                ApiUrl.Image.loadAvatar(imageView, item.imageUuid, holder.size)

                // Same color choice as the avatar widget branch, so both widget kinds look alike
                // apart from how the image loads.
                rootView.setCardColors(
                    if (DimenUtils.isDarkMode(root.context.resources)) {
                        ThemeR.color.fade_black_5_daynight
                    } else {
                        android.R.color.transparent
                    },
                    null,
                    ThemeR.color.fade_black_5_daynight
                )
            }
        }

        // The listener is replaced on every bind so a recycled view reports its current item, not
        // the one it first showed.
        holder.itemView.setOnClickListener {
            itemClickListener(item)
        }
    }

    /**
     * viewType is always one of the values from getItemViewType; anything not matched here gets
     * UnsupportedViewHolder.create.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_story3_detail_decoration_app_theme -> {
                val binding = ItemStory3DetailDecorationAppThemeBinding.inflate(LayoutInflater.from(parent.context), parent)
                Story3DetailAppThemeViewHolder(binding)
            }
            R.layout.item_story3_detail_decoration_avatar_widget -> {
                val binding = ItemStory3DetailDecorationAvatarWidgetBinding.inflate(LayoutInflater.from(parent.context), parent)
                Story3DetailAvatarWidgetViewHolder(binding)
            }
            R.layout.item_story3_detail_decoration_info_card_widget -> {
                val binding = ItemStory3DetailDecorationInfoCardWidgetBinding.inflate(LayoutInflater.from(parent.context), parent)
                Story3DetailInfoCardWidgetViewHolder(binding)
            }
            else -> UnsupportedViewHolder.create(parent)
        }
    }
}
