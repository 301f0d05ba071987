/*
 * Renders one image dialog line in a story: the speaker's name and ringed avatar, the dialog image
 * sized to the window, and a comment count badge. Subclasses only supply four views from their own
 * layout. bind first recomputes the image width from the current window, then styles the name and
 * loads the avatar. When the dialog has an image, it sizes and loads the image and sets up the
 * preview click, the comment badge and the avatar click. The companion builds an image URI by the
 * same fitting steps, but with a fixed width and without any view holder.
 */
package com.velvoto.crucio.feature.story.story.adapter.viewholder

import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.window.core.layout.WindowSizeClass
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.feature.story.story.tools.ColorTheme
import com.velvoto.crucio.feature.story.story.tools.StoryDialogTheme
import com.velvoto.crucio.feature.story.story.tools.StoryResource2
import li.etc.skywidget.button.SkyStateThemeButton
import li.etc.skywidget.button.SkyStateThemeButton.Companion.setThemeWithFill
import unnamed.CommonUtils2
import unnamed.DialogClickListener3
import unnamed.DialogComposite
import unnamed.DimenUtils
import unnamed.ImageBean
import unnamed.ImagePreviewClickListener
import unnamed.StoryCharacterCircles
import unnamed.StoryViewCallback
import unnamed.UiHelper

/**
 * enableDialogComment is fixed for the life of the holder; when it is false the comment badge
 * stays hidden whatever the count.
 */
abstract class DialogImageViewHolder(binding: ViewBinding, private val enableDialogComment: Boolean) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Starts at 340dp in pixels but is overwritten at the start of every bind, so each bind fits
     * the image to the window as it is at that moment.
     */
    private var imageWidth = DimenUtils.dpToPx(340)
    /**
     * Pixel size of the avatar dimension, read once at construction and used to request a
     * thumbnail of that size.
     */
    private val avatarSize = DimenUtils.getDimensionPixelSize2(
        binding.root.context,
        R.dimen.user_avatar_size_40
    )

    protected abstract val commentButton: SkyStateThemeButton
    protected abstract val avatarView: SimpleDraweeView
    protected abstract val contentView: TextView
    protected abstract val imageView: SimpleDraweeView

    fun bind(
        dialogComposite: DialogComposite,
        callback: StoryViewCallback?,
        theme: ColorTheme
    ) {
        val context = itemView.context
        // Holds the window's width and height in pixels: the width test below divides the width by
        // density to get dp, and the narrow-window branch uses it directly.
        val windowBounds = CommonUtils2.newContextHolder(context, context)
        val density = itemView.resources.displayMetrics.density

        // Wide windows keep a fixed image width, narrow ones follow the window width
        imageWidth = if (CommonUtils2.isWidthClassAtLeast(
                windowBounds.height,
                density,
                WindowSizeClass.BREAKPOINTS_V1,
                windowBounds.width / density,
                600
            )
        ) {
            DimenUtils.dpToPx(340)
        } else {
            // Example: in a window 1080 pixels wide, the image gets 1080 minus the pixel value of
            // 140dp, so the image shrinks along with the window.
            windowBounds.width - DimenUtils.dpToPx(140)
        }

        // Name text colour and its 1px shadow both come from the theme, so a theme change shows up
        // on the next bind.
        contentView.setTextColor(StoryResource2.TextColorResolver.getWindowOnColor(contentView.context, theme))
        contentView.setShadowLayer(
            1f,
            0f,
            0f,
            StoryResource2.TextColorResolver.getWindowOverlayColor(contentView.context, theme)
        )

        val characterBean = dialogComposite.character
        val dialogBean = dialogComposite.dialog

        contentView.text = characterBean?.name
        val avatarUrl = ApiUrl.Image.thumbnailUrl(avatarSize, characterBean?.avatarUuid)

        // The overlay ring is chosen by the character's hot flag; a null character passes null for
        // both the avatar uuid and the flag.
        avatarView.setImageURI(avatarUrl, avatarView.context)
        avatarView.hierarchy.setOverlayImage(
            ContextCompat.getDrawable(
                avatarView.context,
                StoryCharacterCircles.getCircleDrawable(characterBean?.isHot)
            )
        )

        // Without an image the method stops here, so the image size and listener, the comment
        // badge and the avatar click listener keep whatever an earlier bind gave this holder.
        dialogBean?.image ?: return
        val imageBean = dialogBean.image

        // The requested width is the fitted width capped at the source width, so the URL never
        // asks for more pixels than the image has; if fitting gives 900 for a 600-pixel-wide
        // image, 600 is requested.
        val desWidth = minOf(imageBean.width, UiHelper.computeFitSize(imageBean.width, imageBean.height, imageWidth)[0])
        val imageUrl = ApiUrl.Image.buildUrlOn(imageBean.uuid,
            desWidth
        )

        val params = imageView.layoutParams
        // The fitted width and height become the view's size, so the box is reserved before the
        // image loads.
        val widthHeight = UiHelper.computeFitSize(
            imageBean.width, imageBean.height, imageWidth
        )
        // Params are reassigned only when the size changed, since setting layout params requests a
        // new layout pass; a recycled holder with the same size skips it.
        if (params.width != widthHeight[0] || params.height != widthHeight[1]) {
            params.width = widthHeight[0]
            params.height = widthHeight[1]
            imageView.layoutParams = params
        }

        imageView.setImageURI(imageUrl)
        // A theme-coloured placeholder fills the reserved box until the image arrives.
        imageView.hierarchy.setPlaceholderImage(
            ColorDrawable(StoryResource2.BubbleColorResolver.getTextColor(imageView.context, theme))
        )

        // The preview listener receives this holder, the dialog, the image and the same URL that
        // was just loaded.
        imageView.setOnClickListener(
            ImagePreviewClickListener(
                this, callback, dialogComposite, imageBean, imageUrl, 0
            )
        )

        val dialogComment = dialogBean.commentCount
        if (dialogComment > 0 && enableDialogComment) {
            commentButton.visibility = View.VISIBLE
            // Counts above 99 are capped in the label: 150 shows 99+, while 42 shows 42.
            commentButton.text = if (dialogComment > 99) {
                "99+"
            } else {
                dialogComment.toString()
            }

            // Text colour and background both come from the theme, and the background call also
            // receives the count as a Long.
            val tc = StoryDialogTheme.getCommentTextColor(commentButton.context, theme)
            val bg =
                StoryDialogTheme.getCommentBackground(
                    commentButton.context,
                    theme,
                    dialogComment.toLong()
                )
            commentButton.setThemeWithFill(tc, bg)
        } else {
            // GONE rather than INVISIBLE, so a hidden badge takes no space.
            commentButton.visibility = View.GONE
        }

        avatarView.setOnClickListener(
            DialogClickListener3(callback, characterBean?.uuid, 3)
        )
    }

    companion object {
        /**
         * Builds the uri of the image fitted into a 366dp wide area.
         */
        @JvmStatic
        fun getImageUri(imageBean: ImageBean): Uri {
            // Unlike bind, the fit width here is a fixed 366dp rather than the window-dependent
            // imageWidth, so on a narrow window this URI can name a different size from the one
            // bind loads.
            val desWidth = UiHelper.computeFitSize(
                imageBean.width, imageBean.height, DimenUtils.dpToPx(366)
            )
            val imageUrl = ApiUrl.Image.buildUrlOn(imageBean.uuid,
                minOf(imageBean.width, desWidth[0])
            )

            // A null URL yields Uri.EMPTY, since Uri.parse cannot take null.
            return if (imageUrl != null) Uri.parse(imageUrl) else Uri.EMPTY
        }
    }
}
