/*
 * Shared binding for left and right text rows: subclasses supply their views through abstract
 * properties, and bind fills those views from the item's character, dialog, visible author and
 * uiState. The constructor's binding is used only to provide the root view and its context. The
 * abstract properties are read only inside bind, and by then the subclass has finished
 * construction and set them.
 */
package com.velvoto.crucio.feature.ugc_dialog.writing.adapter

import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import li.etc.skywidget.button.SkyStateButton
import li.etc.skywidget.button.SkyStateImageView
import unnamed.ContentActionListener
import com.velvoto.crucio.ui.ugc.publish.tools.ThemeColors
import unnamed.UgcDialogModel
import unnamed.ViewClickListener
import unnamed.dp
import unnamed.UgcWritingContentBindable as Bindable

abstract class UgcWritingContentTextViewHolder(private val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root), Bindable {

    abstract val avatarView: SimpleDraweeView

    abstract val nameView: TextView

    abstract val contentView: TextView

    abstract val bubbleView: SkyStateImageView

    abstract val authorContainer: LinearLayout

    abstract val authorAvatarView: SimpleDraweeView
    abstract val authorNameView: TextView

    abstract val actionButton: SkyStateButton


    /**
     * Every view is written on each call, and the author line is hidden when visibleAuthor is
     * null, so a recycled holder shows nothing from its previous row.
     */
    override fun bind(item: UgcDialogModel, callback: ContentActionListener) {
        val dialog = item.dialog
        val character = item.character
        val author = item.visibleAuthor


        // A null isAiGenerated counts as false and hides the label.
        actionButton.isVisible = dialog.isAiGenerated == true
        nameView.text = character.name
        // The character avatar uses thumbnailUrl at 40dp, while the author avatar below uses
        // smallUrl at 12dp.
        avatarView.setImageURI(ApiUrl.Image.thumbnailUrl(avatarSize, character.avatarUuid))
        contentView.text = dialog.text
        authorContainer.isVisible = author != null
        if (author != null) {
            authorAvatarView.setImageURI(ApiUrl.Image.smallUrl(authorAvatarSize, author.avatarUuid))
            authorNameView.text = App.getContext().getString(R.string.ugc_author_name_format, author.displayName())
        }

        // Action code 10 goes to the listener with this holder and the item; the aside row uses 7.
        bubbleView.setOnClickListener(ViewClickListener(callback, this@UgcWritingContentTextViewHolder, item, 10))

        // binding.root is the view passed to RecyclerView.ViewHolder, so this is the item view's
        // context.
        val context = binding.root.context
        val uiState = item.uiState
        // The name colour needs the context, while the shadow and author name colours are derived
        // from uiState alone.
        nameView.setTextColor(ThemeColors.TextColors.textColor(context, uiState))
        nameView.setShadowLayer(1f, 0f, 0f, ThemeColors.TextColors.shadowColor(uiState))
        bubbleView.changeColorInt(ThemeColors.IconColors.normalColor(uiState), ThemeColors.IconColors.pressedColor(uiState))
        ImageViewCompat.setImageTintList(bubbleView, ThemeColors.IconColors.tintList(context, uiState))
        authorNameView.setTextColor(ThemeColors.SubTextColors.subTextColor(uiState))
        authorNameView.setShadowLayer(1f, 0f, 0f, ThemeColors.TextColors.shadowColor(uiState))
    }

    /**
     * Declared below bind but set during construction, so both sizes are ready before the first
     * bind.
     */
    private val avatarSize: Int = 40.dp()
    private val authorAvatarSize: Int = 12.dp()
}
