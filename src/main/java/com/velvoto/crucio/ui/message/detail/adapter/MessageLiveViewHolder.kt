/*
 * Renders a message that points to a live voice room, in left and right layouts. Unlike the other
 * rows, it has no currentUser flag and shows the host from the live data rather than the message
 * sender. bind reads composite.frame. The cover styling, tag chip and invite button then depend on
 * the session's mode, type and ended state. Both the card tap and the invite button send the
 * LiveBean to replyTargetListener, and a long press anywhere on the row sends the message uuid.
 */
package com.velvoto.crucio.ui.message.detail.adapter

import android.content.res.ColorStateList
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import androidx.viewbinding.ViewBinding
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemNotifyMessageLiveLeftBinding
import com.velvoto.crucio.databinding.ItemNotifyMessageLiveRightBinding
import com.facebook.drawee.generic.RoundingParams
import density.DensityUtils
import app.feed.UserReference
import app.image.ImageUrlBuilder
import li.etc.skywidget.button.SkyStateButton
import li.etc.skywidget.cardlayout.CardFrameLayout
import livemodel.LiveBean
import unnamed.MessageBean
import drawable.tintWithList
import util.formatRelative
import java.util.Date

abstract class MessageLiveViewHolder(viewBinding: ViewBinding) : RecyclerView.ViewHolder(viewBinding.root) {
    abstract val timeView: TextView
    abstract val avatarView: SimpleDraweeView
    abstract val titleView: TextView
    abstract val tagButton: SkyStateButton
    abstract val cardView: CardFrameLayout
    abstract val coverView: SimpleDraweeView
    abstract val loadingIconView: AppCompatImageView
    abstract val inviteButton: SkyStateButton

    /**
     * Fixed dp values converted to px: 40 dp for the avatar request and 250 dp for the cover
     * request.
     */
    val avatarSize = DensityUtils.dpToPx(40)
    val coverHeight = DensityUtils.dpToPx(250)
    /**
     * One animated drawable per holder, created from the root view's context. create may return
     * null, hence the safe calls where it is started or stopped.
     */
    val loadingDrawable = AnimatedVectorDrawableCompat.create(viewBinding.root.context, R.drawable.ic_room_speaker)

