/*
 * Left-side text dialogue row. It maps avatarView, nameView, textView and dialogCommentCount from
 * its binding onto the base holder's abstract views, and the inherited bind does all the filling
 * and click wiring.
 */
package com.velvoto.crucio.feature.story3.reader.adapter

import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.databinding.ItemStory3SegmentDialogueTextLeftBinding
import li.etc.skywidget.button.SkyStateThemeButton

class Story3SegmentDialogueTextLeftViewHolder(binding: ItemStory3SegmentDialogueTextLeftBinding) : Story3SegmentDialogueTextViewHolder(binding) {
    override val avatar: SimpleDraweeView = binding.avatarView
    override val nameView: TextView = binding.nameView
    override val contentView: TextView = binding.textView
    override val actionButton: SkyStateThemeButton = binding.dialogCommentCount

    companion object
}
