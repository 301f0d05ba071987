/*
 * Shared base for dialog rows that show a character's avatar and name with an attached picture.
 * Subclasses only supply four views. bind recomputes the maximum picture width from the current
 * window, themes the name and loads the avatar with a ring overlay. When the dialog has an image,
 * it then sizes and loads the picture and wires the comment badge and the avatar click. A tap on
 * the picture goes to the comment callback or to a large-image viewer, depending on
 * dialogCommentEnabled.
 */
package com.velvoto.crucio.feature.story2.reader.adapter.viewholder

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.window.core.layout.WindowSizeClass
import androidx.window.core.layout.computeWindowSizeClass
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.feature.story.story.tools.StoryDialogTheme as BubbleHelper
import com.velvoto.crucio.feature.story.story.tools.ColorTheme
import com.velvoto.crucio.feature.story.story.tools.StoryResource2
import com.velvoto.crucio.feature.story2.reader.domain.DialogItems
import li.etc.skywidget.button.SkyStateThemeButton
import me.relex.largeimage.LargeImageInfo
import unnamed.AdapterCallback
import unnamed.StoryCharacterCircles
import unnamed.UiHelper as ContextUtils
import unnamed.DialogComposite
import unnamed.DimenUtils
import unnamed.DisplayUtil
import unnamed.ImageBean
import kotlin.math.min

abstract class Story2ImageViewHolder(binding: ViewBinding, val dialogCommentEnabled: Boolean) : RecyclerView.ViewHolder(binding.root) {

    abstract fun getImageView(): SimpleDraweeView
    abstract fun getCommentButton(): SkyStateThemeButton
    abstract fun getExtraImageView(): SimpleDraweeView
    abstract fun getContentView(): TextView

    companion object {
        /**
         * The tapped view is accepted but not used; only the two ids reach the callback.
         */
        private fun invokeCallback(callback: AdapterCallback?, characterUuid: String?, roleUuid: String?, view: View?) {
            callback?.onCharacterClick(characterUuid, roleUuid)
        }

        /**
         * With comments enabled, a tap opens the comments for this row's adapter position.
         * Otherwise the viewer gets the already loaded url as its preview, a full url requested at
         * the picture's own width, and the tapped view as its source.
         */
        private fun onImageClick(holder: Story2ImageViewHolder, callback: AdapterCallback?, composite: DialogComposite, request: ImageBean, url: String, view: View) {
            if (holder.dialogCommentEnabled) {
                callback?.showDialogComment(composite, holder.bindingAdapterPosition)
            } else {
                val info = LargeImageInfo.Builder().apply {
                    setSize(request.width, request.height)
                    setPreviewUrl(url)
                    setImageUrl(ApiUrl.Image.getImageUrl(request.uuid, request.width))
                    setSourceView(view)
                }.build()
                callback?.showLargeImage(info)
            }
        }
    }

    private val avatarSize = DisplayUtil.getDimensionPixelSize(itemView.context, R.dimen.user_avatar_size_40)

    private var maxImageWidth: Int = DimenUtils.dpToPx(340)

    /**
     * Converts the window size from pixels to dp before classifying it. Windows at least as wide
     * as the medium breakpoint cap pictures at 340dp; narrower ones allow the window width minus
     * 140dp.
     */
    private fun updateMaxImageWidth() {
        val windowSize = DisplayUtil.windowSize(itemView.context)
        val density = itemView.resources.displayMetrics.density
        val sizeClass = WindowSizeClass.BREAKPOINTS_V1.computeWindowSizeClass(
            windowSize.width / density,
            windowSize.height / density
        )
        maxImageWidth = if (sizeClass.isWidthAtLeastBreakpoint(WindowSizeClass.WIDTH_DP_MEDIUM_LOWER_BOUND)) {
            // 平板端
            DimenUtils.dpToPx(340)
        } else {
            // 手机端
            windowSize.width - DimenUtils.dpToPx(140)
        }
    }

    fun bind(item: DialogItems.AsideItem, adapterCallback: AdapterCallback?) {
        val composite = item.composite
        val colorTheme = item.colorTheme

        updateMaxImageWidth()

        getContentView().setTextColor(StoryResource2.TextColorResolver.getWindowOnColor(getContentView().context, colorTheme))
        getContentView().setShadowLayer(1f, 0f, 0f, StoryResource2.TextColorResolver.getWindowOverlayColor(getContentView().context, colorTheme))
        val character = composite.character
        getContentView().text = character?.name

        getImageView().setImageURI(ApiUrl.Image.thumbnailUrl(avatarSize, character?.avatarUuid), getImageView().context)
        // The ring drawn over the avatar is chosen from the character's isHot flag, which may be
        // null.
        getImageView().hierarchy.setOverlayImage(ContextCompat.getDrawable(getImageView().context, StoryCharacterCircles.getCircleDrawable(character?.isHot)))

        // 扩展内容
        val imageDialog = composite.dialog?.image
        // Without an image, the picture, comment button and avatar click are not touched, so they
        // keep whatever an earlier bind set.
        if (imageDialog != null) {
            val size = ContextUtils.computeFitSize(imageDialog.width, imageDialog.height, maxImageWidth)
            // The request never asks for more than the source width. A 2000px picture fitted to
            // 660px requests 660, and a 300px picture requests 300 even when the fitted width is
            // larger.
            val url = ApiUrl.Image.getImageUrl(imageDialog.uuid, min(imageDialog.width, size[0]))
            val layoutParams = getExtraImageView().layoutParams
            // Layout params are rewritten only when the fitted size differs, so rebinding a
            // picture of the same size requests no new layout.
            if (layoutParams.width != size[0] || layoutParams.height != size[1]) {
                getExtraImageView().updateLayoutParams {
                    width = size[0]
                    height = size[1]
                }
            }
            getExtraImageView().setImageURI(url)
            getExtraImageView().hierarchy.setPlaceholderImage(ColorDrawable(StoryResource2.BubbleColorResolver.getTextColor(getExtraImageView().context, colorTheme)))

            getExtraImageView().setOnClickListener { view ->
                onImageClick(this, adapterCallback, composite, imageDialog, url, view)
            }

            bindCommentCount(composite, colorTheme)

            // Image rows pass no role id, so the callback receives null for it.
            bindClick(composite.character?.uuid, null, adapterCallback)
        }
    }

    private fun bindCommentCount(composite: DialogComposite, colorTheme: ColorTheme) {
        // A null dialog counts as zero comments. The badge shows only for a positive count with
        // comments enabled: 150 shows as "99+" and 42 as "42". The badge background is also chosen
        // from the count.
        val commentCount = composite.dialog?.commentCount ?: 0
        if (commentCount > 0 && dialogCommentEnabled) {
            getCommentButton().isVisible = true
            getCommentButton().text = if (commentCount > 99) "99+" else "$commentCount"

            getCommentButton().setColors(BubbleHelper.getCommentTextColor(getCommentButton().context, colorTheme), BubbleHelper.getCommentBackground(getCommentButton().context, colorTheme, commentCount.toLong()))
        } else {
            getCommentButton().isVisible = false
        }
    }

    private fun bindClick(characterUuid: String?, roleUuid: String?, adapterCallback: AdapterCallback?) {
        getImageView().setOnClickListener { view ->
            invokeCallback(adapterCallback, characterUuid, roleUuid, view)
        }
    }
}
