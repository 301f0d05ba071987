package com.velvoto.crucio.ui.base

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment

/**
 * Hands the window insets a fragment received on to its child fragments, whose views would
 * otherwise not see insets the parent's listener consumed.
 */
object FragmentInsetsHelper {
    @JvmStatic
    fun applyWindowInsets(fragment: Fragment, windowInsets: WindowInsetsCompat) {
        // Only added children with a view can take insets; the list is copied so a child that
        // changes the back stack while handling them does not break the loop.
        if (!fragment.isAdded) return
        fragment.childFragmentManager.fragments.toList().forEach { child ->
            val view = child.view
            if (child.isAdded && view != null) {
                ViewCompat.dispatchApplyWindowInsets(view, windowInsets)
            }
        }
    }
}
