/*
 * Shows at most twenty roles as cards with an avatar, a name and a formatted boost value. In light
 * mode each card gets a top-to-bottom gradient from a tint to white, with tints cycling by
 * position through a four-color table. In dark mode each card gets a flat card color. Tapping a
 * card passes the role's uuid to the constructor callback, and diffing uses ItemIdentifier(1).
 */
package com.velvoto.crucio.feature.story3.detail.about.adapter

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.lanravel.skypaging.DataClassDiffCallback
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.ItemStory3DetailRoleBinding
import com.velvoto.crucio.feature.story3.detail.about.viewholder.Story3DetailRoleViewHolder
import unnamed.DimenUtils
import unnamed.ItemIdentifier
import unnamed.NumberFormatter
import unnamed.RoleBean
import unnamed.StoryAvatarBorder

class Story3DetailRoleAdapter(private val itemClickListener: (String) -> Unit) : ListAdapter<RoleBean, RecyclerView.ViewHolder>(DataClassDiffCallback(ItemIdentifier(1))) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemStory3DetailRoleBinding.inflate(LayoutInflater.from(parent.context), parent)
        return Story3DetailRoleViewHolder(binding)
    }

    /**
     * Trims every submitted list to its first 20 roles; shorter lists pass through whole. A null
     * list stays null and clears the adapter.
     */
    override fun submitList(list: List<RoleBean>?) {
        super.submitList(list?.take(20))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as Story3DetailRoleViewHolder
        val role = getItem(position)

        // Tints cycle every four positions; for example, position 5 gives 5 % 4 = 1, the second
        // color.
        val color = colors[position % colors.size]

        viewHolder.binding.apply {
            // The border color is set only when the avatar hierarchy has rounding params; without
            // them the avatar is left unchanged. role.isHot decides which border color resource is
            // used.
            avatarView.hierarchy.roundingParams?.let {
                it.setBorderColor(ContextCompat.getColor(root.context, StoryAvatarBorder.getBorderColorRes(role.isHot)))
            }
            avatarView.setImageURI(ApiUrl.Image.thumbnailUrl(viewHolder.size, role.avatarUuid))
            nameView.text = role.name
            countView.text = NumberFormatter.formatLargeNumber(role.boostValue, "#.##")

            // The tint from colors only takes effect in light mode; dark mode ignores it.
            root.background = if (DimenUtils.isDarkMode(root.context.resources)) {
                ColorDrawable(ContextCompat.getColor(root.context, R.color.story3_detail_card))
            } else {
                GradientDrawable().also {
                    it.colors = intArrayOf(color, Color.WHITE)
                    it.orientation = GradientDrawable.Orientation.TOP_BOTTOM
                }
            }
        }
        holder.itemView.setOnClickListener {
            itemClickListener(role.uuid)
        }
    }

    companion object {
        /**
         * The table's size of four sets the modulus in onBindViewHolder, so adding or removing
         * entries changes how the tints repeat.
         */
        private val colors = listOf(
            -1815,
            -4115,
            -1379080,
            -984335
        ).toIntArray()
    }
}
