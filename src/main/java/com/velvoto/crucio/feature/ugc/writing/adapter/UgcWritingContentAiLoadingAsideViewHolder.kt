/*
 * Binds one aside row in the writing list while its content is pending or has failed. A null or
 * empty error message shows the loading indicator. Any other message replaces the indicator with
 * the error text. The edit icon colors, the text and background palette and the optional author
 * line are all set from the item's uiState on every bind. A recycled holder therefore keeps
 * nothing from before except the author avatar and name, which are hidden rather than cleared when
 * there is no visible author.
 */
package com.velvoto.crucio.feature.ugc.writing.adapter

import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.isVisible
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.ItemUgcDialog3AiLoadingAsideBinding
import li.etc.skywidget.button.SkyStateImageView
import unnamed.ContentActionListener
import unnamed.DimenUtils
import com.velvoto.crucio.ui.ugc.publish.tools.ThemeColors
import unnamed.UgcDialogModel
import unnamed.ViewClickListener
import unnamed.UgcWritingContentBindable as Bindable

class UgcWritingContentAiLoadingAsideViewHolder(val binding: ItemUgcDialog3AiLoadingAsideBinding) : RecyclerView.ViewHolder(binding.root), Bindable {
    /**
     * AI文本对话（旁白 ai loading）
     */
    private val avatarSize = DimenUtils.dp(12)

    override fun bind(item: UgcDialogModel, listener: ContentActionListener) {
        val dialog = item.dialog
        val authorContributor = item.visibleAuthor
        val uiState = item.uiState
        val errorMsg = dialog.errorMsg
        val context = binding.root.context

        // Null and empty messages both take the loading branch; each branch sets the visibility of
        // both views, so only one of them shows after a rebind.
        if (errorMsg.isNullOrEmpty()) {
            binding.loadingView.visibility = View.VISIBLE
            binding.textView.visibility = View.GONE

            binding.editorView.changeColorInt(
                ThemeColors.IconColors.normalColor(uiState),
                ThemeColors.IconColors.pressedColor(uiState)
            )
            ImageViewCompat.setImageTintList(
                binding.editorView,
                ThemeColors.IconColors.tintList(context, uiState)
            )
        } else {
            binding.loadingView.visibility = View.GONE
            binding.textView.visibility = View.VISIBLE
            binding.textView.text = errorMsg

            // On error the icon takes the theme error color and a white tint instead of the
            // uiState palette.
            binding.editorView.changeColor(
                com.velvoto.theme.R.color.error
            )
            ImageViewCompat.setImageTintList(
                binding.editorView,
                ContextCompat.getColorStateList(binding.editorView.context, R.color.white)
            )
        }

        binding.authorLayout.isVisible = authorContributor != null
        if (authorContributor != null) {
            binding.authorAvatarView.setImageURI(ApiUrl.Image.smallUrl(avatarSize, authorContributor.avatarUuid))
            binding.authorNameView.text = App.getContext().getString(R.string.ugc_author_name_format, authorContributor.displayName())
        }

        // Clicks on the edit icon reach the listener together with this holder, the item and tag
        // 5.
        binding.editorView.setOnClickListener(ViewClickListener(listener, this, item, 5.toByte()))

        val hasStoryColor = uiState.hasStoryColor
        val textColor = ContextCompat.getColor(
            context,
            if (hasStoryColor) li.etc.skycommons.R.color.fade_white_90 else com.velvoto.theme.R.color.theme_text_50
        )
        binding.contentLayout.setBackgroundResource(
            if (hasStoryColor) R.drawable.bg_ugc_writing_dialog_aside_colorful_selector else R.drawable.bg_ugc_writing_dialog_aside_selector
        )
        binding.textView.setTextColor(textColor)
        // The loading dots reuse the text color at alpha (255 * 0.3f).toInt() = 76 out of 255.
        binding.loadingView.setLoadingColor(ColorUtils.setAlphaComponent(textColor, (255 * 0.3f).toInt()))
        binding.authorNameView.setTextColor(ThemeColors.SubTextColors.subTextColor(uiState))
        binding.authorNameView.setShadowLayer(1f, 0f, 0f, ThemeColors.TextColors.shadowColor(uiState))
    }

    companion object
}
