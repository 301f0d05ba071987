/*
 * Binds one slot of the viewer strip. A Viewer item shows the user's avatar. If the viewer is
 * ranked and sits in one of the first three slots, the item also shows a ring drawable tied to
 * that slot and a badge holding the rank. An Empty item hides the avatar and shows a placeholder
 * ring. The slot is read from bindingAdapterPosition at bind time, which is why the adapter
 * rebinds every row after a diff.
 */
package com.velvoto.crucio.live.ui.streaming.topbar.adapter

import li.etc.skywidget.button.SkyStateThemeButton.Companion.setThemeWithFill
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import unnamed.UserBean as User
import com.dalrilor.ad.R
import com.velvoto.crucio.databinding.ItemLiveStreamingViewerBinding
import unnamed.DimenUtils
import image.ImageUrls
import li.etc.skywidget.button.SkyStateThemeButton
import liveviewer.LiveViewer
import unnamed.CountFormatter

class LiveStreamingViewersViewHolder(private val binding: ItemLiveStreamingViewerBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        fun create(parent: ViewGroup): LiveStreamingViewersViewHolder {
            val binding = ItemLiveStreamingViewerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return LiveStreamingViewersViewHolder(binding)
        }
    }

    /**
     * Pixel size computed once per holder and passed with the avatar uuid when building the image
     * URL.
     */
    private val avatarSize = DimenUtils.dpToPx(26)

    fun bind(
        liveViewer: LiveStreamingViewersAdapter.ViewerItem,
        userClickListener: (LiveViewer) -> Unit
    ) {
        when (liveViewer) {
            is LiveStreamingViewersAdapter.ViewerItem.Viewer -> {
                val rank: Long?
                val user: User
                val viewer: LiveViewer = liveViewer.model

                // Only a RankedViewer carries a rank. A guest leaves it null, which keeps the ring
                // and badge hidden whatever its slot.
                when (viewer) {
                    is LiveViewer.RankedViewer -> {
                        user = viewer.user
                        rank = viewer.rank
                    }

                    is LiveViewer.GuestViewer -> {
                        user = viewer.user
                        rank = null
                    }
                }

                binding.avatarView.isVisible = true
                binding.avatarView.setImageURI(ImageUrls.buildImageUrl(user.avatarUuid, avatarSize))

                val position = bindingAdapterPosition
                // bindingAdapterPosition is RecyclerView.NO_POSITION (-1) while the holder is not
                // tied to its adapter, which falls outside this range and hides the ring. Example:
                // a ranked viewer in slot 1 gets the second icon and color pair, and its rank, say
                // 42, becomes the badge text.
                if (rank != null && position in 0 until 3) {
                    binding.ringView.isVisible = true
                    binding.indexView.isVisible = true
                    val iconResId: Int
                    val themeColorResId: Int

                    when (position) {
                        0 -> {
                            iconResId = 2131231115
                            themeColorResId = 2131099949
                        }

                        1 -> {
                            iconResId = 2131231116
                            themeColorResId = 2131099950
                        }

                        2 -> {
                            iconResId = 2131231117
                            themeColorResId = 2131099951
                        }

                        else -> {
                            iconResId = 2131231115
                            themeColorResId = 2131099949
                        }
                    }
                    binding.ringView.background = ContextCompat.getDrawable(binding.root.context, iconResId)
                    binding.indexView.setThemeWithFill(ContextCompat.getColor(binding.root.context, R.color.white), ContextCompat.getColor(binding.root.context, themeColorResId))
                    binding.indexView.text = CountFormatter.format(rank)
                } else {
                    // Both views are hidden explicitly because a recycled holder may still show
                    // the ring and badge from an earlier ranked bind.
                    binding.ringView.isVisible = false
                    binding.indexView.isVisible = false
                }

                // The listener captures this bind's model, and the next bind of the holder
                // replaces it.
                binding.root.setOnClickListener { userClickListener.invoke(viewer) }
            }

            LiveStreamingViewersAdapter.ViewerItem.Empty -> {
                binding.avatarView.isVisible = false
                binding.ringView.isVisible = true
                binding.ringView.background = ContextCompat.getDrawable(binding.root.context, 2131231118)
                // isInvisible keeps the badge's space in the layout, unlike the gone state used
                // for viewers without a ring.
                binding.indexView.isInvisible = true
            }
        }
    }
}
