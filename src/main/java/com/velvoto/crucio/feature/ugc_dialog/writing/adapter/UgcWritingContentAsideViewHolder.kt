/*
 * Fills an aside row with the dialog text, an optional author line and an AI label, and wires its
 * edit icon to the shared listener. It also recolours the background, text, icon and author name
 * from the item's uiState.
 */
package com.velvoto.crucio.feature.ugc_dialog.writing.adapter

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.ItemUgcDialog3AsideBinding
import li.etc.skywidget.button.SkyStateImageView
import unnamed.ContentActionListener
import com.velvoto.crucio.ui.ugc.publish.tools.ThemeColors
import unnamed.UgcDialogModel
import unnamed.ViewClickListener
import unnamed.dp
import unnamed.UgcWritingContentBindable as Bindable

/**
 * The item view handed to RecyclerView is binding.rootLayout, and its context is later used to
 * resolve colours.
 */
class UgcWritingContentAsideViewHolder(val binding: ItemUgcDialog3AsideBinding) :
    RecyclerView.ViewHolder(binding.rootLayout),
    Bindable {

    /**
     * Converted to pixels once per holder and passed to smallUrl as the requested size of the
     * author avatar.
     */
    private val avatarSize: Int = 12.dp()

    /**
     * Every view is set on each call, and authorLayout is hidden when there is no author, so a
     * recycled row never keeps the previous row's author or colours.
     */
    override fun bind(item: UgcDialogModel, callback: ContentActionListener) = binding.run {
        val dialog = item.dialog
        val author = item.visibleAuthor

        // Comparing with true makes a null isAiGenerated hide the label.
        aiLabelView.isVisible = dialog.isAiGenerated == true
        textView.text = dialog.text
        authorLayout.isVisible = author != null
        if (author != null) {
            authorAvatarView.setImageURI(ApiUrl.Image.smallUrl(avatarSize, author.avatarUuid))
            authorNameView.text = App.getContext().getString(R.string.ugc_author_name_format, author.displayName())
        }

        // The listener receives this holder, the item and action code 7; text rows pass 10
        // instead.
        editorView.setOnClickListener(ViewClickListener(callback, this@UgcWritingContentAsideViewHolder, item, 7))

        val context = rootLayout.context
        val uiState = item.uiState
        // Background and text colour follow the same hasStoryColor flag: with it the text uses
        // fade_white_90, without it theme_text_50.
        textView.setBackgroundResource(if (uiState.hasStoryColor) {
            R.drawable.bg_ugc_writing_dialog_aside_colorful_selector
        } else {
            R.drawable.bg_ugc_writing_dialog_aside_selector
        })
        textView.setTextColor(ContextCompat.getColor(context, if (uiState.hasStoryColor) {
            li.etc.skycommons.R.color.fade_white_90
        } else {
            com.velvoto.theme.R.color.theme_text_50
        }))
        // Icon and author name colours are recomputed from the item's uiState on every bind
        // instead of being stored in the holder.
        editorView.changeColorInt(ThemeColors.IconColors.normalColor(uiState), ThemeColors.IconColors.pressedColor(uiState))
        ImageViewCompat.setImageTintList(editorView, ThemeColors.IconColors.tintList(context, uiState))
        authorNameView.setTextColor(ThemeColors.SubTextColors.subTextColor(uiState))
        authorNameView.setShadowLayer(1f, 0f, 0f, ThemeColors.TextColors.shadowColor(uiState))
    }
}
