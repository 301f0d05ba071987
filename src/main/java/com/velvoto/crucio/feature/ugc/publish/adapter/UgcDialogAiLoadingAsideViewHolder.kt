/*
 * Shows an aside-style dialog item whose AI content is either still loading or has failed, picking
 * between the loading animation and the error text from the dialog's error message. The adapter
 * calls bind for each item. bind sets the state views and button colors, hands author display to
 * bindAuthor, and finishes with applyTheme, so theme colors are applied after the state is chosen.
 * RecyclerView reuses holders, so each branch sets the visibility of both state views and the
 * button colors rather than relying on earlier values.
 */
package com.velvoto.crucio.feature.ugc.publish.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.isVisible
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.ItemUgcDialog2AiLoadingAsideBinding
import com.velvoto.crucio.feature.ugc.publish.tools.ColorThemeHelper
import com.velvoto.crucio.feature.ugc.publish.tools.ColorThemes.ColorPicker
import com.velvoto.crucio.feature.story.story.tools.ColorTheme
import com.velvoto.crucio.feature.ugc.publish.tools.ColorThemes.IconColorHelper
import com.velvoto.crucio.feature.ugc.publish.tools.ColorThemes.TextColorHelper
import com.velvoto.theme.R as ThemeR
import model.DialogComposite
import units.Dp

class UgcDialogAiLoadingAsideViewHolder(private val binding: ItemUgcDialog2AiLoadingAsideBinding) : RecyclerView.ViewHolder(binding.root), UgcDialog2Adapter.DialogItemBinder {

    /**
     * Computed once per holder and reused on every bind when building the author avatar URL.
     */
    private val authorAvatarSize = Dp.toPx(12)

    /**
     * When sameAuthor is true the avatar and name are only hidden, not cleared, so they may still
     * hold a previous item's data until a later bind with sameAuthor false refills them.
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
        val content = dialogComposite.dialog.errorMessage
        // A null message and an empty message both go to the loading branch; for example an
        // errorMessage of "" still shows the loading animation.
        if (content?.isNotEmpty() == true) {
            // 失败：显示错误信息
            binding.loadingView.visibility = View.GONE

            binding.errorText.visibility = View.VISIBLE
            binding.errorText.text = content

            // 设置按钮背景和图标颜色
            binding.actionButton.setBackgroundColorResource(ThemeR.color.error)
            val whiteColor = ContextCompat.getColorStateList(binding.actionButton.context, R.color.white)
            ImageViewCompat.setImageTintList(binding.actionButton, whiteColor)
        } else {
            // 加载中：显示加载动画
            binding.loadingView.visibility = View.VISIBLE

            binding.errorText.visibility = View.GONE

            // 应用主题色到图标按钮
            binding.actionButton.setBackgroundColors(IconColorHelper.backgroundColor(colorTheme), IconColorHelper.pressedBackgroundColor(colorTheme))
            ImageViewCompat.setImageTintList(binding.actionButton, IconColorHelper.iconTint(binding.root.context, colorTheme))
        }

        bindAuthor(dialogComposite, sameAuthor)

        // The listener is replaced on every bind so the click reports this item's dialogComposite,
        // not one from a recycled position; with a null callback the click does nothing.
        binding.actionButton.setOnClickListener {
            dialogItemCallback?.onActionClick(binding.bubbleLayout, dialogComposite)
        }

        applyTheme(binding.root.context, colorTheme)
    }

    fun applyTheme(context: Context, colorTheme: ColorTheme) {
        val textColor = ColorThemeHelper.textColor(context, colorTheme)
        binding.bubbleLayout.setBackgroundResource(ColorThemeHelper.bubbleBackground(colorTheme))
        binding.errorText.setTextColor(textColor)
        // Replacing the alpha with 76 out of 255 draws the loading view in the text color at
        // roughly 30% opacity.
        binding.loadingView.setColor(ColorUtils.setAlphaComponent(textColor, 76))

        binding.authorName.setTextColor(ColorPicker.authorNameColor(colorTheme))
        binding.authorName.setShadowLayer(1f, 0f, 0f, TextColorHelper.shadowColor(colorTheme))
    }

    companion object {
        fun create(parent: ViewGroup): UgcDialogAiLoadingAsideViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val viewBinding = ItemUgcDialog2AiLoadingAsideBinding.inflate(inflater, parent, false)
            return UgcDialogAiLoadingAsideViewHolder(viewBinding)
        }
    }
}
