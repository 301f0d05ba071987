/*
 * Fills one send bar character item from a CharacterBean, splitting on role. Role 0 hides the
 * avatar, shows the aside view and uses a fixed string as the name; any other role loads the
 * avatar image and shows the character's name. The cover background is then chosen from role: 0
 * aside, 1 right, anything else left.
 */
package com.velvoto.crucio.ui.ugc.sendbar.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import unnamed.CharacterBean
import image.ImageUrls as ImageUrlHelper
import li.etc.skycommons.view.ViewUtil

class UgcSendbarCharacterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val avatarView: SimpleDraweeView = itemView.findViewById(R.id.avatar_view)
    private val nameView: TextView = itemView.findViewById(R.id.name_view)
    private val coverView: View = itemView.findViewById(R.id.cover_view)
    private val asideView: View = itemView.findViewById(R.id.aside_view)
    /**
     * Read once per holder and used as the requested size for every avatar URL this holder builds.
     */
    private val avatarSize = ViewUtil.getDimensionPixelSize(itemView.context, R.dimen.character_avatar_sendbar)

    fun bind(ugcCharacterBean: CharacterBean) {
        if (ugcCharacterBean.role == 0) {
            // 旁白
            avatarView.visibility = View.GONE
            asideView.visibility = View.VISIBLE
            nameView.text = App.getContext().getString(R.string.ugc_sendbar_aside)
        } else {
            avatarView.visibility = View.VISIBLE
            asideView.visibility = View.GONE
            // The URL is built from avatarUuid and a size derived from avatarSize, so the image
            // request matches the slot the avatar fills.
            avatarView.setImageURI(
                ImageUrlHelper.getImageUrl(ugcCharacterBean.avatarUuid, ImageUrlHelper.getImageSize(avatarSize))
            )
            nameView.text = ugcCharacterBean.name
        }
        coverView.setBackgroundResource(
            when (ugcCharacterBean.role) {
                0 -> R.drawable.bg_ugc_character_aside_selector
                1 -> R.drawable.bg_ugc_character_right_selector
                else -> R.drawable.bg_ugc_character_left_selector
            }
        )
    }
}
