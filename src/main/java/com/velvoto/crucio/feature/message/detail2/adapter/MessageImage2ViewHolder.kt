/*
 * Renders an image message row: header time, sender name, avatar, and an image sized to the
 * window, with the Left and Right subclasses supplying views from their own bindings. bindImage
 * first recomputes the maximum image width from the current window. It then scales the image's
 * stored width and height into that bound, updates the layout params only when the size changed,
 * and loads a URL requested at no more than the displayed width. Left also shows the message's
 * warning tips in its binding.
 */
package com.velvoto.crucio.feature.message.detail2.adapter

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.text.toSpanned
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.window.core.layout.WindowSizeClass

import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.ItemNotifyMessageImageLeftBinding
import com.velvoto.crucio.databinding.ItemNotifyMessageImageRightBinding

import java.util.Date

import kotlin.math.min

import unnamed.ActionClickListener
import unnamed.ChatMessage2
import unnamed.CommonUtils2
import unnamed.CompositeProvider
import unnamed.DimenUtils
import unnamed.LongClickDispatcher2
import unnamed.ScreenDisplayHelper
import unnamed.UiHelper

/**
 * isCurrentUser is fixed per subclass: false for Left, true for Right.
 */
abstract class MessageImage2ViewHolder(
    binding: ViewBinding,
    val isCurrentUser: Boolean
) : RecyclerView.ViewHolder(binding.root) {

    abstract val nameView: TextView

    abstract val timeView: TextView

    abstract val avatarView: SimpleDraweeView

    abstract val imageView: SimpleDraweeView

    /**
     * Computed once per holder from the row's context and reused for every avatar URL it builds.
     */
    private val avatarSize = DimenUtils.getDimenPixelSize(binding.root.context, R.dimen.user_avatar_size_34)
    private val minImageWidth = DimenUtils.dpToPx(120)
    /**
     * Only a starting bound. It is overwritten at the start of every bindImage call, so it
     * reflects the window at bind time rather than at construction.
     */
    private var maxImageWidth = DimenUtils.dpToPxFloat(480f) - minImageWidth

    open fun bindImage(data: ChatMessage2.ImageMessage, callback: CompositeProvider) {
        val message = data.message
        val context = itemView.context

        val displayHelper = ScreenDisplayHelper(context)
        val density = itemView.resources.displayMetrics.density
        val widthDp = displayHelper.width / density
        // Windows that reach the 600 width breakpoint cap images at 480 dp minus the minimum
        // width, and narrower ones use the screen width in pixels minus that minimum. For
        // instance, a 1080 px wide screen with a 360 px minimum gives a 720 px cap.
        maxImageWidth = if (CommonUtils2.isWidthClassAtLeast(displayHelper.height, density, WindowSizeClass.BREAKPOINTS_V1, widthDp, 600)) {
            DimenUtils.dpToPxFloat(480f) - minImageWidth
        } else {
            (displayHelper.width - minImageWidth).toFloat()
        }

        val fromUser = data.fromUser
        val createTime = message.createTime

        // 头部
        timeView.text = DimenUtils.formatDate(Date(createTime), 3)
        timeView.isVisible = data.isTimeVisible

        // 昵称
        if (isCurrentUser) {
            nameView.text = SpannableStringBuilder().apply {
                val color = ContextCompat.getColor(itemView.context, com.velvoto.theme.R.color.theme_text_30)
                val start = length
                append(App.AppHolder.context.getString(R.string.me))
                setSpan(ForegroundColorSpan(color), start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                append(" ${fromUser.displayName()}")
            }.toSpanned()
        } else {
            nameView.text = fromUser.displayName()
        }

        // 头像
        avatarView.setImageURI(ApiUrl.Image.smallUrl(avatarSize, fromUser.avatarUuid))

        avatarView.setOnClickListener(ActionClickListener(this, callback, data, 0.toByte()))

        // 图片
        val imageBean = message.image
        // The result is read as [width, height] in pixels, scaled from the stored image size to
        // fit within maxImageWidth.
        val imageSize = UiHelper.computeAspectSize(maxImageWidth, imageBean.width, imageBean.height)
        val layoutParams = imageView.layoutParams
        // Layout params are reassigned only when the size changes, because assigning them requests
        // a new layout pass.
        if (layoutParams.width != imageSize[0] || layoutParams.height != imageSize[1]) {
            imageView.layoutParams = layoutParams.apply {
                width = imageSize[0]
                height = imageSize[1]
            }
        }

        // The requested width never exceeds the source width, so a small image is never asked for
        // above its own size.
        val imageUrl = ApiUrl.Image.buildUrlOn(imageBean.uuid, min(imageBean.width, imageSize[0]))
        imageView.setImageURI(imageUrl)

        imageView.setOnClickListener(ActionClickListener(imageBean, imageUrl, callback))
        imageView.setOnLongClickListener(LongClickDispatcher2(callback, data, 6.toByte()))
    }

    class Left(val binding: ItemNotifyMessageImageLeftBinding) : MessageImage2ViewHolder(binding, false) {
        override val avatarView: SimpleDraweeView = binding.avatarView

        override val nameView: TextView = binding.nameView

        override val timeView: TextView = binding.createTimeView

        override val imageView: SimpleDraweeView = binding.imageView

        /**
         * Runs the shared binding first, then sets tipsView visibility in both directions so a
         * recycled row does not keep an earlier warning.
         */
        override fun bindImage(data: ChatMessage2.ImageMessage, callback: CompositeProvider) {
            super.bindImage(data, callback)

            val message = data.message
            val warning = message.warningTips
            if (!warning.isNullOrEmpty()) {
                binding.tipsView.text = message.warningTips
                binding.tipsView.isVisible = true
            } else {
                binding.tipsView.isVisible = false
            }
        }
    }

    class Right(binding: ItemNotifyMessageImageRightBinding) : MessageImage2ViewHolder(binding, true) {
        override val avatarView: SimpleDraweeView = binding.avatarView

        override val nameView: TextView = binding.nameView

        override val timeView: TextView = binding.createTimeView

        override val imageView: SimpleDraweeView = binding.imageView
    }

    companion object {
        const val defaultViewType = 0
    }
}
