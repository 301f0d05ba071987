/*
 * Shows exactly one card for a Decoration.WidgetDecoration, choosing its layout from model.key and
 * filling it from the model's fields. The layout resource id doubles as the view type, so
 * getItemViewType and onCreateViewHolder must agree on the same three ids, and any other key falls
 * back to the unsupported layout. Callers flip model.selected or model.using through the two
 * setters, each of which rebinds row 0. Taps report the model through listener.
 */
package com.velvoto.crucio.feature.decoration.self.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.ItemSelfDecorationAppThemeDefaultBinding
import com.velvoto.crucio.databinding.ItemSelfDecorationAvatarDefaultBinding
import com.velvoto.crucio.databinding.ItemSelfDecorationInfoCardDefaultBinding
import com.velvoto.crucio.feature.decoration.self.Decoration
import com.velvoto.crucio.ui.recyclerview.holder.UnsupportedViewHolder
import unnamed.DecorationItemBean
import unnamed.IdListConfig

class SelfDecorationDefaultItemAdapter(val model: Decoration.WidgetDecoration) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Read when the tap happens, not at bind time, so it can be set or replaced after the row is
     * bound; it receives the model itself.
     */
    var listener: ((Any?) -> Unit)? = null

    /**
     * Toggles model.selected, which drives decorationView's visibility; notifyItemChanged(0)
     * triggers the rebind that applies it, since row 0 is the only row.
     */
    fun setBadgeVisible(visible: Boolean) {
        model.selected = visible
        notifyItemChanged(0)
    }

    /** Shows or clears the selection stroke of the one card (the stroke follows model.using). */
    fun setSelected(selected: Boolean) {
        model.using = selected
        notifyItemChanged(0)
    }

    /**
     * Every position gets the same id because there is one row; key "avatar_widget", for example,
     * yields R.layout.item_self_decoration_avatar_default, which onCreateViewHolder maps to
     * SelfDecorationAvatarDefaultViewHolder and the bind casts back.
     */
    override fun getItemViewType(position: Int): Int {
        return when (model.key) {
            "app_theme" -> R.layout.item_self_decoration_app_theme_default
            "avatar_widget" -> R.layout.item_self_decoration_avatar_default
            "info_card_widget" -> R.layout.item_self_decoration_info_card_default
            else -> R.layout.item_unsupported
        }
    }

    override fun getItemCount() = 1

    /**
     * Left empty: all drawing happens in the payload overload below, whose super call lands here.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)

        // Each cast relies on onCreateViewHolder having built the matching holder type for the
        // same id; the unsupported layout has no branch and only gets the click listener.
        when (holder.itemViewType) {
            R.layout.item_self_decoration_info_card_default -> {
                val binding = (holder as SelfDecorationInfoCardDefaultViewHolder).binding
                binding.timeView.text = model.defaultTitle
                binding.storyNameView.text = model.emptyHint

                // The badge follows model.selected and the stroke follows model.using; both are
                // set on every bind, so a rebind after either setter shows the new value.
                binding.decorationView.isVisible = model.selected
                binding.rootView.setCardColors(colorRes = R.color.decoration_store_surface_color, strokeColorRes = if (model.using) com.velvoto.theme.R.color.accent1_daynight else android.R.color.transparent)
            }
            R.layout.item_self_decoration_avatar_default -> {
                val binding = (holder as SelfDecorationAvatarDefaultViewHolder).binding
                binding.timeView.text = model.defaultTitle
                binding.storyNameView.text = model.emptyHint

                binding.decorationView.isVisible = model.selected
                binding.rootView.setCardColors(colorRes = R.color.decoration_store_surface_color, strokeColorRes = if (model.using) com.velvoto.theme.R.color.accent1_daynight else android.R.color.transparent)
            }
            R.layout.item_self_decoration_app_theme_default -> {
                val viewHolder = holder as SelfDecorationAppThemeDefaultViewHolder
                val binding = viewHolder.binding
                binding.timeView.text = model.defaultTitle
                binding.storyNameView.text = model.emptyHint
                // The image id comes from IdListConfig's loaded value rather than the model, and
                // the holder's fixed itemWidth goes into the URL.
                binding.imageView.setImageURI(ApiUrl.Image.buildUrlOn((IdListConfig.lazyConfig.value as DecorationItemBean).imageUuid, viewHolder.itemWidth))

                binding.decorationView.isVisible = model.selected
                binding.rootView.setCardColors(colorRes = R.color.decoration_store_surface_color, strokeColorRes = if (model.using) com.velvoto.theme.R.color.accent1_daynight else android.R.color.transparent)
            }
        }

        // Set on every bind, including the unsupported row.
        holder.itemView.setOnClickListener { listener?.invoke(model) }
    }

    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_self_decoration_info_card_default -> {
                SelfDecorationInfoCardDefaultViewHolder(ItemSelfDecorationInfoCardDefaultBinding.inflate(LayoutInflater.from(group.context), group, false))
            }
            R.layout.item_self_decoration_avatar_default -> {
                SelfDecorationAvatarDefaultViewHolder(ItemSelfDecorationAvatarDefaultBinding.inflate(LayoutInflater.from(group.context), group, false))
            }
            R.layout.item_self_decoration_app_theme_default -> {
                SelfDecorationAppThemeDefaultViewHolder(ItemSelfDecorationAppThemeDefaultBinding.inflate(LayoutInflater.from(group.context), group, false))
            }
            else -> {
                UnsupportedViewHolder.create(group)
            }
        }
    }
}
