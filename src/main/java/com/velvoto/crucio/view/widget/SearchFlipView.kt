/*
 * Rotates a list of strings through a ViewSwitcher holding two identical text views. Rotation runs
 * only while the list is non-empty, auto flipping is enabled, the window is visible and the
 * lifecycle owner is resumed; refreshFlipState recomputes this after each change and posts or
 * removes two runnables. The advance runnable writes the next string into the hidden view 1500 ms
 * before the show runnable swaps it in, and both then repeat every 3000 ms.
 */
package com.velvoto.crucio.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.ViewSwitcher
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.velvoto.crucio.R

/**
 * 搜索页面的多个词汇动态显示
 */
class SearchFlipView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewSwitcher(context, attrs) {
    private var texts = mutableListOf<String>()
    /**
     * Index of the string most recently written into a view.
     */
    private var index = 0
    /**
     * Records whether the runnables are currently posted, so refreshFlipState can skip posting
     * them twice.
     */
    private var flipping = false
    private var autoFlipEnabled = false
    private var visible = false
    private var resumed = false

    /**
     * Receives the index of the string that has just become visible.
     */
    var flipListener: ((position: Int) -> Unit)? = null

    companion object {}

    init {
        val factory = LayoutInflater.from(context)
        // 必须添加两次，这样才能进行动画滑动
        factory.inflate(R.layout.view_text_switcher, this, true)
        factory.inflate(R.layout.view_text_switcher, this, true)
    }

    private fun update(isNextView: Boolean, index: Int) {
        val textView: TextView = if (isNextView) {
            nextView as TextView
        } else {
            currentView as TextView
        }
        textView.text = texts[index]
    }

    /**
     * Stopping first removes the pending runnables before the list and index are replaced; an
     * empty list writes nothing and keeps flipping off.
     */
    fun startFlip(list: List<String>) {
        autoFlipEnabled = false
        refreshFlipState()
        texts = list.toMutableList()
        index = 0
        if (texts.isNotEmpty()) {
            update(false, index)
        }
        autoFlipEnabled = true
        refreshFlipState()
    }

    fun stopFlip() {
        autoFlipEnabled = false
        refreshFlipState()
    }

    private fun refreshFlipState() {
        val shouldFlip = texts.isNotEmpty() && visible && autoFlipEnabled && resumed
        // Without this check a second call while already flipping would post a second pair of
        // runnables and double the speed.
        if (shouldFlip == flipping) {
            return
        }
        if (shouldFlip) {
            // With ["a","b","c"]: at 1500 ms index becomes 1 and "b" is written to the hidden
            // view; at 3000 ms it is shown and the listener gets 1; at 7500 ms index wraps to 0
            // for "a".
            postDelayed(advanceRunnable, 1500)
            postDelayed(showNextRunnable, 3000)
        } else {
            removeCallbacks(showNextRunnable)
            removeCallbacks(advanceRunnable)
        }
        flipping = shouldFlip
    }

    private val advanceRunnable: Runnable = Runnable {
        if (flipping) {
            if (++index >= texts.size) {
                index = 0
            }
            update(true, index)
            postDelayed(advanceRunnable, 3000)
        }
    }

    private val showNextRunnable: Runnable = Runnable {
        if (flipping) {
            showNext()
            flipListener?.invoke(index)
            postDelayed(showNextRunnable, 3000)
        }
    }

    private val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) {
            resumed = true
            refreshFlipState()
        }

        override fun onPause(owner: LifecycleOwner) {
            resumed = false
            refreshFlipState()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // With no lifecycle owner, resumed stays false and rotation never starts; adding an
        // observer to an already resumed lifecycle delivers onResume at once.
        findViewTreeLifecycleOwner()?.lifecycle?.addObserver(lifecycleObserver)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        findViewTreeLifecycleOwner()?.lifecycle?.removeObserver(lifecycleObserver)
        // Removes the pending runnables so nothing runs against a detached view.
        stopFlip()
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        visible = visibility == View.VISIBLE
        refreshFlipState()
    }
}