    fun bind(messageComposite: UserReference, clickListener: MessageDetailAdapter2.Callback?) {
        val message = messageComposite.source

        timeView.text = Date(message.createTime).formatRelative()
        timeView.visibility = if (messageComposite.resolved) View.VISIBLE else View.GONE

        // With no frame, bind stops after the time row, so the avatar, card, tag and buttons are
        // not rebound for this message.
        val live = messageComposite.frame ?: return
        val user = live.user

        // user may be null. The url builder then receives a null uuid, and the title text is set
        // to null.
        avatarView.setImageURI(ImageUrlBuilder.buildAvatarUrl(user?.avatarUuid, avatarSize))
        titleView.text = user?.name

        val room = live.room
        val session = live.session
        val cover = live.room
        val coverView = coverView

        // A null session or null mode falls to the else branch. Mode "pk" sets a new
        // RoundingParams and a transparent stroke, while every other case removes rounding and
        // uses card_stroke.
        if (session?.currentMode() == "pk") {
            coverView.hierarchy.setRoundingParams(RoundingParams())
            cardView.setCardColors(android.R.color.transparent, null, android.R.color.transparent)
        } else {
            coverView.hierarchy.setRoundingParams(null)
            cardView.setCardColors(android.R.color.transparent, null, R.color.card_stroke)
        }

        // cover is live.room, so the cover uuid comes from the room and is requested at the 250 dp
        // height in px.
        coverView.setImageURI(ImageUrlBuilder.buildImageUrl(cover.coverUuid, coverHeight))

        // Comparing with true sends a null session to the else branch, so a row without session
        // data is shown as still running.
        if (session?.isEnded() == true) {
            loadingIconView.visibility = View.GONE
            // The drawable is detached and stopped when the session has ended, and attached and
            // started otherwise. A recycled holder therefore never animates on an ended row.
            loadingIconView.setImageDrawable(null)
            loadingDrawable?.stop()

            inviteButton.isEnabled = false
            inviteButton.text = "语聊已结束"
            // The ended state disables the button and removes its listener, but cardView below
            // still forwards the live bean.
            inviteButton.setOnClickListener(null)
        } else {
            loadingIconView.visibility = View.VISIBLE
            loadingIconView.setImageDrawable(loadingDrawable)
            loadingDrawable?.start()

            inviteButton.isEnabled = true
            inviteButton.text = "邀请你一起语聊"
            inviteButton.setOnClickListener {
                onJoinClick(clickListener, live, it)
            }
        }

        // A null session or any other type hides the tag. Each known type sets its text and a
        // tinted icon, one tint from a color resource and one from a literal color int.
        when (session?.type) {
            "chat_room" -> {
                tagButton.visibility = View.VISIBLE
                tagButton.text = App.context.getText(R.string.room_tag_chat_room)
                tagButton.setIcon(
                    ContextCompat.getDrawable(tagButton.context, R.drawable.ic_room_chat_room)
                        .tintWithList(ColorStateList.valueOf(ContextCompat.getColor(tagButton.context, R.color.room_tag_chat_room_tint)))
                )
            }

            "radio" -> {
                tagButton.visibility = View.VISIBLE
                tagButton.text = App.context.getText(R.string.room_tag_radio)
                tagButton.setIcon(
                    ContextCompat.getDrawable(tagButton.context, R.drawable.ic_room_radio)
                        .tintWithList(ColorStateList.valueOf(0xFFFF33BA.toInt()))
                )
            }

            else -> tagButton.visibility = View.GONE
        }

        // The card uses the same replyTargetListener as the invite button, and it is set whether
        // or not the session has ended.
        cardView.setOnClickListener { onCardClick(clickListener, live, it) }

        // The long press goes on the whole itemView here, not on a bubble or button.
        itemView.setOnLongClickListener { onLongClick(clickListener, message, it) }
    }

    companion object {
        private fun onJoinClick(clickListener: MessageDetailAdapter2.Callback?, liveBean: LiveBean, v: View) {
            clickListener?.replyTargetListener?.invoke(liveBean)
        }

        private fun onCardClick(
            clickListener: MessageDetailAdapter2.Callback?,
            liveBean: LiveBean, v: View
        ) {
            clickListener?.replyTargetListener?.invoke(liveBean)
        }

        private fun onLongClick(clickListener: MessageDetailAdapter2.Callback?, message: MessageBean, view: View): Boolean {
            clickListener?.messageLongClickListener?.invoke(message.uuid)

            // Returning true consumes the long press so the card's click does not also fire.
            return true
        }
    }
}

/**
 * binding.nameView feeds titleView, which shows the host's name from the live data.
 */
class MessageLiveLeftViewHolder(binding: ItemNotifyMessageLiveLeftBinding) : MessageLiveViewHolder(binding) {
    override val timeView: TextView = binding.createTimeView
    override val avatarView: SimpleDraweeView = binding.avatarView
    override val titleView: TextView = binding.nameView
    override val tagButton: SkyStateButton = binding.tagButton
    override val cardView: CardFrameLayout = binding.cardLayout
    override val coverView: SimpleDraweeView = binding.coverView
    override val loadingIconView: AppCompatImageView = binding.loadingIconView
    override val inviteButton: SkyStateButton = binding.inviteButton
}

class MessageLiveRightViewHolder(binding: ItemNotifyMessageLiveRightBinding) : MessageLiveViewHolder(binding) {
    override val timeView: TextView = binding.createTimeView
    override val avatarView: SimpleDraweeView = binding.avatarView
    override val titleView: TextView = binding.nameView
    override val tagButton: SkyStateButton = binding.tagButton
    override val cardView: CardFrameLayout = binding.cardLayout
    override val coverView: SimpleDraweeView = binding.coverView
    override val loadingIconView: AppCompatImageView = binding.loadingIconView
    override val inviteButton: SkyStateButton = binding.inviteButton
}
