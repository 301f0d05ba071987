/*
 * Renders one dialog entry in a RecyclerView. Subclasses provide the concrete views, and bind
 * fills them in order: the edit button's visibility, the text and character avatar, the author
 * row, the more-button click, and finally the color theme. titleView holds the dialog text and
 * textView holds the character name. The image sizes are resolved once for each holder and reused
 * on every bind.
 */
package com.velvoto.crucio.feature.ugc.publish.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.feature.ugc.publish.tools.ColorThemes
import unnamed.DialogComposite
import units.Dp
import li.etc.skywidget.button.SkyStateImageView
import screen.ScreenUtils as ResourceUtils

abstract class UgcDialogTextViewHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root), UgcDialog2Adapter.DialogItemBinder {
    abstract val authorAvatar: SimpleDraweeView
    abstract val authorName: TextView
    abstract val avatar: SimpleDraweeView
    abstract val editButton: View
    abstract val textView: TextView
    abstract val titleView: TextView
    abstract val moreButton: SkyStateImageView
    /**
     * Resolved once for each holder in pixels through the app-wide context, and passed to
     * avatarUrl so the character avatar is requested at its display size.
     */
    private val avatarSize = ResourceUtils.getDimensionPixelSize(App.instance.context, R.dimen.character_avatar_ugc2)
    /**
     * Width passed to imageUrl when loading the author avatar.
     */
    private val imageWidth = Dp.dp(12)

    /**
     * Can be called on its own to refresh the author row without a full bind. When isSameAuthor is
     * true, both views are hidden and their old image and text are left untouched.
     */
    override fun updateAuthor(composite: DialogComposite, isSameAuthor: Boolean) {
        authorAvatar.isVisible = !isSameAuthor
        authorName.isVisible = !isSameAuthor
        if (!isSameAuthor) {
            authorAvatar.setImageURI(ApiUrl.Image.imageUrl(composite.author.avatarUuid, imageWidth))
            authorName.text = App.instance.context.getString(R.string.ugc_author_name_format, composite.author.name)
        }
    }

    override fun bind(dialogComposite: DialogComposite, isSame: Boolean, colorTheme: ColorThemes.ColorTheme, dialogItemCallback: UgcDialog2Adapter.DialogItemCallback?) {
        // Only an explicit true shows the button, so a null or false editable hides it.
        editButton.isVisible = dialogComposite.dialog.editable == true
        titleView.text = dialogComposite.dialog.text
        textView.text = dialogComposite.character.name
        avatar.setImageURI(ApiUrl.Image.avatarUrl(avatarSize, dialogComposite.character.avatarUuid))

        updateAuthor(dialogComposite, isSame)

        // The listener is replaced on every bind, so a recycled holder reports the current
        // composite. A null callback makes clicks do nothing.
        moreButton.setOnClickListener {
            dialogItemCallback?.onItemClick(titleView, dialogComposite)
        }

        val context = binding.root.context
        // Applied on every bind, so a recycled holder never keeps the colors of a previous theme.
        applyColorTheme(context, colorTheme)
    }

    private fun applyColorTheme(context: Context, colorTheme: ColorThemes.ColorTheme) {
        textView.setTextColor(ColorThemes.TextColorHelper.getTextColor(context, colorTheme))
        textView.setShadowLayer(1f, 0f, 0f, ColorThemes.TextColorHelper.getShadowColor(colorTheme))

        moreButton.changeColorInt(ColorThemes.IconColorHelper.getNormalColor(colorTheme), ColorThemes.IconColorHelper.getPressedColor(colorTheme))
        ImageViewCompat.setImageTintList(moreButton, ColorThemes.IconColorHelper.getTintList(context, colorTheme))

        authorName.setTextColor(ColorThemes.ColorPicker.pickColor(colorTheme))
        authorName.setShadowLayer(1f, 0f, 0f, ColorThemes.TextColorHelper.getShadowColor(colorTheme))
    }
}
