/*
 * Lays out a live-room entrance line over a loaded background image: an avatar or a row of badges,
 * the user's name, and a highlighted arrival suffix. bindEntrance maps an effect item, or null,
 * onto bindView. bindView builds a DraweeSpanStringBuilder so badge images and coloured text share
 * one text view. The binding is public, so subclasses can reach its child views.
 */
package com.velvoto.crucio.live.view

import android.content.Context
import android.text.Spannable
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.facebook.drawee.span.DraweeSpanStringBuilder
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.WidgetLiveEntranceBinding
import com.velvoto.crucio.tools.media.TagSpanHelper
import density.DensityUtils as DimenUtils
import db.AvatarFrameModel
import unnamed.ColorLuminance as ColorUtils2
import image.ImageUrls
import app.data.story.Badge

open class LiveEntranceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    val binding = WidgetLiveEntranceBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Pixel sizes computed from dp once at construction, used for image request sizes and the name
     * width limit.
     */
    private var avatarSize = DimenUtils.dpToPx(28)
    private var backgroundWidth = DimenUtils.dpToPx(312)
    private var userWidth = DimenUtils.dpToPx(186)
    private var badgeSize = DimenUtils.dpToPx(28)

    init {
        binding.backgroundView.setLegacyVisibilityHandlingEnabled(false)
        binding.avatarView.setLegacyVisibilityHandlingEnabled(false)
    }

    fun bindEntrance(entrance: AvatarFrameModel.EffectItem?) {
        // A null item hides the text and the avatar and swaps the background for a transparent
        // drawable, but leaves the view itself visible.
        if (entrance == null) {
            binding.userView.visibility = View.GONE
            binding.avatarView.visibility = View.GONE
            TagSpanHelper.loadDrawableRes(binding.backgroundView, R.drawable.transparent_background)
        } else {
            bindView(entrance.userName, entrance.avatarUuid, entrance.textBackgroundImageUuid, entrance.badges)
        }
    }

    fun bindView(userName: String?, avatarUuid: String?, textBackgroundImageUuid: String?, badges: List<Badge>? = null) {
        // Badges replace the avatar; with null or empty badges the avatar is shown.
        if (badges.isNullOrEmpty()) {
            // 没有铭牌，则使用头像
            binding.avatarView.visibility = View.VISIBLE
            binding.avatarView.setImageURI(ImageUrls.getAvatarUrl(avatarUuid, avatarSize))
        } else {
            // 有铭牌，则使用铭牌
            binding.avatarView.visibility = View.GONE
        }

        val suffix = " 闪亮登场"
        val suffixWidth = binding.userView.paint.measureText(suffix)
        // The name gets whatever width the suffix leaves; for example, 186 dp minus a 60 dp suffix
        // leaves 126 dp. A null name falls back to "XXX".
        val maxUserNameWidth = userWidth - suffixWidth
        val fixedName = TextUtils.ellipsize(userName ?: "XXX", binding.userView.paint, maxUserNameWidth, TextUtils.TruncateAt.END)
        binding.userView.visibility = View.VISIBLE

        val stringBuilder = DraweeSpanStringBuilder()
        // Each badge is appended as an image span of badgeSize ahead of the name, in list order.
        if (!badges.isNullOrEmpty()) {
            badges.forEach {
                TagSpanHelper.appendBadge(stringBuilder, binding.userView.context, it, badgeSize)
            }
        }

        val space = " "
        stringBuilder.append(space)
        stringBuilder.append(fixedName)
        stringBuilder.append(space)

        val color = ColorUtils2.parseColor("#FED648")
        // start marks where the suffix begins, so only the suffix takes the colour, not the badges
        // or the name.
        val start = stringBuilder.length
        val colorSpan = ForegroundColorSpan(color)
        stringBuilder.append(suffix)
        stringBuilder.setSpan(colorSpan, start, stringBuilder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        binding.userView.setDraweeSpanStringBuilder(stringBuilder)
        binding.avatarView.setImageURI(ImageUrls.getAvatarUrl(avatarUuid, avatarSize))
        // The background image is requested at backgroundWidth pixels.
        TagSpanHelper.loadImage(binding.backgroundView, ImageUrls.buildImageUrl(textBackgroundImageUuid, backgroundWidth), null, null)
    }
}
