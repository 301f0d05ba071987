package com.velvoto.crucio.ui.base

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Hands insets a fragment's own listener consumed on to its child fragments
 * ([FragmentInsetsHelper.applyWindowInsets]).
 */
fun Fragment.applyWindowInsets(windowInsets: WindowInsetsCompat) {
    FragmentInsetsHelper.applyWindowInsets(this, windowInsets)
}

/**
 * Hands insets the activity's root listener consumed on to the views of its added fragments, which
 * would otherwise not see them.
 */
fun FragmentActivity.applyWindowInsets(windowInsets: WindowInsetsCompat) {
    supportFragmentManager.fragments.toList().forEach { fragment ->
        val view = fragment.view
        if (fragment.isAdded && view != null) {
            ViewCompat.dispatchApplyWindowInsets(view, windowInsets)
        }
    }
}
