/*
 * Binds a plain aside entry of the dialog list. It shows the dialog text in a themed bubble and an
 * optional marker, shows author info unless sameAuthor is set, and has an action button that
 * reports clicks to the adapter callback. bind fills the content, then calls bindAuthor, then
 * applyTheme. applyTheme restyles the bubble, text, button and author name on every bind because
 * holders are reused.
 */
package com.velvoto.crucio.feature.ugc.publish.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.ItemUgcDialog2AsideBinding
import com.velvoto.crucio.feature.ugc.publish.tools.ColorThemeHelper
import com.velvoto.crucio.feature.ugc.publish.tools.ColorThemes.ColorPicker
import com.velvoto.crucio.feature.story.story.tools.ColorTheme
import com.velvoto.crucio.feature.ugc.publish.tools.ColorThemes.IconColorHelper
import com.velvoto.crucio.feature.ugc.publish.tools.ColorThemes.TextColorHelper
import model.DialogComposite
import units.Dp

class UgcDialogAsideViewHolder(private val binding: ItemUgcDialog2AsideBinding) : RecyclerView.ViewHolder(binding.root), UgcDialog2Adapter.DialogItemBinder {

    private val authorAvatarSize = Dp.toPx(12)

    /**
     * Hidden views keep the old avatar and name until a later bind with sameAuthor false refills
     * them.
     */
    override fun bindAuthor(dialogComposite: DialogComposite, sameAuthor: Boolean) {
        binding.authorAvatar.isVisible = !sameAuthor
        binding.authorName.isVisible = !sameAuthor

        if (!sameAuthor) {
            binding.authorAvatar.setImageURI(ApiUrl.Image.userAvatarUrl(dialogComposite.author.avatarUuid, authorAvatarSize))
            binding.authorName.text = App.getContext().getString(R.string.ugc_author_name_format, dialogComposite.author.name)
        }
    }

    override fun bind(dialogComposite: DialogComposite, sameAuthor: Boolean, colorTheme: ColorTheme, dialogItemCallback: UgcDialog2Adapter.DialogItemCallback?) {
        // isMarked is nullable and null counts as unmarked, so null hides the marker.
        binding.markerView.isVisible = dialogComposite.dialog.isMarked == true
        binding.contentText.text = dialogComposite.dialog.text

        bindAuthor(dialogComposite, sameAuthor)

        // The content text, which carries the bubble background, is passed to the callback as the
        // view. The closure captures this bind's dialogComposite, and a null callback makes clicks
        // do nothing.
        binding.actionButton.setOnClickListener {
            dialogItemCallback?.onActionClick(binding.contentText, dialogComposite)
        }

        applyTheme(binding.root.context, colorTheme)
    }

    private fun applyTheme(context: Context, colorTheme: ColorTheme) {
        binding.contentText.setBackgroundResource(ColorThemeHelper.bubbleBackground(colorTheme))
        binding.contentText.setTextColor(ColorThemeHelper.textColor(context, colorTheme))

        // Button colors always come from the theme here, since this item has no error state that
        // overrides them.
        binding.actionButton.setBackgroundColors(IconColorHelper.backgroundColor(colorTheme), IconColorHelper.pressedBackgroundColor(colorTheme))
        ImageViewCompat.setImageTintList(binding.actionButton, IconColorHelper.iconTint(context, colorTheme))

        binding.authorName.apply {
            setTextColor(ColorPicker.authorNameColor(colorTheme))
            setShadowLayer(1f, 0f, 0f, TextColorHelper.shadowColor(colorTheme))
        }
    }

    companion object {
        fun create(parent: ViewGroup): UgcDialogAsideViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val viewBinding = ItemUgcDialog2AsideBinding.inflate(inflater, parent, false)
            return UgcDialogAsideViewHolder(viewBinding)
        }
    }
}
