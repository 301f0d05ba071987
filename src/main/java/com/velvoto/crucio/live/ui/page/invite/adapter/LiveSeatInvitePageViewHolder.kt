/*
 * Binds one invite-list row from an InviteUserComposite: the avatar and frame, the display name, a
 * line with a role label and badge icons, and either an invite/kick button or a read-only seat
 * state. Clicks go to the adapter's callback, and tapping the row itself opens the profile.
 * Visibility of the content line and both buttons is set again on each bind, so a recycled row
 * does not keep its previous item's state.
 */
package com.velvoto.crucio.live.ui.page.invite.adapter

import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.span.DraweeSpanStringBuilder
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemLiveSeatInvitePageBinding
import com.velvoto.crucio.tools.media.TagSpanHelper
import com.velvoto.crucio.view.widget.RadiusBackgroundSpan
import density.DensityUtils as DimenUtils
import image.ImageUrls
import sb.InviteUserComposite
import unnamed.TextSpan

class LiveSeatInvitePageViewHolder(private val binding: ItemLiveSeatInvitePageBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Avatar size is 45dp converted to pixels once per holder and is used for both the image URL
     * and the widget frame.
     */
    private val avatarSize: Int = DimenUtils.dpToPx(45)

    fun bind(inviteUserComposite: InviteUserComposite, showActionView: Boolean, callback: LiveSeatInvitePageAdapter.LiveSeatInvitePageCallback) {
        val user = inviteUserComposite.user

        binding.apply {
            // 头像
            avatarImage.setImageURI(ImageUrls.getAvatarUrl(user.avatarUuid, avatarSize))
            avatarWidget.bindWidget(user.avatarWidgetUuid, avatarSize)

            // 主播用户名
            nameText.text = user.displayName()

            // Collects the role label and badges into one spannable. If neither is added, it stays
            // empty and contentText is hidden.
            val spannableStringBuilder = DraweeSpanStringBuilder()
            val text: CharSequence
            val textColor: Int
            val borderColor: Int
            val solidColor: Int

            // Only the two listed roles get a label. Any other role yields empty text, so the -1
            // colors in that branch never reach a span.
            when (inviteUserComposite.role) {
                "superadmin" -> {
                    text = "房主"
                    textColor = ContextCompat.getColor(contentText.context, com.dalrilor.ad.R.color.white)
                    borderColor = ContextCompat.getColor(contentText.context, R.color.orange)
                    solidColor = -5975040
                }
                "admin" -> {
                    text = "管理"
                    textColor = ContextCompat.getColor(contentText.context, com.dalrilor.ad.R.color.white)
                    borderColor = ContextCompat.getColor(contentText.context, R.color.orange)
                    solidColor = -6067201
                }

                else -> {
                    text = ""
                    textColor = -1
                    borderColor = -1
                    solidColor = -1
                }
            }

            if (text.isNotEmpty()) {
                // The label text size is 10dp in pixels, truncated to Int.
                val config = TextSpan.TextConfig(textColor = textColor, textSize = DimenUtils.dpToPxF(10f).toInt())

                val spanConfig = RadiusBackgroundSpan.SpanConfig.Builder()
                    .strokeWidth(1)
                    .strokeColor(borderColor)
                    .backgroundColor(solidColor)
                    .padding(DimenUtils.dpToPx(6))
                    .radius(DimenUtils.dpToPx(3))
                    .minWidth(DimenUtils.dpToPx(30))
                    .height(DimenUtils.dpToPx(16))
                    .build()

                val labelSpan = RadiusBackgroundSpan(config, spanConfig)
                // The label span covers only the label text. With INCLUSIVE_EXCLUSIVE, the space
                // appended after it falls outside the span, so the background stops before the
                // gap.
                spannableStringBuilder
                    .append(text, labelSpan, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    .append(" ")
            }

            val badges = user.badgeIcons
            if (!badges.isNullOrEmpty()) {
                // Each badge is added as a 16dp tag followed by a space, so the line ends with a
                // trailing space whenever badges exist.
                badges.forEachIndexed { _, badge ->
                    TagSpanHelper.appendTag(spannableStringBuilder, contentText.context, badge, DimenUtils.dpToPx(16))
                    spannableStringBuilder.append(" ")
                }
            }

            contentText.apply {
                isVisible = spannableStringBuilder.isNotEmpty()
                setDraweeSpanStringBuilder(spannableStringBuilder)
            }

            // 行为按钮
            val actionViewVisibility = if (showActionView) View.VISIBLE else View.GONE
            // When actions are shown, the invite button appears and the state button is hidden.
            // Otherwise the invite button is gone and the code below sets the state button's
            // visibility from the mic position.
            inviteButton.visibility = actionViewVisibility
            stateButton.isGone = actionViewVisibility == View.VISIBLE
            if (actionViewVisibility == View.VISIBLE) {
                inviteButton.apply {
                    // A position of 0 or more means the user is already seated, so the button
                    // becomes kick. The adapter's -1 means invite.
                    val onMic = inviteUserComposite.micPosition >= 0
                    this.text = App.getContext().getString(if (onMic) R.string.live_seat_list_kick_title else R.string.live_seat_list_invite_title)
                    // The listener captures onMic from this bind, so after a seat change the row
                    // must be rebound before a click acts on the new state.
                    setOnClickListener {
                        if (onMic) {
                            callback.kickClickListener.invoke(inviteUserComposite)
                        } else {
                            callback.inviteClickListener.invoke(inviteUserComposite)
                        }
                    }
                }
            } else {
                stateButton.apply {
                    val micPosition = inviteUserComposite.micPosition
                    if (micPosition < 0) {
                        isGone = true
                    } else {
                        isVisible = true
                        // Position 0 shows the anchor string on a blue background. Any other seat
                        // shows its number with a fixed suffix on an orange background, for
                        // example 3 gives "3号麦".
                        this.text = when (micPosition) {
                            0 -> binding.root.context.getString(R.string.live_seat_list_anchor)
                            else -> "${micPosition}号麦"
                        }
                        setBackgroundResource(if (inviteUserComposite.micPosition == 0) R.drawable.ic_live_state_button_blue else R.drawable.ic_live_state_button_orange)
                    }
                }
            }

            // 点击事件
            root.setOnClickListener {
                callback.profileClickListener.invoke(user)
            }
        }
    }

    companion object {
        /**
         * Inflates with attachToParent false, because the RecyclerView adds the row to its parent
         * itself.
         */
        fun create(parent: ViewGroup): LiveSeatInvitePageViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = ItemLiveSeatInvitePageBinding.inflate(inflater, parent, false)
            return LiveSeatInvitePageViewHolder(binding)
        }
    }
}
