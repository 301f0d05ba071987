/*
 * One recommended-user card in a horizontal strip. At creation it forces its root width to the
 * width given by the adapter. Each bind writes the avatar URL, short name, signature and follow
 * button state. It also points the root click at the optional listener, which receives the user's
 * uuid.
 */
package com.velvoto.crucio.ui.moment.adapter.feed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemMomentFeedRecommendUserChildBinding
import com.velvoto.crucio.tools.track.TrackData
import unnamed.DimenUtils
import app.image.ImageUrlBuilder
import app.user.UserProfile
import solnonex.UserNameFormatter

class MomentFeedRecommendUserChildViewHolder(
    val binding: ItemMomentFeedRecommendUserChildBinding,
    private val itemWidth: Int
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Resolved once per holder and passed to ImageUrlBuilder, so the requested avatar URL is built
     * for this size.
     */
    private val avatarSize: Int = DimenUtils.getDimensionPixelSize(App.getContext(), R.dimen.common_avatar_size_x0)

    /**
     * Runs once per holder. The layout params exist because inflate was given the parent, and
     * reassigning them applies the new width. For example, 26% of a 1080 px screen gives 280 px.
     */
    init {
        binding.root.apply {
            layoutParams = layoutParams.apply {
                width = itemWidth
            }
        }
    }

    /**
     * With a null listener the click does nothing.
     */
    private fun onProfileClick(listener: ((String) -> Unit)?, user: UserProfile, view: View) {
        listener?.invoke(user.uuid)
    }

    fun bind(user: UserProfile, trackData: TrackData, profileClickListener: ((String) -> Unit)?) {
        binding.avatarView.setImageURI(ImageUrlBuilder.buildAvatarUrl(user.avatarUuid, avatarSize))
        binding.nameView.text = UserNameFormatter.formatShortName(user)
        binding.signatureView.text = user.signature
        // Follow state and track data are set on every bind, replacing those of the user this
        // recycled holder showed before.
        binding.followButton.setFollowState(user)
        binding.followButton.setTrackData(trackData)

        // Replaced on each bind so the click reports the user now shown.
        binding.root.setOnClickListener { view: View -> onProfileClick(profileClickListener, user, view) }
    }

    companion object Factory {
        fun create(parent: ViewGroup, itemWidth: Int): MomentFeedRecommendUserChildViewHolder {
            return MomentFeedRecommendUserChildViewHolder(
                ItemMomentFeedRecommendUserChildBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                itemWidth
            )
        }
    }
}
