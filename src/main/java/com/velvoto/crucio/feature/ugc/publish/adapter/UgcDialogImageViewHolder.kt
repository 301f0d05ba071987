/*
 * Binds one image dialog row. bind first recomputes the picture's maximum width from the current
 * screen and collapses the row when the dialog has no picture. Otherwise it fills in the badge,
 * character, sized picture, author and bubble click, then applies the color theme. The display
 * size comes from ImageSizeCalculator, using the picture's original width and height and that cap.
 * maxImageWidth is the only field changed between binds.
 */
package com.velvoto.crucio.feature.ugc.publish.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.updateLayoutParams
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.window.core.layout.WindowSizeClass
import androidx.window.core.layout.WindowSizeClassSelectors
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.base.tools.os.ImageSizeCalculator
import com.velvoto.crucio.feature.ugc.publish.adapter.UgcDialog2Adapter.DialogItemBinder
import com.velvoto.crucio.feature.ugc.publish.adapter.DialogItemCallback
import com.velvoto.crucio.feature.ugc.publish.tools.ColorThemes.ColorPicker
import com.velvoto.crucio.feature.story.story.tools.ColorTheme
import com.velvoto.crucio.feature.ugc.publish.tools.ColorThemes.IconColorHelper
import com.velvoto.crucio.feature.ugc.publish.tools.ColorThemes.TextColorHelper
import com.velvoto.theme.R as ThemeR
import screen.ScreenUtils as ResourceUtils
import li.etc.skywidget.button.SkyStateImageView
import model.DialogComposite
import units.Dp

abstract class UgcDialogImageViewHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root), DialogItemBinder {

    private val avatarSize = ResourceUtils.getDimensionPixelSize(App.context, R.dimen.character_avatar_ugc2)

    private val cornerRadius = Dp.toPx(12)

    /**
     * Starts at 340dp in pixels but is overwritten at the start of every bind.
     */
    private var maxImageWidth = Dp.toPx(340)

    abstract fun getBadgeView(): View

    abstract fun getCharacterAvatar(): SimpleDraweeView

    abstract fun getCharacterName(): TextView

    abstract fun getImageView(): SimpleDraweeView

    abstract fun getBubbleView(): SkyStateImageView

    abstract fun getAuthorAvatar(): SimpleDraweeView

    abstract fun getAuthorName(): TextView

    override fun bind(dialogComposite: DialogComposite, isSame: Boolean, colorTheme: ColorTheme, dialogItemCallback: DialogItemCallback?) {
        // Runs on every bind so the cap follows the current screen size.
        updateMaxImageWidth()

        val pictureInfo = dialogComposite.dialog.picture
        if (pictureInfo == null) {
            // Without a picture the whole row collapses and nothing else is bound.
            binding.root.visibility = View.GONE
            return
        }
        binding.root.visibility = View.VISIBLE

        getBadgeView().visibility = if (dialogComposite.dialog.hugStatus == true) {
            View.VISIBLE
        } else {
            View.GONE
        }
        getCharacterName().text = dialogComposite.character.name
        getCharacterAvatar().setImageURI(ApiUrl.Image.getCharacterAvatarUrl(dialogComposite.character.avatarUrl, avatarSize))

        // 图片
        val imageSize = ImageSizeCalculator.calculateSize(
            pictureInfo.width,
            pictureInfo.height,
            maxImageWidth
        )
        // imageSize holds width at index 0 and height at index 1. Layout params are replaced only
        // when they differ, since updating them requests a new layout.
        if (getImageView().layoutParams.width != imageSize[0] || getImageView().layoutParams.height != imageSize[1]) {
            getImageView().updateLayoutParams<ViewGroup.LayoutParams> {
                width = imageSize[0]
                height = imageSize[1]
            }
        }
        getImageView().apply {
            // The requested width is derived from the picture's original width and its displayed
            // width.
            val imageUrl = ApiUrl.Image.getImageUrl(
                pictureInfo.uuid,
                ImageSizeCalculator.getRequestWidth(
                    pictureInfo.width,
                    imageSize[0]
                )
            )
            setImageURI(imageUrl)
            hierarchy.A(ThemeR.color.fade_black_10_daynight)
        }

        bindAuthor(dialogComposite, isSame)
        // Tapping the bubble reports the picture view with the row's data.
        getBubbleView().setOnClickListener { view: View ->
            onBubbleClick(
                dialogItemCallback,
                this@UgcDialogImageViewHolder,
                dialogComposite,
                view
            )
        }

        binding.root.context.applyColorTheme(colorTheme)
    }

