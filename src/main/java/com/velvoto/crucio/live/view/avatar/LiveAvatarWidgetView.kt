/*
 * A frame that centers an avatar child and lays an avatar widget image over it, sizing itself to
 * 1.2 times the avatar. In onFinishInflate, the first child from layout becomes contentView and is
 * centered, and then the widget image is inflated and added after it. onMeasure uses the child's
 * measured width, or the client_view_size attribute when there is no child, to make the frame
 * square. bindWidget loads the widget image at the matching 1.2 size or hides it.
 */
package com.velvoto.crucio.live.view.avatar

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.children
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.WidgetLiveAvatarWidgetViewBinding
import image.ImageUrls

class LiveAvatarWidgetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private var contentView: View? = null
    private var avatarView: SimpleDraweeView? = null
    /**
     * This is 0 when the attribute is absent, and onMeasure treats 0 as unset.
     */
    private var avatarSize: Int = 0

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.LiveAvatarWidgetView, defStyleAttr, 0)
        avatarSize = typedArray.getDimensionPixelSize(R.styleable.LiveAvatarWidgetView_client_view_size, 0)
        typedArray.recycle()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // This is read before the widget image is inflated, so contentView is the child declared
        // in layout, not the widget.
        contentView = children.firstOrNull()?.also {
            // Gravity is forced to CENTER so that the avatar sits in the middle of the larger
            // frame.
            if (it.layoutParams !is LayoutParams || (it.layoutParams as LayoutParams).gravity != Gravity.CENTER) {
                it.layoutParams = (it.layoutParams as LayoutParams).apply {
                    gravity = Gravity.CENTER
                }
            }
        }
        // attachToRoot is true, so the widget image is added after the avatar child and is drawn
        // above it.
        avatarView = WidgetLiveAvatarWidgetViewBinding.inflate(LayoutInflater.from(context), this, true).avatarImage
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Only the child's width is used, so a 50 px wide avatar makes the frame 60 x 60 whatever
        // its height.
        val size = contentView?.also {
            measureChild(it, widthMeasureSpec, heightMeasureSpec)
        }?.measuredWidth
            ?: avatarSize.takeIf { it > 0 }

        // With no child and no positive attribute size, the frame falls back to the parent's own
        // specs.
        if (size != null) {
            super.onMeasure(
                MeasureSpec.makeMeasureSpec((size * 1.2f).toInt(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec((size * 1.2f).toInt(), MeasureSpec.EXACTLY)
            )
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    /**
     * Shows the avatar widget (the frame drawn over an avatar of [size] px) with image [widgetUuid], at the frame's
     * 1.2 times size; no widget hides the frame.
     */
    fun bindWidget(widgetUuid: String?, size: Int) {
        val view = avatarView ?: return
        // A null or empty id hides the widget image.
        if (widgetUuid.isNullOrEmpty()) {
            view.visibility = View.GONE
            return
        }
        view.visibility = View.VISIBLE
        // For a size of 100, the image URL requests 120 px, the same scale as the frame.
        view.setImageURI(ImageUrls.buildImageUrl(widgetUuid, (size * 1.2f).toInt()))
    }
}
