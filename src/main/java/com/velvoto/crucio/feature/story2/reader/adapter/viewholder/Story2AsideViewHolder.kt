/*
 * Binds a narration ("aside") card. bindItem first sets the text colour and card background from
 * the colour theme. When the item carries a dialog, it then rebuilds the text, optionally adding a
 * pill-shaped comment-count badge at the end. The enableDialogComment flag, fixed when the holder
 * is created, controls two things: whether that badge can appear, and whether tapping the card
 * reports a dialog click to the adapter callback.
 */
package com.velvoto.crucio.feature.story2.reader.adapter.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemDialogAsideBinding
import com.velvoto.crucio.feature.story.story.tools.ColorTheme
import com.velvoto.crucio.feature.story2.reader.domain.DialogItems
import unnamed.AdapterCallback
import unnamed.AsideResource
import unnamed.BackgroundSpan
import unnamed.TextSpan
import unnamed.DialogBean
import unnamed.DialogComposite
import unnamed.DimenUtils

/**
 * enableDialogComment is set once through the Factory, so a given holder either always or never
 * shows badges and gets the card click.
 */
internal class Story2AsideViewHolder(
    val binding: ItemDialogAsideBinding,
    val enableDialogComment: Boolean
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * The spanned text is the dialog text followed, only when comments are enabled and the count
     * is positive, by a space and a badge span. A count of 0 or below adds nothing.
     */
    private fun bindDialog(
        dialog: DialogBean,
        colorTheme: ColorTheme
    ) {
        val commentCount = dialog.commentCount

        binding.textView.text = buildSpannedString {
            append(dialog.text)

            if (enableDialogComment && commentCount > 0) {
                append(" ")
                // Caps the label at three characters: 42 shows as "42", 100 or 150 show as "99+".
                val countText = if (commentCount > 99) {
                    "99+"
                } else {
                    commentCount.toString()
                }
                inSpans(
                    createCardDecoration(
                        AsideResource.getCommentTextColor(binding.textView.context, colorTheme),
                        AsideResource.getCommentBackgroundColor(binding.textView.context, colorTheme, commentCount.toLong())
                    )
                ) {
                    append(countText)
                }
            }
        }
    }

    fun bindItem(
        item: DialogItems.AsideItem,
        adapterCallback: AdapterCallback?
    ) {
        val (dialogItem, colorTheme) = item

        // 内容
        binding.textView.apply {
            setTextColor(AsideResource.getTextColor(context, colorTheme))
        }

        // 背景色
        binding.cardLayout.applyCardColors(
            AsideResource.getBackgroundColor(binding.root.context, colorTheme)
        )

        // 旁白评论
        dialogItem.dialog?.let {
            // Only called when the composite holds a dialog. Text colour and card colour are
            // applied above regardless.
            bindDialog(it, colorTheme)
        }

        if (enableDialogComment) {
            // The listener is installed only when comments are enabled, and it forwards to
            // onItemClick with this holder.
            binding.cardLayout.setOnClickListener {
                onItemClick(adapterCallback, dialogItem, this, it)
            }
        }
    }

    companion object Factory {
        /**
         * The badge uses 10sp text inside a 14dp-high pill with a minimum width of 18dp and 3dp
         * padding. The 7dp corner radius is half of the 14dp height, which gives fully rounded
         * ends.
         */
        fun createCardDecoration(
            textColor: Int,
            backgroundColor: Int
        ): BackgroundSpan {
            val textSize = DimenUtils.spToPx(10)
            val textStyle = TextSpan.TextConfig(
                textColor = textColor,
                textSize = textSize
            )

            val internalSpace = BackgroundSpan.BackgroundConfig(
                radius = DimenUtils.dpToPx(7),
                padding = DimenUtils.dpToPx(3),
                backgroundColor = backgroundColor,
                minWidth = DimenUtils.dpToPx(18),
                height = DimenUtils.dpToPx(14)
            )

            return BackgroundSpan(textStyle, internalSpace)
        }

        private fun onItemClick(
            adapterCallback: AdapterCallback?,
            dialogItem: DialogComposite,
            holder: Story2AsideViewHolder,
            v: View
        ) {
            // The position is read from the holder at click time, so it reflects where the row
            // currently sits.
            adapterCallback?.onDialogClick(dialogItem, holder.bindingAdapterPosition)
        }

        fun create(
            parent: ViewGroup,
            enableDialogComment: Boolean
        ): Story2AsideViewHolder {
            return Story2AsideViewHolder(
                ItemDialogAsideBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent),
                enableDialogComment
            )
        }
    }
}
