/*
 * Fills one staff row that adds badges and a follow button to the avatar, name and role
 * description. The description is hidden when it comes out null or empty. Tapping the row posts a
 * StaffClickEvent carrying the user's uuid through EventBusHelper, so the holder needs no
 * reference to a screen. Each bind replaces the click listener so that the event always names the
 * user bound last.
 */
package com.velvoto.crucio.ui.videostory.detail.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.view.widget.badgelayout.BadgesLayout
import com.velvoto.crucio.view.widget.follow.FollowButtonV5
import event.StaffClickEvent
import li.etc.skycommons.eventbus.EventBusHelper
import image.ImageUriHelper
import unnamed.DimenUtils
import li.etc.skywidget.button.CyveNia
import staff.StaffComposite
import unnamed.UserBean

class VideoStoryStaffViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val avatarView: SimpleDraweeView = itemView.findViewById(R.id.avatar_view)
    private val nameView: TextView = itemView.findViewById(R.id.name_view)
    private val descView: CyveNia = itemView.findViewById(R.id.desc_view)
    private val followButton: FollowButtonV5 = itemView.findViewById(R.id.follow_button)
    private val badgesLayout: BadgesLayout = itemView.findViewById(R.id.badge_list_view)
    private val avatarSize: Int = DimenUtils.getDimensionPixelSize(itemView.context, R.dimen.avatar_size_medium)

    fun bind(staffComposite: StaffComposite) {
        val user = staffComposite.user

        val avatar = ImageUriHelper.getImageUri(user.avatarUuid, ImageUriHelper.resolveImageWidth(avatarSize))
        avatarView.setImageURI(avatar)

        badgesLayout.bindBadges(user)
        followButton.setFollowState2(user)

        nameView.text = user.displayName()

        // Each branch sets the icon as a side effect and yields the text, so the icon is fixed
        // before the visibility check. Actors get their roleDesc wrapped in a format string, while
        // the other branches pass roleDesc through unchanged.
        val descText: String? = when (staffComposite.staff.roleType) {
            "director" -> {
                descView.setIconResource(R.drawable.vector_roundpeople)
                staffComposite.staff.roleDesc
            }

            "actor" -> {
                descView.setIconDrawable(null)
                App.getContext().getString(R.string.company_desc_actor, staffComposite.staff.roleDesc)
            }

            "special1" -> {
                descView.setIconResource(R.drawable.vector_star)
                staffComposite.staff.roleDesc
            }

            else -> {
                descView.setIconDrawable(null)
                staffComposite.staff.roleDesc
            }
        }

        // When the text is null or empty the view becomes GONE and takes no space; its old text
        // stays but is not shown. Showing it again sets VISIBLE, which a recycled, previously
        // hidden row needs.
        if (!descText.isNullOrEmpty()) {
            descView.text = descText
            descView.visibility = View.VISIBLE
        } else {
            descView.visibility = View.GONE
        }

        // The listener is set again on each bind, capturing the current user.
        itemView.setOnClickListener {
            postUserEvent(user, it)
        }
    }

    companion object {
        fun create(viewGroup: ViewGroup): VideoStoryStaffViewHolder {
            val itemView = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_video_story_staff, viewGroup, false)
            return VideoStoryStaffViewHolder(itemView)
        }

        /**
         * Only the user's uuid goes into the event.
         */
        private fun postUserEvent(user: UserBean, view: View) {
            EventBusHelper.post(StaffClickEvent(user.uuid))
        }
    }
}