    private fun updateMaxImageWidth() {
        val screenSize = ResourceUtils.getScreenSize(itemView.context)
        val density = itemView.resources.displayMetrics.density
        // The breakpoint check works in dp, so the pixel screen size is divided by density first.
        val windowSizeClass = WindowSizeClassSelectors.computeWindowSizeClass(
            WindowSizeClass.BREAKPOINTS_V1,
            screenSize.width / density,
            screenSize.height / density
        )
        // From the 600dp medium breakpoint upward the cap is 340dp; narrower screens use screen
        // width minus 140dp. For example, 1080px at density 3 is 360dp wide, so the cap becomes
        // 1080px minus 140dp in pixels.
        maxImageWidth = if (windowSizeClass.isWidthAtLeastBreakpoint(WindowSizeClass.WIDTH_DP_MEDIUM_LOWER_BOUND)) {
            Dp.toPx(340)
        } else {
            screenSize.width - Dp.toPx(140)
        }
    }

    /**
     * Both names get theme text colors with a radius-1 glow, and the bubble gets normal and
     * pressed colors plus a tint list.
     */
    private fun Context.applyColorTheme(colorTheme: ColorTheme) {
        // 角色名
        getCharacterName().apply {
            setTextColor(TextColorHelper.getTextColor(context, colorTheme))
            setShadowLayer(1f, 0f, 0f, TextColorHelper.getShadowColor(colorTheme))
        }

        // 气泡
        getBubbleView().apply {
            changeColorInt(
                IconColorHelper.getNormalColor(colorTheme),
                IconColorHelper.getPressedColor(colorTheme)
            )
        }
        ImageViewCompat.setImageTintList(getBubbleView(), IconColorHelper.getTintList(this, colorTheme))

        // 用户名
        getAuthorName().apply {
            setTextColor(ColorPicker.getTextColor(colorTheme))
            setShadowLayer(1f, 0f, 0f, TextColorHelper.getShadowColor(colorTheme))
        }
    }

    /**
     * When isSameAuthor is true both author views are hidden; the avatar and name load only when
     * shown.
     */
    override fun bindAuthor(composite: DialogComposite, isSameAuthor: Boolean) {
        getAuthorAvatar().visibility = if (!isSameAuthor) {
            View.VISIBLE
        } else {
            View.GONE
        }
        getAuthorName().visibility = if (!isSameAuthor) {
            View.VISIBLE
        } else {
            View.GONE
        }

        if (!isSameAuthor) {
            getAuthorAvatar().setImageURI(ApiUrl.Image.getAvatarUrl(composite.author.avatarUuid, cornerRadius))

            getAuthorName().text = App.context.getString(R.string.ugc_author_name_format, composite.author.name)
        }
    }

    companion object {
        /**
         * Called from the bubble's click lambda; it passes the holder's picture view, not the
         * clicked bubble, to the callback.
         */
        private fun onBubbleClick(
            dialogItemCallback: DialogItemCallback?,
            holder: UgcDialogImageViewHolder,
            dialogComposite: DialogComposite,
            view: View
        ) {
            dialogItemCallback?.onBubbleClick(holder.getImageView(), dialogComposite)
        }
    }
}
