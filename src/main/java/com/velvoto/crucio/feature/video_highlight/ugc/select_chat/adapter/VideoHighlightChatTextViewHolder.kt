/*
 * Gives left- and right-aligned chat rows one shared shape, so the adapter binds avatar, name,
 * text and checkbox the same way whatever the layout. Each subclass maps the abstract views onto
 * its own generated binding, and because the class is sealed, Left and Right are the only kinds.
 * avatarSize is 34 dp converted to pixels once per holder, and the adapter uses it to request an
 * avatar thumbnail of matching size.
 */
package com.velvoto.crucio.feature.video_highlight.ugc.select_chat.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.databinding.ItemVideoHighlightDialogTextLeftBinding
import com.velvoto.crucio.databinding.ItemVideoHighlightDialogTextRightBinding
import unnamed.DimenUtils

internal sealed class VideoHighlightChatTextViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {
    abstract val avatar: SimpleDraweeView

    abstract val nameView: TextView

    abstract val contentView: TextView

    abstract val checkBox: ImageView

    val avatarSize = DimenUtils.dpToPx(34)

    class Left(binding: ItemVideoHighlightDialogTextLeftBinding) : VideoHighlightChatTextViewHolder(binding) {
        override val avatar = binding.avatarView
        override val nameView = binding.nameView
        override val contentView = binding.textView
        override val checkBox = binding.checkBox
    }

    class Right(binding: ItemVideoHighlightDialogTextRightBinding) : VideoHighlightChatTextViewHolder(binding) {
        override val avatar = binding.avatarView
        override val nameView = binding.nameView
        override val contentView = binding.textView
        override val checkBox = binding.checkBox
    }
}
