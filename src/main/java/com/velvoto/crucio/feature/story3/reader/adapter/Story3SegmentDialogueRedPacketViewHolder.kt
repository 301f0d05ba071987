/*
 * Base holder for red-packet dialogue rows. Subclasses only supply four views from their layouts,
 * and bind fills them from the dialogue model and wires the avatar and bubble taps.
 */
package com.velvoto.crucio.feature.story3.reader.adapter

import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.R
import unnamed.DimenUtils
import com.velvoto.crucio.api.base.ApiUrl
import unnamed.ChatMessage
import unnamed.ReaderBlock
import unnamed.Story3Colors
import unnamed.Story3SegmentClickListener
import unnamed.StoryReaderCallbacks

abstract class Story3SegmentDialogueRedPacketViewHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Read once per holder from the 40 dimen and passed to the avatar URL builder on each bind.
     */
    val avatarSize: Int = DimenUtils.getDimenPixelSize(itemView.context, R.dimen.user_avatar_size_40)

    abstract val avatar: SimpleDraweeView
    abstract val nameView: TextView
    abstract val bubbleLayout: FrameLayout
    abstract val contentView: TextView

    /**
     * Shows the sender and the red packet's title; a tap on the packet goes to the dialogue
     * click, like the other bubbles.
     */
    fun bind(item: ReaderBlock.Dialogue, callbacks: StoryReaderCallbacks) {
        val chatMessage = item.model
        avatar.setImageURI(ApiUrl.Image.avatarUrl(avatarSize, chatMessage.character.avatarUuid))
        // The avatar passes code 7 and the bubble passes code 6 to Story3SegmentClickListener, so
        // the two taps stay distinguishable.
        avatar.setOnClickListener(Story3SegmentClickListener(callbacks, chatMessage, 7))
        nameView.text = chatMessage.character.name
        nameView.setTextColor(Story3Colors.WindowColors.onColor(itemView.context, item.colorTheme))
        // Messages that are not ChatMessage.RedPacket, or whose redPacket or title is null, fall
        // back to the plain dialogue text.
        contentView.text = (chatMessage as? ChatMessage.RedPacket)?.redPacket?.title ?: chatMessage.dialog.text
        bubbleLayout.setOnClickListener(Story3SegmentClickListener(callbacks, chatMessage, 6))
    }
}
