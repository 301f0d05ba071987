/*
 * Feeds a horizontal sendbar RecyclerView with one setting entry and character entries, and
 * reports taps through settingClick or through characterClick with the character uuid.
 * getItemViewType returns a layout id for each item kind. onCreateViewHolder uses that same id to
 * pick the holder, and any other id gets an UnsupportedViewHolder. onBindViewHolder first sizes
 * the recycled cell from the item's mini style. It then draws the setting icon, or the character's
 * avatar, name colour, weight, background and selection from its role and isSelected.
 */
package com.velvoto.crucio.feature.ugc_dialog.writing.sendbar.adapter

import android.graphics.Typeface
import android.util.Size
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import app.lanravel.skypaging.DataClassDiffCallback

import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.ui.recyclerview.holder.UnsupportedViewHolder

import unnamed.DimenUtils
import unnamed.UgcSendbarItem

/**
 * Sendbar 角色列表适配器
 */
class UgcWritingSendbarAdapter(
    val settingClick: () -> Unit,
    val characterClick: (String) -> Unit
) : ListAdapter<UgcSendbarItem, RecyclerView.ViewHolder>(
    // The item's name is its key: every add (setting) entry shares one, characters are matched by
    // uuid only; changes to other fields are left to the content check.
    DataClassDiffCallback<UgcSendbarItem> { it.getName() }
) {
    // Pixel sizes from DimenUtils.dp. A cell is its width wide and its width plus itemSpacing
    // tall.
    companion object {
        val smallItemWidth = DimenUtils.dp(52)
        @JvmField val largeItemWidth = DimenUtils.dp(60)
        val itemSpacing = DimenUtils.dp(20)
    }

    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is UgcSendbarItem.Setting -> {
                R.layout.item_ugc_sendbar_character_add
            }

            is UgcSendbarItem.Item -> {
                R.layout.item_ugc_sendbar_character
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // Holders are recycled between mini and full items, so the size is worked out again on
        // every bind: for example 52dp by 72dp in mini style, and 60dp by 80dp otherwise.
        val currentSize = if (item.isMiniStyle()) {
            Size(smallItemWidth, smallItemWidth + itemSpacing)
        } else {
            Size(largeItemWidth, largeItemWidth + itemSpacing)
        }
        val layoutParams = holder.itemView.layoutParams
        // The layout params are rewritten only when neither dimension already equals the target
        // size.
        if (layoutParams.width != currentSize.width && layoutParams.height != currentSize.height) {
            holder.itemView.updateLayoutParams<ViewGroup.LayoutParams> {
                width = currentSize.width
                height = currentSize.height
            }
        }

        if (holder is UgcWritingSendbarSettingViewHolder) {
            val isSmallMode = item.isMiniStyle()
            // The icon drawable follows the same mini flag as the cell size.
            holder.binding.avatarView.setImageResource(
                if (isSmallMode) {
                    R.drawable.ic_character_manager_20
                } else {
                    R.drawable.ic_character_manager_24
                }
            )
            // The listener is replaced on each bind, so a recycled holder never keeps an older
            // callback.
            holder.itemView.setOnClickListener { settingClick() }
        } else if (holder is UgcWritingSendbarCharacterViewHolder) {
            // The character holder is created only for the Item layout, so the item bound to it is
            // expected to be an Item.
            item as UgcSendbarItem.Item
            // The avatar request uses the cell width minus the holder's horizontalPadding: for
            // example 60dp − 16dp = 44dp in full style, or 36dp in mini style.
            val imageSize = currentSize.width
            val character = item.character
            val isSelected = item.isSelected
            val role = character.role
            val binding = holder.binding

            when (role) {
                0 -> {
                    // 旁白没图片
                    binding.avatarView.setActualImageResource(R.drawable.ic_ugc_editor_sendbar_aside)
                    binding.nameView.text = App.getContext().getString(R.string.ugc_sendbar_aside)
                }

                else -> {
                    // 左右都有头像
                    binding.avatarView.setImageURI(ApiUrl.Image.smallUrl(imageSize - holder.horizontalPadding, character.avatarUuid))
                    binding.nameView.text = character.name
                }
            }

            // A selected entry tints both the mask and the name with its role colour. Unselected
            // entries get a transparent mask and theme_text_60 whatever the role. Roles other than
            // 0 and 1 take the left colour.
            when (role) {
                // 旁白颜色
                0 -> {
                    if (isSelected) {
                        binding.maskView.setColorFilterColors(null, R.color.ugc_character_aside_color)
                        binding.nameView.setTextColor(ContextCompat.getColor(binding.nameView.context, R.color.ugc_character_aside_color))
                    } else {
                        binding.maskView.setColorFilterColors(null, android.R.color.transparent)
                        binding.nameView.setTextColor(ContextCompat.getColor(binding.nameView.context, com.velvoto.theme.R.color.theme_text_60))
                    }
                }
                // 右侧颜色
                1 -> {
                    if (isSelected) {
                        binding.maskView.setColorFilterColors(null, R.color.ugc_character_right_color)
                        binding.nameView.setTextColor(ContextCompat.getColor(binding.nameView.context, R.color.ugc_character_right_color))
                    } else {
                        binding.maskView.setColorFilterColors(null, android.R.color.transparent)
                        binding.nameView.setTextColor(ContextCompat.getColor(binding.nameView.context, com.velvoto.theme.R.color.theme_text_60))
                    }
                }
                // 左侧颜色
                else -> {
                    if (isSelected) {
                        binding.maskView.setColorFilterColors(null, R.color.ugc_character_left_color)
                        binding.nameView.setTextColor(ContextCompat.getColor(binding.nameView.context, R.color.ugc_character_left_color))
                    } else {
                        binding.maskView.setColorFilterColors(null, android.R.color.transparent)
                        binding.nameView.setTextColor(ContextCompat.getColor(binding.nameView.context, com.velvoto.theme.R.color.theme_text_60))
                    }
                }
            }

            // 处理字体
            binding.nameView.typeface = Typeface.create(binding.nameView.typeface, if (isSelected) Typeface.BOLD else Typeface.NORMAL)

            // Both branches set the background explicitly, so a recycled holder never keeps the
            // other style's background.
            if (item.miniStyle) {
                binding.root.setBackgroundResource(R.drawable.bg_ugc_character_item_selector)
            } else {
                // 保证背景透明
                binding.root.background = null
            }
            // Sets the selected state that the selector background drawable reacts to.
            binding.root.isSelected = isSelected

            // The uuid is captured from the item bound now, and the listener is replaced when the
            // holder is rebound.
            holder.itemView.setOnClickListener { characterClick(item.character.uuid) }
        }
    }

    // viewType values are the layout ids from getItemViewType, so these two methods must be
    // changed together.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_ugc_sendbar_character_add -> {
                UgcWritingSendbarSettingViewHolder.create(parent)
            }

            R.layout.item_ugc_sendbar_character -> {
                UgcWritingSendbarCharacterViewHolder.create(parent)
            }

            else -> {
                UnsupportedViewHolder.create(parent)
            }
        }
    }
}
