/*
 * Renders an image message, with left and right subclasses. bind shows the time, sender label and
 * avatar like the other message rows. It then sizes the image view from the bean's pixel
 * dimensions, bounded by the window width, before loading the picture. The loaded url asks for no
 * more width than is shown. A tap builds a LargeDraweeInfo that opens a preview through the
 * callback, and a long press forwards the message uuid.
 */
package com.velvoto.crucio.ui.message.detail.adapter

import com.velvoto.crucio.databinding.ItemNotifyMessageImageLeftBinding
import com.velvoto.crucio.databinding.ItemNotifyMessageImageRightBinding
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import unnamed.ImageBean
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import app.feed.UserReference
import app.image.ImageUrlBuilder
import li.etc.widget.largedraweeview.LargeDraweeInfo
import screen.ScreenUtils
import util.formatRelative
import java.util.Date
import androidx.window.core.layout.WindowSizeClass
import kotlin.math.min
import unnamed.CommonUtils2
import unnamed.DimenUtils
import unnamed.ScreenDisplayHelper
import unnamed.UiHelper

/**
 * The right subclass passes true, which adds the tinted prefix and makes avatar taps do nothing.
 */
abstract class MessageImageViewHolder(viewBinding: ViewBinding, val currentUser: Boolean) : RecyclerView.ViewHolder(viewBinding.root) {
    abstract val avatarView: SimpleDraweeView
    abstract val timeView: TextView
    abstract val contentView: TextView
    abstract val imageView: SimpleDraweeView

    val avatarSize = ScreenUtils.getDimensionPixelSize(App.context, R.dimen.message_detail_item_avatar_size)

    fun bind(composite: UserReference, clickListener: MessageDetailAdapter2.Callback?) {
        val message = composite.source

        timeView.text = Date(message.createTime).formatRelative()
        timeView.visibility = if (composite.resolved) View.VISIBLE else View.GONE

        if (currentUser) {
            // A tinted message_from_user prefix, a space, then the remark-or-name. Only the prefix
            // range carries the span.
            contentView.text = SpannedString(SpannableStringBuilder().apply {
                val green = ContextCompat.getColor(itemView.context, R.color.grass_500)

                append(App.context.getString(R.string.message_from_user), ForegroundColorSpan(green), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                append(" ${composite.user.remarkOrName}")
            })
        } else {
            contentView.text = composite.user.remarkOrName
        }

        // 用户形象
        val avatarImageUrl = ImageUrlBuilder.buildAvatarUrl(composite.user.avatarUuid, avatarSize)
        avatarView.setImageURI(avatarImageUrl)
        avatarView.setOnClickListener { onAvatarClick(this, clickListener, composite, it) }

        // 图片尺寸
        val imageBean = composite.source.image
        // computeAspectSize returns [width, height]. The params are set before loading, so the row
        // has its final size before the image arrives.
        // The preview fits within the window width less 120dp (480dp less 120dp on windows at
        // least 600dp wide), the bound the feature twin MessageImage2ViewHolder uses.
        val displayHelper = ScreenDisplayHelper(itemView.context)
        val density = itemView.resources.displayMetrics.density
        val minImageWidth = DimenUtils.dpToPx(120)
        // Worked numbers: take density 3, a 1080 px wide window and dpToPx(120) = 360 px. The
        // narrow branch gives 1080 − 360 = 720 px. The wide branch gives 1440 − 360 = 1080 px.
        val maxImageWidth = if (CommonUtils2.isWidthClassAtLeast(displayHelper.height, density, WindowSizeClass.BREAKPOINTS_V1, displayHelper.width / density, 600)) {
            DimenUtils.dpToPxFloat(480f) - minImageWidth
        } else {
            (displayHelper.width - minImageWidth).toFloat()
        }
        val imageSize = UiHelper.computeAspectSize(maxImageWidth, imageBean.width, imageBean.height)
        // Assigning layoutParams back, rather than only mutating them, makes the view request a
        // new layout at the new size.
        imageView.layoutParams = imageView.layoutParams.apply {
            width = imageSize[0]
            height = imageSize[1]
        }

        // 大图查看
        val previewUrl = ImageUrlBuilder.buildJpegUrl(imageBean.uuid, imageBean.width)
        // Requests the smaller of the source width and the shown width. A 2000 px image shown at
        // 720 px requests 720, and a 500 px image shown at 500 px requests 500, so the request
        // never exceeds the source width.
        val largeImageUrl = ImageUrlBuilder.buildImageUrl(imageBean.uuid, min(imageBean.width, imageSize[0]))

        // 消息图片
        imageView.setImageURI(largeImageUrl)
        // In the preview, the full-width JPEG is the image url and the url this row loaded is the
        // placeholder.
        imageView.setOnClickListener { onImageClick(previewUrl, largeImageUrl, imageBean, clickListener, it) }
        imageView.setOnLongClickListener { onImageLongClick(clickListener, composite, it) }
    }

    companion object {
        private fun onAvatarClick(
            messageImageViewHolder: MessageImageViewHolder,
            clickListener: MessageDetailAdapter2.Callback?,
            composite: UserReference, v: View
        ) {
            if (!messageImageViewHolder.currentUser) {
                clickListener?.userClickListener?.invoke(composite.user.uuid)
            }
        }

        private fun onImageClick(
            previewUrl: String?,
            largeImageUrl: String?,
            imageBean: ImageBean,
            clickListener: MessageDetailAdapter2.Callback?,
            v: View
        ) {
            // If either url is null or empty, no preview is opened.
            if (previewUrl.isNullOrEmpty() || largeImageUrl.isNullOrEmpty()) {
                return
            }

            // The builder gets the source pixel size and the tapped view's on-screen location
            // along with both urls.
            val info = LargeDraweeInfo.Builder().setImageUrl(previewUrl)
                .setPlaceholderUriString(largeImageUrl)
                .setSize(imageBean.width, imageBean.height)
                .setLocationFromView(v)
                .build()

            clickListener?.imagePreviewListener?.invoke(info!!)
        }

        private fun onImageLongClick(
            clickListener: MessageDetailAdapter2.Callback?,
            composite: UserReference,
            view: View
        ): Boolean {
            clickListener?.messageLongClickListener?.invoke(composite.source.uuid)

            // Returning true consumes the long press so the image click does not also open the
            // preview.
            return true
        }
    }
}

/**
 * binding.nameView feeds contentView, which shows the sender label.
 */
class MessageImageLeftViewHolder(binding: ItemNotifyMessageImageLeftBinding) : MessageImageViewHolder(binding, false) {
    override val avatarView: SimpleDraweeView = binding.avatarView
    override val timeView: TextView = binding.createTimeView
    override val contentView: TextView = binding.nameView
    override val imageView: SimpleDraweeView = binding.imageView
}

class MessageImageRightViewHolder(binding: ItemNotifyMessageImageRightBinding) : MessageImageViewHolder(binding, true) {
    override val avatarView: SimpleDraweeView = binding.avatarView
    override val timeView: TextView = binding.createTimeView
    override val contentView: TextView = binding.nameView
    override val imageView: SimpleDraweeView = binding.imageView
}
