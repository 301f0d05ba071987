/*
 * Rotates through discussion items in a two-child ViewSwitcher, each showing a poster image and
 * the discussion text. A VisibilityTracker starts and stops the rotation as the view attaches,
 * detaches and changes visibility, and allows it only while items is non-empty. While it is
 * active, one runnable binds the next item into the hidden child and another flips to it half a
 * period later, so the content is ready before it appears.
 */
package com.velvoto.crucio.view.widget

import discuss.DiscussComposite
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.ViewSwitcher
import androidx.core.view.ViewCompat
import app.image.ImageUrlBuilder
import unnamed.DimenUtils
import app.ui.drawable.VisibilityTracker
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.R

class DiscussFlipView2 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ViewSwitcher(context, attrs) {
    /**
     * Index of the item bound last; it wraps to 0 after the last item, so with 3 items it runs 0,
     * 1, 2, 0.
     */
    private var currentIndex = 0
    private var items: List<DiscussComposite> = mutableListOf()

    private var imageSize = DimenUtils.getDimensionPixelSize(context, R.dimen.default_item_width)

    /**
     * Binding first runs at 1.5 s and flipping at 3 s, then both repeat every 3 s, which keeps
     * each bind 1.5 s ahead of its flip. On inactive, both callbacks are removed.
     */
    private val autoPlayer = VisibilityTracker(
        activeChange = { active ->
            if (active) {
                postDelayed(autoAdvanceTask, 1500)
                postDelayed(showNextTask, 3000)
            } else {
                removeCallbacks(showNextTask)
                removeCallbacks(autoAdvanceTask)
            }
        },
        shouldAutoPlay = { items.isNotEmpty() }
    )

    private val autoAdvanceTask = object : Runnable {
        override fun run() {
            // The isActive check ends the repeat chain if a callback was already queued when the
            // tracker went inactive.
            if (autoPlayer.isActive) {
                currentIndex++
                if (currentIndex >= items.size) {
                    currentIndex = 0
                }
                bindItemToView(true, currentIndex)
                postDelayed(this, 3000L)
            }
        }
    }

    private val showNextTask = object : Runnable {
        override fun run() {
            if (autoPlayer.isActive) {
                showNext()
                postDelayed(this, 3000L)
            }
        }
    }

    init {
        val layoutInflater = LayoutInflater.from(context)
        // ViewSwitcher alternates between exactly these two identical children.
        addView(layoutInflater.inflate(R.layout.layout_home_discuss_item_header, this, false))
        addView(layoutInflater.inflate(R.layout.layout_home_discuss_item_header, this, false))
    }

    /**
     * isNextView picks the hidden child, for filling before showNext, or the visible child. index
     * must lie within items.
     */
    private fun bindItemToView(isNextView: Boolean, index: Int) {
        val view = if (isNextView) {
            nextView
        } else {
            currentView
        }
        val composite = items[index]

        view.findViewById<SimpleDraweeView>(R.id.poster_item_header_image).setImageURI(
            ImageUrlBuilder.buildImageUrl(
                composite.poster.url,
                imageSize,
            )
        )
        view.findViewById<TextView>(R.id.top_item_title_view).text = buildString {
            append(composite.discuss.content)
            // A fixed suffix marks discussions with at least one image; null and empty both count
            // as none.
            if(!composite.discuss.images.isNullOrEmpty()){
                append(" [图片]")
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        autoPlayer.attach(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        autoPlayer.detach()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // Visibility changes before attachment are not forwarded, since attach hands the tracker
        // this view first.
        if (ViewCompat.isAttachedToWindow(this)) {
            autoPlayer.onVisibilityChanged(this, visibility)
        }
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        autoPlayer.onSelfVisibilityChanged(visibility)
    }
}
