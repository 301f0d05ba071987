/*
 * Cycles a list of discussion items through a two-child ViewSwitcher, showing each item's avatar
 * and text in turn. Attach, detach, view-visibility and window-visibility events are passed to a
 * VisibilityTracker, which is built with onChanged as its callback. When onChanged is told the
 * view is visible, it starts two self-repeating 3-second loops. updateRunnable binds the next item
 * into the hidden child, and 1.5 s later showNextRunnable swaps that child in. Each loop ends by
 * itself once the tracker reports that automatic flipping is off.
 */
package com.velvoto.crucio.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.ViewSwitcher
import androidx.core.view.ViewCompat
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import unnamed.ClickCallback
import unnamed.DiscussComposite
import unnamed.VisibilityTracker

class DiscussFlipView2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewSwitcher(context, attrs) {
    /**
     * Read by updateRunnable on every tick, and onChanged schedules nothing while it is empty, so
     * fill it before the view becomes visible.
     */
    val items = mutableListOf<DiscussComposite>()
    /**
     * Pixel size passed to ApiUrl.Image.smallUrl so the requested avatar matches the 20-size
     * avatar dimension.
     */
    private val avatarSize = context.resources.getDimensionPixelSize(R.dimen.user_avatar_size_20)

    private val flipper = VisibilityTracker(false, this@DiscussFlipView2::onChanged, ClickCallback(this, 6) as () -> Boolean)

    /**
     * Index of the item last bound. It is incremented before each bind, so with 3 items the runs
     * bind items 1, 2, 0, 1 and so on.
     */
    private var currentIndex = 0

    @JvmField val updateRunnable = object : Runnable {
        override fun run() {
            if (!flipper.isAutomaticlyFlipping) {
                return
            }

            currentIndex++

            if (currentIndex >= items.size) {
                currentIndex = 0
            }

            val index = currentIndex
            // The child that is not on screen, so its contents change without a visible jump
            // before showNextRunnable reveals it.
            val view = nextView
            val item = items[index]
            val avatarDraweeView = view.findViewById<SimpleDraweeView>(R.id.avatar_view)
            avatarDraweeView.setImageURI(ApiUrl.Image.smallUrl(avatarSize, item.user.avatarUuid))

            val textView = view.findViewById<TextView>(R.id.text_view)
            textView.text = buildString {
                append(item.discuss.text)
                // Items with at least one image get a fixed text marker after their text.
                if (!item.discuss.images.isNullOrEmpty()) {
                    append(" [图片]")
                }
            }

            // Reposts itself on the same 3-second period as showNextRunnable, so it stays 1.5 s
            // ahead of each flip.
            postDelayed(this, 3000L)
        }
    }

    @JvmField val showNextRunnable = object : Runnable {
        override fun run() {
            if (!flipper.isAutomaticlyFlipping) {
                return
            }

            // Reveals the child that updateRunnable filled 1.5 s earlier.
            showNext()

            postDelayed(this, 3000L)
        }
    }

    init {
        val inflater = LayoutInflater.from(context)
        // Two identical children are inflated because ViewSwitcher holds exactly two, which keeps
        // nextView always the hidden one.
        addView(inflater.inflate(R.layout.widget_item_discuss_flip_view, this, false))
        addView(inflater.inflate(R.layout.widget_item_discuss_flip_view, this, false))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        flipper.autoFlip(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        flipper.stopFlip(null)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)

        // Visibility changes that arrive before the view is attached are not passed to the
        // tracker.
        if (ViewCompat.isAttachedToWindow(this)) {
            flipper.onViewVisibilityChanged(this, visibility)
        }
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        flipper.onWindowVisibilityChanged(visibility)
    }

    /**
     * Both callbacks are removed first, so repeated visibility events never start two loops.
     * updateRunnable binds the hidden child 1.5 s before showNextRunnable reveals it; an empty
     * list schedules nothing.
     */
    private fun onChanged(visible: Boolean) {
        if (visible) {
            removeCallbacks(updateRunnable)
            removeCallbacks(showNextRunnable)

            if (items.isNotEmpty()) {
                postDelayed(updateRunnable, 1500L)
                postDelayed(showNextRunnable, 3000L)
            }
        } else {
            removeCallbacks(updateRunnable)
            removeCallbacks(showNextRunnable)
        }
    }

    private fun onFlip() {

    }
}
