/*
 * Binds a chat text row, left or right, through one sealed base whose abstract views map each
 * layout's avatar, name, text and arrow views. bind switches on the dialog model's kind. Segment
 * and audio models fill the avatar, name, text and reply arrow the same way. Option models show a
 * fixed loading or error placeholder. Avatars load as thumbnails requested at avatarSize pixels.
 */
package com.velvoto.crucio.feature.ai_if.reader.adapter

import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.data.ai_if.internal.AIIFDialogModel
import com.velvoto.crucio.databinding.ItemAiifInteractiveTextLeftBinding
import com.velvoto.crucio.databinding.ItemAiifInteractiveTextRightBinding
import com.velvoto.crucio.feature.ai_if.reader.widget.AIIFReadingIconView
import unnamed.CharacterBean
import unnamed.DimenUtils

sealed class AIIFInteractiveTextViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {
    abstract val nameText: TextView
    abstract val contentText: TextView
    abstract val readingIcon: AIIFReadingIconView
    abstract val avatarView: SimpleDraweeView

    class Left(binding: ItemAiifInteractiveTextLeftBinding) : AIIFInteractiveTextViewHolder(binding) {
        override val avatarView: SimpleDraweeView = binding.avatarView
        override val nameText: TextView = binding.nameView
        override val contentText: TextView = binding.textView
        override val readingIcon: AIIFReadingIconView = binding.arrowView
    }

    class Right(binding: ItemAiifInteractiveTextRightBinding) : AIIFInteractiveTextViewHolder(binding) {
        override val avatarView: SimpleDraweeView = binding.avatarView
        override val nameText: TextView = binding.nameView
        override val contentText: TextView = binding.textView
        override val readingIcon: AIIFReadingIconView = binding.arrowView
    }

    /**
     * 60dp converted to pixels once per holder and passed as the requested thumbnail size.
     */
    val avatarSize = DimenUtils.dpToPx(60)

    /**
     * A hidden avatar is gone rather than invisible, so it gives up its space. A shown avatar
     * reloads from avatarUuid on every bind.
     */
    fun bindAvatar(characterBean: CharacterBean, isHidden: Boolean) {
        if (isHidden) {
            avatarView.isGone = true
        } else {
            avatarView.isVisible = true
            val url = ApiUrl.Image.thumbnailUrl(avatarSize, characterBean.avatarUuid)
            avatarView.setImageURI(url)
        }
    }

    /**
     * Every branch sets avatar and reading icon visibility, since holders are recycled. An option
     * row is a placeholder: no avatar, a loading text, and "出错了" as name when it failed.
     */
    fun bind(dialogModel: AIIFDialogModel) {
        when (dialogModel) {
            is AIIFDialogModel.DialogSegment -> {
                // hasSketch decides hiding: a model with a sketch shows no avatar.
                bindAvatar(dialogModel.character, dialogModel.hasSketch)
                nameText.text = dialogModel.character.name
                contentText.text = dialogModel.text
                readingIcon.isVisible = dialogModel.isReply
            }

            is AIIFDialogModel.AudioDialogModel -> {
                // Reads the same fields as a plain segment, so an audio model renders here as a
                // text row.
                bindAvatar(dialogModel.character, dialogModel.hasSketch)
                nameText.text = dialogModel.character.name
                contentText.text = dialogModel.text
                readingIcon.isVisible = dialogModel.isReply
            }

            is AIIFDialogModel.OptionDialogModel -> {
                avatarView.isGone = true
                nameText.text = if (dialogModel.hasError) "出错了" else "加载中"
                contentText.text = "加载中..."
                // The reply arrow is always hidden for option rows.
                readingIcon.isVisible = false
            }
        }
    }
}
