package com.velvoto.crucio.ui.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.animation.AnimationUtils
import android.widget.TextView
import android.widget.ViewFlipper

/**
 * The search box's rolling hint: shows the search hints one after another, flipping every
 * [flipInterval] ms while the view is shown, and tells [flipListener] which hint is showing so the page can
 * remember it (the tabs share one position through HomeViewModel).
 */
class SearchFlipView2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ViewFlipper(context, attrs) {

    @JvmField
    var items: List<String> = emptyList()

    /** Told the index of the hint that has just come into view. */
    @set:JvmName("updateFlipListener")
    var flipListener: ((Int) -> Unit)? = null

    init {
        flipInterval = 3000
        inAnimation = AnimationUtils.loadAnimation(context, android.R.anim.fade_in)
        outAnimation = AnimationUtils.loadAnimation(context, android.R.anim.fade_out)
    }

    fun setFlipListener(listener: ((Int) -> Unit)?) {
        flipListener = listener
    }

    /** The hint now in view; empty when there are none. */
    val currentHint: String
        get() = items.getOrNull(displayedChild).orEmpty()

    /**
     * Shows [hints], starting at [position] (taken modulo the count, so a stale position still lands on a
     * hint). Flipping only runs when there is more than one hint.
     */
    fun setData(position: Int, hints: List<String>) {
        stopFlipping()
        removeAllViews()
        items = hints
        hints.forEach { hint ->
            addView(TextView(context).apply {
                text = hint
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END
                gravity = Gravity.CENTER_VERTICAL
            }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }
        if (hints.isEmpty()) return
        displayedChild = Math.floorMod(position, hints.size)
        if (hints.size > 1) startFlipping()
    }

    override fun showNext() {
        super.showNext()
        flipListener?.invoke(displayedChild)
    }

    companion object {
        /** Flips the hints while the box is active (shown) and holds them otherwise (CallbackDispatcher kind 1). */
        @JvmStatic
        fun onActiveChanged(view: SearchFlipView2, active: Boolean) {
            if (active && view.items.size > 1) view.startFlipping() else view.stopFlipping()
        }
    }
}
