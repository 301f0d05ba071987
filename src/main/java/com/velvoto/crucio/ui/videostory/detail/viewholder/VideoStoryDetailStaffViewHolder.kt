/*
 * Fills one row of a staff list with a user and that user's role: the avatar is loaded at a width
 * sized for the medium avatar, the name is formatted, and the role text and icon are picked by
 * role type. The background also depends on whether night mode is active. Rows can only be made
 * through create, which inflates the layout and wraps it, because the constructor is private.
 * bindStaff sets every view it touches on each call, so a recycled row never keeps an icon or
 * background from an earlier staff entry.
 */
package com.velvoto.crucio.ui.videostory.detail.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.feature.story.storydetail.about.viewholder.StoryDetailRoleViewHolder
import image.ImageUriHelper
import li.etc.skycommons.os.NightModeUtil
import li.etc.skycommons.view.BackgroundDrawables
import unnamed.DimenUtils
import li.etc.skywidget.button.CyveNia
import staff.StaffComposite
import solnonex.UserNameFormatter

class VideoStoryDetailStaffViewHolder private constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val rootView: View = itemView
    private val avatarView: SimpleDraweeView = itemView.findViewById(R.id.avatar_view)
    private val nameView: TextView = itemView.findViewById(R.id.name_view)
    private val descView: CyveNia = itemView.findViewById(R.id.text_view)
    /**
     * Read once per holder through the application context, then turned into an image request
     * width on each bind, so the avatar URI asks for a size that fits the view.
     */
    private val avatarSize: Int = DimenUtils.getDimensionPixelSize(App.getContext(), R.dimen.avatar_size_medium)

    /**
     * baseColorInt only shapes the day-mode background; in night mode it is ignored.
     */
    fun bindStaff(staffComposite: StaffComposite, baseColorInt: Int) {
        val user = staffComposite.user
        val avatar = ImageUriHelper.getImageUri(user.avatarUuid, ImageUriHelper.resolveImageWidth(avatarSize))
        avatarView.setImageURI(avatar)

        nameView.text = UserNameFormatter.formatName(user, false)

        // Role types are matched as exact strings, and any other value, including an unknown one,
        // falls to else. Every branch sets both the text and the icon, clearing the icon with null
        // where there is none, because the view may still hold an icon from a previous bind.
        when (staffComposite.staff.roleType) {
            "director" -> {
                descView.text = staffComposite.staff.roleDesc
                descView.setIconResource(R.drawable.vector_roundpeople)
            }

            "actor" -> {
                // The raw roleDesc is passed as the format argument of company_desc_actor, so
                // actors get wrapped text rather than the bare description.
                descView.text = App.getContext().getString(R.string.company_desc_actor, staffComposite.staff.roleDesc)
                descView.setIconDrawable(null)
            }

            "special1" -> {
                descView.text = staffComposite.staff.roleDesc
                descView.setIconResource(R.drawable.vector_star)
            }

            else -> {
                descView.text = staffComposite.staff.roleDesc
                descView.setIconDrawable(null)
            }
        }

        // 设置背景样式
        val strokeColor = ContextCompat.getColor(itemView.context, R.color.authorDesc)
        // Both branches share the stroke color; night mode uses the plain window background color,
        // while day mode derives a fill from baseColorInt.
        if (NightModeUtil.isNightMode(rootView.context.resources)) {
            val backgroundColor = ContextCompat.getColor(rootView.context, R.color.windowBackground)
            rootView.background = BackgroundDrawables.createColorBackground(backgroundColor, strokeColor)
        } else {
            val backgroundColor = StoryDetailRoleViewHolder.getRoleBackground(baseColorInt)
            rootView.background = BackgroundDrawables.createRoleBackground(backgroundColor, strokeColor)
        }
    }

    companion object {
        @JvmStatic
        fun create(viewGroup: ViewGroup): VideoStoryDetailStaffViewHolder {
            // Passing the parent with attachToRoot false applies its layout params but leaves
            // attaching to the RecyclerView.
            val itemView = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_video_story_detail_staff, viewGroup, false)
            return VideoStoryDetailStaffViewHolder(itemView)
        }
    }
}
