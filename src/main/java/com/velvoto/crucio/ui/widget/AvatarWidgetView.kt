/*
 * Shows a circular avatar with an optional frame image layered over it in a FrameLayout built from
 * a view binding. sizeMapper turns the view's width into an avatar size. The avatar is measured to
 * that size, and the same mapping picks the placeholder and the size in the image URL. setAvatar
 * loads the avatar and then the frame through setBadge, with bind and bindAvatar as aliases, while
 * applyDarkStyle swaps border and background colors.
 */
package com.velvoto.crucio.ui.widget

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.WidgetAvatarWidgetViewBinding
import unnamed.CompositionLambda
import unnamed.DimenUtils
import unnamed.DispatchingLambda

class AvatarWidgetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * These properties stay declared above the init block, because init may call applyDarkStyle,
     * which reads the binding, sizeMapper and placeholderProvider. Kotlin runs initializers in
     * declaration order.
     */
    private val binding = WidgetAvatarWidgetViewBinding.inflate(LayoutInflater.from(context), this)
    val avatarView: SimpleDraweeView = binding.avatarView
    var isDark = false
    // Maps the view size to the avatar size
    private val sizeMapper = CompositionLambda(27)
    // Maps an avatar size to its placeholder drawable resource
    private val placeholderProvider = DispatchingLambda(this, 14)

    companion object {
        @JvmField
        val sizeSmall: Int = DimenUtils.dpToPx(30)
        @JvmField
        val sizeMedium: Int = DimenUtils.dpToPx(50)
        @JvmField
        val sizeLarge: Int = DimenUtils.dpToPx(72)
    }

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.AvatarWidgetView, defStyleAttr, 0)
        isDark = a.getBoolean(R.styleable.AvatarWidgetView_awv_dark, false)
        a.recycle()

        if (isDark) {
            applyDarkStyle()
        }
    }

    fun applyDarkStyle() {
        val avatarRoundingParams = RoundingParams.asCircle()
        // Reads isDark on each call, so calling it again after isDark changes restyles the view
        // either way. The border is 1 pixel wide.
        avatarRoundingParams.setBorder(ContextCompat.getColor(context, if (isDark) R.color.avatar_border_fade_dark else R.color.avatar_border_fade), 1f)
        avatarView.hierarchy.setRoundingParams(avatarRoundingParams)
        avatarView.hierarchy.setBackgroundImage(ColorDrawable(ContextCompat.getColor(context, if (isDark) R.color.avatar_background_dark else R.color.avatar_background)))
        // Before the first measure the width is 0, so setting the placeholder is left to onLayout.
        if (measuredWidth > 0) {
            avatarView.hierarchy.setPlaceholderImage((placeholderProvider(sizeMapper(measuredWidth)) as Number).toInt())
        }
    }

    fun setAvatar(size: Int, widgetUrl: String?, avatarUrl: String?) {
        // A null or empty avatar URL passes null, so no avatar URL is built.
        val avatarViewFileName = if (avatarUrl.isNullOrEmpty()) null else ApiUrl.Image.smallUrl((sizeMapper(size) as Number).toInt(), avatarUrl)
        binding.avatarView.setImageURI(avatarViewFileName)
        setBadge(size, widgetUrl)
    }

    /** The names adapters bind a user's avatar and widget frame with; same as [setAvatar]. */
    fun bind(size: Int, widgetUrl: String?, avatarUrl: String?) = setAvatar(size, widgetUrl, avatarUrl)

    fun bindAvatar(size: Int, widgetUrl: String?, avatarUrl: String?) = setAvatar(size, widgetUrl, avatarUrl)

    /** The same with the size last, the order the comment, moment and notify holders pass. */
    fun bindAvatar(widgetUrl: String?, avatarUrl: String?, size: Int) = setAvatar(size, widgetUrl, avatarUrl)

    fun setBadge(size: Int, widgetUrl: String?) {
        val widgetView = binding.widgetView
        // Without a frame URL the frame view is hidden and still handed null for its image.
        if (widgetUrl.isNullOrEmpty()) {
            widgetView.visibility = GONE
            ApiUrl.Image.loadSizedImage(widgetView, null, size)
        } else {
            widgetView.visibility = VISIBLE
            ApiUrl.Image.loadSizedImage(widgetView, widgetUrl, size)
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Runs only when bounds change, since the placeholder depends on measuredWidth.
        if (changed) {
            binding.avatarView.hierarchy.setPlaceholderImage((placeholderProvider(sizeMapper(measuredWidth)) as Number).toInt())
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // FrameLayout has already measured the children; this measures the avatar again as an
        // exact square at the mapped size, which can differ from the view's own width.
        val size = (sizeMapper(measuredWidth) as Number).toInt()
        val spec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY)
        binding.avatarView.measure(spec, spec)
    }
}
