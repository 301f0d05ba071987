/*
 * Paged variant of the decoration list, built on PageRecyclerDiffAdapter3 with the default
 * PageLoaderAdapter concat config. It maps each item's type string to a layout id used as view
 * type, creates the matching holder inflated without attaching it to the parent, and binds it with
 * the dialog listener held in callback. Rows are stretched to the parent's width on every bind
 * rather than given a fixed width.
 */
package com.velvoto.crucio.feature.profile.decoration.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemProfileDecorationAppThemePageBinding
import com.velvoto.crucio.databinding.ItemProfileDecorationAvatarPageBinding
import com.velvoto.crucio.databinding.ItemProfileDecorationInfoCardPageBinding
import com.velvoto.crucio.feature.profile.decoration.page.ProfileDecorationPageFragment.DialogListener
import com.velvoto.crucio.ui.recyclerview.adapter.PageRecyclerDiffAdapter3
import com.velvoto.crucio.ui.recyclerview.holder.UnsupportedViewHolder
import li.etc.paging.pageloader3.adapter.PageLoaderAdapter
import unnamed.DecorationComposite
import unnamed.ViewUtils

class ProfileDecorationPageAdapter : PageRecyclerDiffAdapter3<DecorationComposite, RecyclerView.ViewHolder>() {
    /**
     * Read once from PageLoaderAdapter.defaultConfig, so every createConcatConfig call returns
     * this same instance.
     */
    private val config: ConcatAdapter.Config = PageLoaderAdapter.defaultConfig

    override fun createConcatConfig() = config

    /**
     * onCreateViewHolder and onBindViewHolder here switch on these same ids, so a type added here
     * needs a branch in both; unknown types fall to the unsupported layout.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position).decorationItem.type) {
            "avatar_widget" -> R.layout.item_profile_decoration_avatar_page
            "info_card_widget" -> R.layout.item_profile_decoration_info_card_page
            "app_theme" -> R.layout.item_profile_decoration_app_theme_page
            else -> R.layout.item_unsupported
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Done before binding on every call, so a recycled view always fills the parent width.
        ViewUtils.setViewWidth(ViewGroup.LayoutParams.MATCH_PARENT, holder.itemView)

        // Branches on the holder's view type and casts; each cast holds because onCreateViewHolder
        // built that holder for the same id. The unsupported layout has no branch and its holder
        // is never bound.
        when (holder.itemViewType) {
            R.layout.item_profile_decoration_avatar_page -> {
                (holder as ProfileDecorationAvatarViewHolder).bind(getItem(position), callback)
            }

            R.layout.item_profile_decoration_info_card_page -> {
                (holder as ProfileDecorationInfoCardViewHolder).bind(getItem(position), callback)
            }

            R.layout.item_profile_decoration_app_theme_page -> {
                (holder as ProfileDecorationAppThemeViewHolder).bind(getItem(position), callback)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            // attachToParent is false because RecyclerView adds the view itself; passing the
            // parent still lets the row root's layout params be resolved.
            R.layout.item_profile_decoration_avatar_page -> {
                ProfileDecorationAvatarViewHolder(
                    ItemProfileDecorationAvatarPageBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }

            R.layout.item_profile_decoration_info_card_page -> {
                ProfileDecorationInfoCardViewHolder(
                    ItemProfileDecorationInfoCardPageBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }

            R.layout.item_profile_decoration_app_theme_page -> {
                ProfileDecorationAppThemeViewHolder(
                    ItemProfileDecorationAppThemePageBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }

            else -> {
                UnsupportedViewHolder.create(parent)
            }
        }
    }

    /**
     * Null until the owner sets it, and read at bind time, so rows bound earlier keep a null
     * listener while later binds receive the current one.
     */
    var callback: DialogListener? = null
}
