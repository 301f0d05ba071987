/*
 * Binds one recommended live room row: the cover image, the room name, a headcount title and an
 * invite button. The button's label and enabled state depend on whether the room has a live
 * session and whether its PK status allows invites. create inflates the row without attaching it,
 * leaving attachment to RecyclerView.
 */
package com.velvoto.crucio.live.ui.pk.page.recommend.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemLivePkRecommendPageBinding
import density.DensityUtils as DimenUtils
import image.ImageUrls
import sb.PkRecommendItem

class LivePKRecommendPageViewHolder(private val binding: ItemLivePkRecommendPageBinding) : RecyclerView.ViewHolder(binding.root) {
    private val avatarSize: Int = DimenUtils.dp(45)

    fun bind(model: PkRecommendItem, inviteClickListener: (String) -> Unit) {
        val liveRoom = model.liveComposite.room
        binding.coverImage.setImageURI(
            ImageUrls.buildImageUrl(liveRoom.coverUuid, avatarSize)
        )
        binding.subtitleText.text = liveRoom.name
        // With a PK status present, the title shows its mic user count; without one, it falls back
        // to the room's member count string.
        binding.titleText.text = model.pkStatus?.let {
            "麦上${it.micUserCount}人"
        } ?: App.context.getString(R.string.live_pk_member_count, liveRoom.memberCount)

        val session = model.liveComposite.session
        binding.actionButton.run {
            // Every branch sets the label, isEnabled and the listener, because a recycled holder
            // otherwise keeps the previous item's button state.
            if (session == null) {
                text = "暂未开播"
                isEnabled = false
                setOnClickListener(null)
            } else {
                text = "邀请团战"

                // A null pkStatus or a null canInvite counts as not invitable, so the button is
                // disabled.
                if (model.pkStatus?.canInvite == true) {
                    isEnabled = true
                    // The lambda captures the non-null session, so the tap passes that session's
                    // uuid to the adapter's invite callback.
                    setOnClickListener { inviteClickListener.invoke(session.uuid) }
                } else {
                    isEnabled = false
                    setOnClickListener(null)
                }
            }
        }
    }

    companion object {
        fun create(parent: ViewGroup): LivePKRecommendPageViewHolder {
            val binding = ItemLivePkRecommendPageBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return LivePKRecommendPageViewHolder(binding)
        }
    }
}
