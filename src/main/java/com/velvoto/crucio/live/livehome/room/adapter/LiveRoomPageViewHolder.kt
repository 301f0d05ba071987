/*
 * Renders one live room row: title, owner subtitle, avatar, role badge, and a set of action views
 * whose state depends on whether the model has a session. Without a session, the streaming icon is
 * hidden and the create and setting views follow pkStatus flags. With a session, the animated icon
 * runs and the enter and close views are shown. Each branch sets the visibility and listener of
 * every action view, because holders are reused across rows.
 */
package com.velvoto.crucio.live.livehome.room.adapter

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemLiveRoomPageBinding
import com.velvoto.crucio.live.livehome.room.LiveRoomPageFragment
import density.DensityUtils as DimenUtils
import image.ImageUrls

class LiveRoomPageViewHolder(val binding: ItemLiveRoomPageBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Avatar size used to build the image url, computed once per holder from 90 through
     * DimenUtils.dp.
     */
    private val coverSize = DimenUtils.dp(90)
    /**
     * Created once per holder and reused on every bind. create can return null, so the calls on it
     * below use safe calls.
     */
    private val animatedIcon = AnimatedVectorDrawableCompat.create(binding.root.context, R.drawable.live_icon_streaming)

    fun bind(model: LiveRoomPageFragment.RoomPageModel, callback: LiveRoomPageAdapter.Callback) {
        val room = model.room
        val pkStatus = model.pkStatus
        val role = model.role
        val session = model.session

        binding.titleText.text = room.name
        binding.subtitleText.text = App.getContext().getString(R.string.live_room_page_subtitle, room.ownerName)

        binding.avatarImage.run {
            val uuid = room.avatarUuid
            // A null or empty uuid clears the image with Uri.EMPTY, so a reused holder does not
            // keep the previous row's avatar.
            if (uuid.isNullOrEmpty()) {
                setImageURI(Uri.EMPTY)
            } else {
                setImageURI(ImageUrls.buildImageUrl(uuid, coverSize))
            }
        }

        binding.stateButton.run {
            // "superadmin" and "admin" both show the badge, and isActivated tells them apart. Any
            // other role, including null, hides the badge.
            when (role) {
                "superadmin" -> {
                    visibility = View.VISIBLE
                    text = "房主"
                    isActivated = false
                }

                "admin" -> {
                    visibility = View.VISIBLE
                    text = "管理"
                    isActivated = true
                }

                else -> visibility = View.GONE
            }
        }

        // No running session: offer create / setting actions instead of enter / close
        if (session == null) {
            binding.iconImage.run {
                visibility = View.GONE
                // Clearing the drawable and stopping the animation below keep a recycled holder
                // from showing a running icon.
                setImageDrawable(null)
            }

            animatedIcon?.stop()

            binding.liveRoomEnterView.run {
                visibility = View.GONE
                setOnClickListener(null)
            }

            binding.liveRoomCloseView.run {
                visibility = View.GONE
                setOnClickListener(null)
            }

            binding.liveRoomCreateView.run {
                // canCreate decides both whether the view is visible and whether it gets a
                // listener. A hidden view gets null, so no stale click handler stays attached.
                val canCreate = pkStatus.canCreate
                visibility = if (canCreate) View.VISIBLE else View.GONE
                setOnClickListener(if (canCreate) View.OnClickListener { callback.onCloseRoomClick(room) } else null)
            }

            binding.liveRoomSettingView.run {
                // The view is shown only when all three flags are true. For example, isActive and
                // isOwner true with isEnabled false hides it.
                val visible = pkStatus.isActive && pkStatus.isOwner && pkStatus.isEnabled
                visibility = if (visible) View.VISIBLE else View.GONE
                setOnClickListener(if (visible) View.OnClickListener { callback.onSettingClick(room) } else null)
            }

            // Returning here skips the session branch below, which reads session directly.
            return
        }

        binding.iconImage.run {
            visibility = View.VISIBLE
            setImageDrawable(animatedIcon)
        }
        animatedIcon?.start()

        binding.liveRoomCreateView.run {
            visibility = View.GONE
            setOnClickListener(null)
        }

        binding.liveRoomSettingView.run {
            visibility = View.GONE
            setOnClickListener(null)
        }

        binding.liveRoomEnterView.run {
            visibility = View.VISIBLE
            // session is non-null here because of the return above, and the lambda captures this
            // row's session.
            setOnClickListener { callback.onEnterSessionClick(session.uuid) }
        }

        binding.liveRoomCloseView.run {
            val visible = pkStatus.canClose
            visibility = if (visible) View.VISIBLE else View.GONE
            // Visibility follows canClose. playModeName is evaluated only when the view is
            // clicked.
            setOnClickListener(if (visible) View.OnClickListener { callback.onEnterRoomClick(room.uuid, session.playModeName()) } else null)
        }
    }

    companion object Factory {
        fun create(parent: ViewGroup): LiveRoomPageViewHolder {
            val binding = ItemLiveRoomPageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return LiveRoomPageViewHolder(binding)
        }
    }
}
