/*
 * Binds up to twenty story roles into horizontal role cards, matched by uuid for diffing. Each
 * card shows an avatar with a border chosen by the hot flag, the name and the formatted boost
 * value. Its background depends on the inherited editing flag. A tap reports the role's uuid to
 * the listener that the owning binder supplies.
 */
package com.velvoto.crucio.feature.story.storydetail.about.adapter

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.lanravel.skypaging.DataClassDiffCallback
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.ItemStoryDetailRoleBinding
import com.velvoto.crucio.feature.story.storydetail.about.viewholder.StoryDetailRoleViewHolder
import unnamed.NumberFormatter
import unnamed.RippleDrawables
import unnamed.RoleBean
import com.velvoto.theme.R as ThemeR

class StoryDetailRoleAdapter(val itemClickListener: (String) -> Unit) : BaseStoryDetailAboutHorizontalAdapter<RoleBean, RecyclerView.ViewHolder>(DataClassDiffCallback(RoleBean::uuid)) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemStoryDetailRoleBinding.inflate(LayoutInflater.from(parent.context), parent)!!
        return StoryDetailRoleViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val binding = (holder as StoryDetailRoleViewHolder).binding
        val roleBean = getItem(position) as RoleBean
        // The four colors repeat by position: position 5 gives index 5 % 4 = 1, so items 1, 5 and
        // 9 share a gradient.
        val gradientColor = GRADIENT_COLORS[position % GRADIENT_COLORS.size]

        val isEditing = isEditing

        binding.apply {
            avatarView.apply {
                // The overlay draws the border over the avatar image; a hot role gets the red
                // border and any other role the blue one.
                hierarchy.setOverlayImage(
                    ContextCompat.getDrawable(
                        context,
                        if (roleBean.isHot) R.drawable.ic_story_detail_role_border_red else R.drawable.ic_story_detail_role_border_blue
                    )
                )
                setImageURI(
                    ApiUrl.Image.thumbnailUrl(
                        holder.sizePx,
                        roleBean.avatarUuid
                    )
                )
            }
            nameView.apply {
                text = roleBean.name
                refreshStyle()
            }
            countView.apply {
                text = NumberFormatter.formatLargeNumber(roleBean.boostValue, "#.##")
                refreshStyle()
            }

            root.apply {
                val rippleColor = ContextCompat.getColor(context, ThemeR.color.fade_black_5_daynight_10)
                // While editing, the card uses the plain card color behind a ripple, and the
                // background becomes null if that color resolves to 0. Otherwise it uses a
                // top-to-bottom gradient from the position's color to white.
                background = if (isEditing) {
                    ContextCompat.getColor(context, R.color.story_detail_card)
                        .takeIf { it != 0 }
                        ?.let { color ->
                            RippleDrawables.createRipple(ColorDrawable(color), rippleColor)
                        }
                } else {
                    RippleDrawables.createRipple(
                        GradientDrawable().apply {
                            setColors(intArrayOf(gradientColor, Color.WHITE))
                            orientation = GradientDrawable.Orientation.TOP_BOTTOM
                        },
                        rippleColor
                    )
                }
                // The listener is set on every bind, so a recycled holder reports the uuid of the
                // item it now shows.
                holder.itemView.setOnClickListener { itemClickListener(roleBean.uuid) }
            }
        }
    }

    /**
     * A list of 25 roles is cut to its first 20, a shorter list passes unchanged, and null is
     * passed on as null.
     */
    override fun submitList(list: List<RoleBean>?) {
        // Only the first 20 roles are shown
        super.submitList(list?.take(20))
    }

    companion object {
        @JvmField
        val GRADIENT_COLORS = intArrayOf(0xFFFFF8E9.toInt(), 0xFFFFEFED.toInt(), 0xFFEAF4F8.toInt(), 0xFFF0FAF1.toInt())
    }
}
