/*
 * Shows a circular avatar together with a separately loaded widget image from an inflated binding
 * layout. The avatar is measured and requested at 1/1.6 of this view's measured width, while the
 * widget image uses the full size passed by the caller. The placeholder mask is chosen from that
 * avatar size in onLayout and updateHierarchy. The dark flag, read from XML or set through
 * setDark, switches the border, background and mask resources.
 */
package com.velvoto.crucio.view.widget

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.WidgetAvatarWidgetViewBinding
import density.DensityUtils
import app.image.ImageUrlBuilder

class AvatarWidgetView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated into this view during construction, before the init block runs, because property
     * initializers and init run in declaration order.
     */
    private val binding = WidgetAvatarWidgetViewBinding.inflate(LayoutInflater.from(context), this)
    private var dark: Boolean = false
    /**
     * The avatar side is derived from the container width: a width of 160 pixels gives 100 pixels.
     */
    private val avatarSizeMapper: (Int) -> Int = { maxWidth ->
        (maxWidth / 1.6f).toInt()
    }

    // 按头像尺寸选择遮罩图
    private val drawableMapper: (Int) -> Int = { maxWidth ->
        when (maxWidth) {
            in 0..SizeSmall -> if (dark) 2131232105 else 2131232104
            in SizeSmall..SizeMedium -> if (dark) 2131232107 else 2131232106
            in SizeMedium..SizeLarge -> if (dark) 2131232109 else 2131232108
            else -> if (dark) 2131232111 else 2131232110
        }
    }
    val avatarView: SimpleDraweeView = binding.avatarView

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.AvatarWidgetView, defStyleAttr, 0)
        dark = typedArray.getBoolean(0, false)
        typedArray.recycle()

        // A light view keeps the hierarchy as inflated; only dark needs its resources swapped
        // here.
        if (dark) {
            updateHierarchy()
        }
    }

    fun bind(widgetImageUuid: String?, avatarUuid: String?, avatarWidgetSize: Int) {
        // A null or empty id clears the image by passing null instead of building a URL.
        val avatarImageUrl = if (avatarUuid.isNullOrEmpty()) {
            null
        } else {
            ImageUrlBuilder.buildAvatarUrl(avatarUuid, avatarSizeMapper.invoke(avatarWidgetSize))
        }
        binding.avatarView.setImageURI(avatarImageUrl)
        updateWidgetImage(widgetImageUuid, avatarWidgetSize)
    }

    fun updateWidgetImage(widgetImageUuid: String?, avatarWidgetSize: Int) {
        // Both branches call loadThumbImage at the caller's size; only the visibility and whether
        // an id is passed differ.
        if (widgetImageUuid.isNullOrEmpty()) {
            binding.widgetView.isVisible = false
            ImageUrlBuilder.loadThumbImage(binding.widgetView, null, avatarWidgetSize)
        } else {
            binding.widgetView.isVisible = true
            ImageUrlBuilder.loadThumbImage(binding.widgetView, widgetImageUuid, avatarWidgetSize)
        }
    }

    private fun updateHierarchy() {
        binding.avatarView.hierarchy.apply {
            setRoundingParams(RoundingParams.asCircle().apply {
                setBorder(ContextCompat.getColor(context, if (dark) 2131099713 else 2131099712), 1f)
            })
            setBackgroundImage(ColorDrawable(ContextCompat.getColor(context, if (dark) 2131099711 else 2131099710)))
            // Before the first measure the width is 0, so the mask is left for onLayout to set.
            if (measuredWidth > 0) {
                setPlaceholderImage(drawableMapper.invoke(avatarSizeMapper.invoke(measuredWidth)))
            }
        }
    }

    fun setDark(dark: Boolean) {
        this.dark = dark
        updateHierarchy()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Recomputes the mask only when the bounds changed; a width of 80 maps to an avatar size
        // of 50 before the mask lookup.
        if (changed) {
            val maskSize = avatarSizeMapper.invoke(measuredWidth)
            binding.avatarView.hierarchy.setPlaceholderImage(drawableMapper.invoke(maskSize))
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // super measures all children first. The avatar is then measured again as an exact square
        // of the mapped size, which overrides its own layout params.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val avatarSize = avatarSizeMapper.invoke(measuredWidth)
        val sizeSpec = View.MeasureSpec.makeMeasureSpec(avatarSize, View.MeasureSpec.EXACTLY)
        binding.avatarView.measure(sizeSpec, sizeSpec)
    }

    companion object {
        val SizeSmall = DensityUtils.dpToPx(30)
        val SizeMedium = DensityUtils.dpToPx(50)
        val SizeLarge = DensityUtils.dpToPx(72)
    }
}
