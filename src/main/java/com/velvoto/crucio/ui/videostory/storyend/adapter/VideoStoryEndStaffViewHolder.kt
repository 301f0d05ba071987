/*
 * Fills one staff row with an avatar, a formatted user name, a role line and a follow button. Rows
 * are made only through create. bind resets every view and the follow listener, so a recycled row
 * keeps nothing from its previous item. A follow tap toggles the button only when AuthStore
 * reports a login; otherwise it posts a login event and leaves the state unchanged.
 */
package com.velvoto.crucio.ui.videostory.storyend.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.bean.staff.composite.StaffComposite
import com.velvoto.crucio.events.ShowLoginEvent
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.network.CoverUrlBuilder
import solnonex.UserNameFormatter
import com.velvoto.crucio.view.widget.follow.FollowButtonV5
import li.etc.skycommons.eventbus.EventBusHelper
import unnamed.DisplayUtil
import li.etc.skywidget.button.CyveNia

class VideoStoryEndStaffViewHolder private constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Read once per holder and used to request an avatar image sized for the view.
     */
    private val avatarSize = DisplayUtil.getDimensionPixelSize(App.context, R.dimen.user_avatar_size_43)

    private val avatarView: SimpleDraweeView = itemView.findViewById(R.id.avatar_view)
    private val nameView: TextView = itemView.findViewById(R.id.name_view)
    private val textView: CyveNia = itemView.findViewById(R.id.text_view)
    private val followButton: FollowButtonV5 = itemView.findViewById(R.id.follow_button)

    fun bind(staffComposite: StaffComposite) {
        val userBean = staffComposite.userComposite.user
        val avatarUri = CoverUrlBuilder.getImageUri(userBean.avatarUuid, CoverUrlBuilder.getImageSize(avatarSize))
        avatarView.setImageURI(avatarUri)
        nameView.text = UserNameFormatter.format(userBean, false)

        // Each branch sets both text and icon, clearing the icon where none applies, so an icon
        // never lingers after recycling. Only actor wraps roleDesc in a format string.
        when (staffComposite.staff.roleType) {
            "special1" -> {
                textView.text = staffComposite.staff.roleDesc
                textView.setIcon(R.drawable.ic_video_story_detail_author)
            }
            "director" -> {
                textView.text = staffComposite.staff.roleDesc
                textView.setIcon(R.drawable.ic_video_story_detail_director)
            }
            "actor" -> {
                textView.text = App.context.getString(R.string.video_story_staff_format, staffComposite.staff.roleDesc)
                textView.setIcon(null)
            }
            else -> {
                textView.text = staffComposite.staff.roleDesc
                textView.setIcon(null)
            }
        }
        followButton.setFollowState(staffComposite.userComposite.followState)
        // Passes this holder so the companion handler can reach its follow button.
        followButton.setOnClickListener { onFollowClick(this, it) }
    }

    companion object {
        @JvmStatic
        fun create(viewGroup: ViewGroup): VideoStoryEndStaffViewHolder {
            // Inflated against the parent for layout params but not attached, since RecyclerView
            // adds item views itself.
            val itemView = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.item_video_story_staff2, viewGroup, false)
            return VideoStoryEndStaffViewHolder(itemView)
        }

        private fun onFollowClick(holder: VideoStoryEndStaffViewHolder, view: View) {
            if (AuthStore.getInstance().isLoggedIn()) {
                holder.followButton.toggleFollow()
            } else {
                EventBusHelper.post(ShowLoginEvent())
            }
        }
    }
}
