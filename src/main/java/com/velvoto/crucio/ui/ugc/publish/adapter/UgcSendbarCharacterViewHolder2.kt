/*
 * Renders one character entry in a horizontal picker, in either a compact or a regular size chosen
 * once per holder. The size flag fixes the item width, avatar size and vertical padding in the
 * constructor, and the init block writes them into the inflated views' layout params. bind sets
 * the avatar and name and then calls updateSelectedState, which recolours the mask and name from
 * the entry's role and whether it is selected. updateSelectedState is public so that selection can
 * be refreshed without reloading the avatar image.
 */
package com.velvoto.crucio.ui.ugc.publish.adapter

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.image.ImageUrlBuilder
import unnamed.DimenUtils
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemUgcSendbarCharacterBinding
import density.DensityUtils
import com.velvoto.crucio.tools.media.setImageResourceId
import li.etc.skywidget.button.SkyStateImageView
import unnamed.UgcCharacterBean as CharacterInfo

class UgcSendbarCharacterViewHolder2(val binding: ItemUgcSendbarCharacterBinding, val miniStyle: Boolean) : RecyclerView.ViewHolder(binding.root) {
    companion object Factory {
        /**
         * Inflating with the parent and attachToRoot false gives the root layout params from the
         * parent without attaching it, which the init block relies on.
         */
        fun create(parent: ViewGroup, miniStyle: Boolean): UgcSendbarCharacterViewHolder2 {
            return UgcSendbarCharacterViewHolder2(ItemUgcSendbarCharacterBinding.inflate(LayoutInflater.from(parent.context), parent, false), miniStyle)
        }
    }

    /**
     * Compact holders use the size_32 dimension and regular ones use size_28; bind also uses this
     * size when it builds the avatar URL.
     */
    private val avatarSize = DimenUtils.getDimenPixelSize(itemView.context, if (miniStyle) R.dimen.size_32 else R.dimen.size_28)
    private val itemWidth = DensityUtils.dp(if (miniStyle) 54 else 60)

    /**
     * Compact items get 3dp top and 0dp bottom padding, while regular items get 10dp on both; left
     * and right padding are kept as inflated.
     */
    private val paddingTop = if (miniStyle) DensityUtils.dp(3) else DensityUtils.dp(10)
    private val paddingBottom = if (miniStyle) DensityUtils.dp(0) else DensityUtils.dp(10)

    init {
        with(binding.root) {
            val params = layoutParams
            // Params are changed in place and then reassigned, so the view picks up the new width.
            if (params != null) {
                params.width = itemWidth
                layoutParams = params
            } else {
                throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")
            }

            setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
        }

        with(binding.avatarLayout) {
            val params = layoutParams
            if (params != null) {
                params.width = avatarSize
                params.height = avatarSize
                layoutParams = params
            } else {
                throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")
            }
        }
    }

    fun bind(ugcCharacterBean: CharacterInfo, isSelected: Boolean) {
        // Role 0 is shown as an add entry with a fixed drawable and string, and the bean's avatar
        // and name are ignored.
        if (ugcCharacterBean.role == 0) {
            binding.avatarView.setImageResourceId(R.drawable.item_publish_character_detail_add)
            binding.nameView.text = App.getContext().getString(R.string.contract_role_shell)
        } else {
            // Requests an avatar image at avatarSize, so a compact and a regular holder ask for
            // different image sizes.
            binding.avatarView.setImageURI(ImageUrlBuilder.buildAvatarUrl(ugcCharacterBean.avatarUuid, avatarSize))
            binding.nameView.text = ugcCharacterBean.name
        }

        updateSelectedState(ugcCharacterBean, isSelected)
    }

    fun updateSelectedState(ugcCharacterBean: CharacterInfo, isSelected: Boolean) {
        val backgroundColorRes: Int
        val textColorRes: Int

        // Unselected items keep a transparent fill and the default text color
        when (ugcCharacterBean.role) {
            1 -> {
                backgroundColorRes = if (isSelected) R.color.color_fffed7_selected else android.R.color.transparent
                textColorRes = if (isSelected) R.color.color_fffed7_selected else R.color.color_000000_40
            }
            0 -> {
                backgroundColorRes = if (isSelected) R.color.color_6f67ff_selected else android.R.color.transparent
                textColorRes = if (isSelected) R.color.color_6f67ff_selected else R.color.color_000000_40
            }
            else -> {
                backgroundColorRes = if (isSelected) R.color.color_ffffff_selected else android.R.color.transparent
                textColorRes = if (isSelected) R.color.color_ffffff_selected else R.color.color_000000_40
            }
        }

        binding.maskView.changeColor(backgroundColor = backgroundColorRes)

        with(binding.nameView) {
            setTextColor(ContextCompat.getColor(context, textColorRes))
            typeface = Typeface.defaultFromStyle(if (isSelected) Typeface.BOLD else Typeface.NORMAL)
        }

        // This runs on every selection update, so a recycled holder always has a background that
        // matches its size style.
        if (miniStyle) {
            binding.root.setBackgroundResource(R.drawable.item_publish_character_detail_mini_background)
        } else {
            binding.root.background = null
        }

        // Marks the root as selected so that state-dependent drawables on it can react.
        binding.root.isSelected = isSelected
    }

}
