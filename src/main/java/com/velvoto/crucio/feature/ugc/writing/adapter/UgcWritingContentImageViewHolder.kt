/*
 * Renders one image message of a dialog row. Bind sizes the image card to the window, loads the
 * character avatar and the image, marks selection with an overlay and shows the author line when a
 * visible author exists. Subclasses only supply the concrete views from their own binding. The
 * maximum image width is recomputed on every bind, so a holder rebound after a window resize uses
 * the new width. A model without an image hides the whole row.
 */
package com.velvoto.crucio.feature.ugc.writing.adapter

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.window.core.layout.WindowSizeClass
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import li.etc.skywidget.button.SkyStateButton
import li.etc.skywidget.button.SkyStateImageView
import li.etc.skywidget.cardlayout.CardFrameLayout
import unnamed.CommonUtils2
import unnamed.ContentActionListener
import unnamed.DimenUtils
import com.velvoto.crucio.ui.ugc.publish.tools.ThemeColors
import unnamed.UgcDialogModel
import unnamed.UiHelper
import unnamed.ViewClickListener
import unnamed.UgcWritingContentBindable as Bindable

abstract class UgcWritingContentImageViewHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root),
    Bindable {
    abstract val avatarView: SimpleDraweeView
    abstract val titleView: TextView
    abstract val imageCardView: CardFrameLayout
    abstract val contentImageView: SimpleDraweeView
    abstract val actionIconView: SkyStateImageView
    abstract val authorLayout: LinearLayout
    abstract val authorAvatarView: SimpleDraweeView
    abstract val authorNameView: TextView
    abstract val stateButton: SkyStateButton
    /**
     * Pixel sizes requested in the thumbnail URLs for the character avatar and the author avatar.
     */
    private val avatarSize = DimenUtils.dpToPx(40)
    private val authorAvatarSize = DimenUtils.dpToPx(12)
    /**
     * Holds the width computed by the latest bind; bind replaces the starting value before reading
     * it.
     */
    private var imageMaxWidth = DimenUtils.dpToPx(340)

    override fun bind(data: UgcDialogModel, listener: ContentActionListener) {
        val dialog = data.dialog
        val character = data.character
        val visibleAuthor = data.visibleAuthor
        val uiState = data.uiState
        val context = itemView.context
        val windowSize = CommonUtils2.newContextHolder(context, context)
        val density = itemView.resources.displayMetrics.density
        val breakpoints = WindowSizeClass.BREAKPOINTS_V1
        val widthDp = windowSize.width / density
        // Wide windows (at least 600dp) use a fixed maximum image width
        imageMaxWidth = if (CommonUtils2.isWidthClassAtLeast(windowSize.height, density, breakpoints, widthDp, 600)) {
            DimenUtils.dpToPx(340)
        } else {
            // Narrow windows subtract 140dp from the window width: a 1080px window at density 3
            // gives 1080 − 420 = 660px.
            windowSize.width - DimenUtils.dpToPx(140)
        }
        val dialogImage = dialog.image
        if (dialogImage != null) {
            binding.root.visibility = View.VISIBLE
            stateButton.visibility = if (dialog.isAiGenerated == true) View.VISIBLE else View.GONE
            titleView.text = character.name
            avatarView.setImageURI(ApiUrl.Image.thumbnailUrl(avatarSize, character.avatarUuid))
            // The result holds the fitted width at index 0 and the height at index 1, with the
            // width bounded by imageMaxWidth.
            val size = UiHelper.computeFitSize(dialogImage.width, dialogImage.height, imageMaxWidth)
            val layoutParams = imageCardView.layoutParams
            // Layout params are reassigned only when the size changed, because assigning them
            // requests a new layout pass even when the values match.
            if (layoutParams.width != size[0] || layoutParams.height != size[1]) {
                layoutParams.width = size[0]
                layoutParams.height = size[1]
                imageCardView.layoutParams = layoutParams
            }
            contentImageView.setImageURI(
                ApiUrl.Image.buildUrlOn(dialogImage.uuid, dialogImage.width.coerceAtMost(size[0])))
            // Passing null when not selected matters because a recycled holder would otherwise
            // keep the overlay from its previous item.
            contentImageView.hierarchy.setOverlayImage(if (data.isSelected) ColorDrawable(0x80000000.toInt()) else null)

            authorLayout.visibility = if (visibleAuthor != null) View.VISIBLE else View.GONE
            visibleAuthor?.let {
                authorAvatarView.setImageURI(ApiUrl.Image.smallUrl(authorAvatarSize, it.avatarUuid))
                authorNameView.text =
                    App.getContext().getString(R.string.ugc_author_name_format, it.displayName())
            }
            // The click listener is rebuilt on every bind so it always carries the current model
            // and listener.
            actionIconView.setOnClickListener(ViewClickListener(listener, this, data, 9))
        } else {
            binding.root.visibility = View.GONE
            // Returning here skips the theme colouring below, which a hidden row does not need.
            return
        }
        val rootContext = binding.root.context
        // Text, shadow and icon colours all follow uiState, so a change in uiState needs a rebind
        // to recolour the row.
        titleView.setTextColor(ThemeColors.TextColors.textColor(rootContext, uiState))
        titleView.setShadowLayer(1f, 0f, 0f, ThemeColors.TextColors.shadowColor(uiState))

        // The icon gets both its normal and pressed colours and a tint list, all derived from the
        // same uiState.
        actionIconView.changeColorInt(
            ThemeColors.IconColors.normalColor(uiState),
            ThemeColors.IconColors.pressedColor(uiState)
        )

        ImageViewCompat.setImageTintList(actionIconView, ThemeColors.IconColors.tintList(rootContext, uiState))

        authorNameView.setTextColor(ThemeColors.SubTextColors.subTextColor(uiState))
        authorNameView.setShadowLayer(1f, 0f, 0f, ThemeColors.TextColors.shadowColor(uiState))
    }
}
