/*
 * Left-side dialog row: hands the left layout's avatar, name, text and comment-count views to the
 * shared dialog holder, whose bind does all the work.
 */
package com.velvoto.crucio.feature.story.story.adapter.viewholder

import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.databinding.ItemDialogTextLeftBinding
import li.etc.skywidget.button.SkyStateThemeButton

class DialogTextLeftViewHolder constructor(
    binding: ItemDialogTextLeftBinding,
    enableDialogComment: Boolean
) : DialogTextViewHolder(binding, enableDialogComment) {

    override val avatarView: SimpleDraweeView = binding.avatarView
    /**
     * The layout's name view is the one that gets the character name in the base bind.
     */
    override val dialogTextView: TextView = binding.nameView
    override val commentTextView: TextView = binding.textView
    override val commentCountView: SkyStateThemeButton = binding.commentCountView

    companion object
}
