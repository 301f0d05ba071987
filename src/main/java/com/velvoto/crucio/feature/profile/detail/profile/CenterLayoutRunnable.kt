/*
 * Runs after layout to give the empty-message text a top margin that centers it in the screen
 * space below the header, and then stops the app bar from scrolling.
 */
package com.velvoto.crucio.feature.profile.detail.profile

import android.view.ViewGroup

/**
 * Vertically centers the empty-tabs view in the space below the header when it fits.
 */
class CenterLayoutRunnable(
    private val fragment: ProfileFragment,
    private val headerBottom: Int,
    private val windowHeight: Int
) : Runnable {
    override fun run() {
        val emptyTabsView = fragment.binding.emptyMessageText
        val emptyViewHeight = emptyTabsView.height

        if (headerBottom + emptyViewHeight < windowHeight) {
            val marginLayoutParams = emptyTabsView.layoutParams as ViewGroup.MarginLayoutParams
            // Example: window 2000, header bottom 800 and view height 200 pass the check because
            // 1000 < 2000, and give a top margin of (2000 - 800 - 200) / 2 = 500.
            marginLayoutParams.topMargin = (windowHeight - headerBottom - emptyViewHeight) / 2
            emptyTabsView.layoutParams = marginLayoutParams
            fragment.setAppBarScrollable(false)
        }
    }
}
