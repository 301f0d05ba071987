/*
 * Rotates through a list of discussion items in a two-child ViewSwitcher, showing each user's
 * avatar and text. flipRunnable advances the index and binds the hidden view halfway through each
 * 3000 ms period. autoShowNextRunnable swaps that view in at the end of the period, so content is
 * ready before it appears. updateLoopState starts or stops both runnables only when the combined
 * state changes. The loop runs only with a non-empty list, a visible attached window, and a
 * lifecycle that has delivered onResume.
 */
package com.velvoto.crucio.view.widget

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.ViewSwitcher
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.R
import unnamed.DiscussComposite
import image.ImageUrls
import li.etc.skycommons.view.ViewUtil

class DiscussFlipView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewSwitcher(context, attrs), LifecycleObserver {
    private var avatarSize = ViewUtil.getDimensionPixelSize(context, R.dimen.user_avatar_size_20)
    private var items: List<DiscussComposite> = ArrayList()

    // 循环控制变量
    private var currentIndex = 0
    private var running = false
    private var attached = false
    private var windowVisible = false
    private var resumed = false
    private val flipRunnable = object : Runnable {
        override fun run() {
            if (running) {
                currentIndex++
                if (currentIndex >= items.size) {
                    currentIndex = 0
                }
                bindItem(true, currentIndex)
                // Reposting at the full period keeps this runnable 1500 ms ahead of the swap in
                // every cycle.
                postDelayed(this, FLIP_DELAY_MS)
            }
        }
    }
    private val autoShowNextRunnable = object : Runnable {
        override fun run() {
            if (running) {
                showNext()
                postDelayed(this, FLIP_DELAY_MS)
            }
        }
    }

    init {
        LayoutInflater.from(context).apply {
            // ViewSwitcher alternates between two children, so exactly two rows are inflated: one
            // shown and one for the next item.
            addView(inflate(R.layout.widget_item_discuss_flip_view, this@DiscussFlipView, false))
            addView(inflate(R.layout.widget_item_discuss_flip_view, this@DiscussFlipView, false))
        }
    }

    private fun bindItem(isNextView: Boolean, index: Int) {
        // The loop always binds the hidden view, which autoShowNextRunnable then shows.
        val view = if (isNextView) nextView else currentView
        val item = items[index]
        view.apply {
            findViewById<SimpleDraweeView>(R.id.avatar_view).apply {
                setImageURI(ImageUrls.getAvatarUrl(item.user.avatarUuid, avatarSize))
            }
            findViewById<TextView>(R.id.text_view).apply {
                text = buildString {
                    append(item.discuss.text)
                    // Discussions that have images get a text marker appended, since only the text
                    // is shown.
                    if (!item.discuss.images.isNullOrEmpty()) {
                        append(" [图片]")
                    }
                }
            }
        }
    }

    private fun updateLoopState() {
        val hasItems = items.isNotEmpty()
        val loopInWindow = windowVisible && attached

        // resumed starts false and is set only by the lifecycle callbacks, so the view must be
        // registered as an observer for the loop ever to run.
        val targetRunning = hasItems && loopInWindow && resumed
        // Acting only on a change prevents duplicate posts, which would double the flip rate.
        if (targetRunning != running) {
            if (targetRunning) {
                Log.w(TAG, "开始运行 轮播")
                // Staggered start: the next item is bound at 1500 ms and shown at 3000 ms.
                postDelayed(flipRunnable, FLIP_DELAY_MS / 2)
                postDelayed(autoShowNextRunnable, FLIP_DELAY_MS)
            } else {
                Log.w(TAG, "停止 轮播")
                // Both runnables are removed together; they also check running themselves, so a
                // callback already queued exits without reposting.
                removeCallbacks(flipRunnable)
                removeCallbacks(autoShowNextRunnable)
            }
            running = targetRunning
        }
    }

    private fun markAttached() {
        attached = true
        updateLoopState()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        markAttached()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Detaching clears windowVisible, which alone stops the loop.
        windowVisible = false
        updateLoopState()
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        windowVisible = visibility == View.VISIBLE
        updateLoopState()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        resumed = true
        updateLoopState()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        resumed = false
        updateLoopState()
    }

    companion object {
        private const val FLIP_DELAY_MS = 3000L
        private const val TAG = "DiscussFlipView"
    }
}
