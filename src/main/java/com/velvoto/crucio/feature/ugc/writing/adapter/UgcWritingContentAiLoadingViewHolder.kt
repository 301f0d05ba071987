/*
 * Holds the shared binding logic for character rows whose content is pending or has failed.
 * Subclasses only hand over their layout's views through the abstract properties. bind fills in
 * the character name and avatar and switches between the loading indicator and the error text,
 * depending on whether the dialog's error message is null or empty. It colors text and icons from
 * the item's uiState. The author line is shown only when a visible author exists; when it is
 * hidden, the earlier avatar and name are left in place.
 */
package com.velvoto.crucio.feature.ugc.writing.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.ui.loading.AiLoadingView
import li.etc.skywidget.button.SkyStateImageView
import unnamed.ContentActionListener
import unnamed.DimenUtils
import com.velvoto.crucio.ui.ugc.publish.tools.ThemeColors
import unnamed.UgcDialogModel
import unnamed.ViewClickListener
import unnamed.UgcWritingContentBindable as Bindable

abstract class UgcWritingContentAiLoadingViewHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root), Bindable {
    /**
     * AI文本对话（ai loading）
     */
    private val avatarSize = DimenUtils.dp(40)
    private val authorAvatarSize = DimenUtils.dp(12)

    override fun bind(item: UgcDialogModel, listener: ContentActionListener) {
        val character = item.character
        val authorContributor = item.visibleAuthor
        val uiState = item.uiState

        contentView.text = character.name
        // thumbnailUrl is given the pixel size so the fetched image matches the 40dp avatar view.
        avatarView.setImageURI(ApiUrl.Image.thumbnailUrl(avatarSize, character.avatarUuid))

        val errorMsg = item.dialog.errorMsg
        // Each branch sets the visibility of both views, so exactly one of the loading indicator
        // and the error text is visible after a rebind.
        if (errorMsg.isNullOrEmpty()) {
            loadingView.visibility = View.VISIBLE
            errorView.visibility = View.GONE

            statusIcon.changeColorInt(
                ThemeColors.IconColors.normalColor(uiState),
                ThemeColors.IconColors.pressedColor(uiState)
            )
            ImageViewCompat.setImageTintList(
                statusIcon,
                ThemeColors.IconColors.tintList(binding.root.context, uiState)
            )
        } else {
            loadingView.visibility = View.GONE
            errorView.visibility = View.VISIBLE
            errorView.text = errorMsg

            // The error state replaces the uiState icon palette with the theme error color and a
            // white tint.
            statusIcon.changeColor(
                com.velvoto.theme.R.color.error
            )
            ImageViewCompat.setImageTintList(
                statusIcon,
                ContextCompat.getColorStateList(statusIcon.context, R.color.white)
            )
        }

        authorLayout.isVisible = authorContributor != null
        if (authorContributor != null) {
            authorAvatar.setImageURI(ApiUrl.Image.smallUrl(authorAvatarSize, authorContributor.avatarUuid))
            authorName.text = App.getContext().getString(R.string.ugc_author_name_format, authorContributor.displayName())
        }

        // Icon clicks reach the listener together with this holder, the item and tag 6.
        statusIcon.setOnClickListener(ViewClickListener(listener, this, item, 6.toByte()))
        contentView.setTextColor(ThemeColors.TextColors.textColor(binding.root.context, uiState))
        contentView.setShadowLayer(1f, 0f, 0f, ThemeColors.TextColors.shadowColor(uiState))
        authorName.setTextColor(ThemeColors.SubTextColors.subTextColor(uiState))
        authorName.setShadowLayer(1f, 0f, 0f, ThemeColors.TextColors.shadowColor(uiState))
    }

    /**
     * Subclasses initialize these in their constructors, so they are ready whenever bind runs.
     */
    abstract val avatarView: SimpleDraweeView
    abstract val contentView: TextView
    abstract val contentContainer: View
    abstract val statusIcon: SkyStateImageView
    abstract val loadingView: AiLoadingView
    abstract val errorView: TextView
    abstract val authorLayout: LinearLayout
    abstract val authorAvatar: SimpleDraweeView
    abstract val authorName: TextView
}
