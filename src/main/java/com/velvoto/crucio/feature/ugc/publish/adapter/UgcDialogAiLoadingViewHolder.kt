/*
 * Shared base for the left and right AI loading items: subclasses only expose their layout's views
 * through the abstract properties, and this class binds character, state, author and theme onto
 * them. bind fills the character name and avatar, then switches between the loading view and the
 * error text based on the error message. It then calls bindAuthor and applyTheme, in that order.
 * The binding itself is used only for its root view's context.
 */
package com.velvoto.crucio.feature.ugc.publish.adapter

import android.content.Context
import android.view.View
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
import com.velvoto.crucio.feature.ugc.publish.tools.ColorThemes.ColorPicker
import com.velvoto.crucio.feature.story.story.tools.ColorTheme
import com.velvoto.crucio.feature.ugc.publish.tools.ColorThemes.IconColorHelper
import com.velvoto.crucio.feature.ugc.publish.tools.ColorThemes.TextColorHelper
import com.velvoto.theme.R as ThemeR
import li.etc.skywidget.button.SkyStateImageView
import model.DialogComposite
import screen.ScreenUtils as ResourceUtils
import units.Dp

/**
 * AI加载中状态ViewHolder
 * 显示加载中状态的气泡，包含角色信息
 */
abstract class UgcDialogAiLoadingViewHolder(private val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root), UgcDialog2Adapter.DialogItemBinder {

    /**
     * These are assigned by subclass property initializers, which run after this class's
     * constructor, so initializers in this class must not read any of these views.
     */
    abstract val characterAvatar: SimpleDraweeView
    abstract val characterName: TextView
    abstract val bubbleView: View
    abstract val actionButton: SkyStateImageView
    abstract val authorAvatar: SimpleDraweeView
    abstract val authorName: TextView
    abstract val loadingView: View
    abstract val errorText: TextView

    /**
     * Resolved once per holder from a dimension resource and passed to the character avatar URL
     * builder on each bind.
     */
    private val characterAvatarSize = ResourceUtils.getDimensionPixelSize(App.getContext(), R.dimen.character_avatar_ugc2)
    private val authorAvatarSize = Dp.toPx(12)

    override fun bindAuthor(dialogComposite: DialogComposite, sameAuthor: Boolean) {
        authorAvatar.isVisible = !sameAuthor
        authorName.isVisible = !sameAuthor

        if (!sameAuthor) {
            authorAvatar.setImageURI(ApiUrl.Image.userAvatarUrl(dialogComposite.author.avatarUuid, authorAvatarSize))
            authorName.text = App.getContext().getString(R.string.ugc_author_name_format, dialogComposite.author.name)
        }
    }

    override fun bind(dialogComposite: DialogComposite, sameAuthor: Boolean, colorTheme: ColorTheme, dialogItemCallback: UgcDialog2Adapter.DialogItemCallback?) {
        characterName.text = dialogComposite.character.name
        // Character name and avatar are set on every bind whatever sameAuthor is, so a recycled
        // holder never keeps the previous character.
        characterAvatar.setImageURI(ApiUrl.Image.characterAvatarUrl(dialogComposite.character.avatarUuid, characterAvatarSize))

        val content = dialogComposite.dialog.errorMessage
        // An errorMessage of null or "" selects the loading state; only a non-empty message shows
        // the error text, with the button on the error color and a white icon tint.
        if (content?.isNotEmpty() == true) {
            loadingView.visibility = View.GONE
            errorText.visibility = View.VISIBLE
            errorText.text = content

            // 设置按钮背景和图标颜色
            actionButton.setBackgroundColorResource(ThemeR.color.error)
            ImageViewCompat.setImageTintList(actionButton, ContextCompat.getColorStateList(actionButton.context, R.color.white))
        } else {
            loadingView.visibility = View.VISIBLE
            errorText.visibility = View.GONE

            // 应用主题色到图标按钮
            actionButton.setBackgroundColors(IconColorHelper.backgroundColor(colorTheme), IconColorHelper.pressedBackgroundColor(colorTheme))
            ImageViewCompat.setImageTintList(actionButton, IconColorHelper.iconTint(binding.root.context, colorTheme))
        }

        // 显示作者信息
        bindAuthor(dialogComposite, sameAuthor)

        actionButton.setOnClickListener {
            dialogItemCallback?.onActionClick(bubbleView, dialogComposite)
        }

        applyTheme(binding.root.context, colorTheme)
    }

    /**
     * Only the two name labels are styled here. The shadow with radius 1 and zero offset outlines
     * each name against whatever lies behind it.
     */
    private fun applyTheme(context: Context, colorTheme: ColorTheme) {
        characterName.apply {
            setTextColor(TextColorHelper.nameColor(context, colorTheme))
            setShadowLayer(1f, 0f, 0f, TextColorHelper.shadowColor(colorTheme))
        }
        authorName.apply {
            setTextColor(ColorPicker.authorNameColor(colorTheme))
            setShadowLayer(1f, 0f, 0f, TextColorHelper.shadowColor(colorTheme))
        }
    }
}
