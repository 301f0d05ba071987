package com.velvoto.crucio.feature.ai_chat.chat_single

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView

/** Edge-to-edge layout of the chat page: status bar spacer, title bar and input bar over the keyboard. */
object EdgeToEdgeHelper {
    /**
     * The status bar height: the system's dimension until the first insets pass, then the
     * height that pass reported (setupStatusBarHeightLayout).
     */
    var statusBarHeight: Int = Resources.getSystem().let { res ->
        val id = res.getIdentifier("status_bar_height", "dimen", "android")
        if (id > 0) res.getDimensionPixelSize(id) else 0
    }
        private set

    /** Sizes the status bar spacer to the status bar's inset. */
    fun setupStatusBarHeightLayout(view: View, insets: WindowInsetsCompat) {
        statusBarHeight = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
        view.updateLayoutParams { height = statusBarHeight }
    }

    /** Puts the title bar below the status bar. */
    fun setupTitleBarMargin(view: View) {
        view.updateLayoutParams<ViewGroup.MarginLayoutParams> { topMargin = statusBarHeight }
    }

    /** Sets the view's bottom margin to its original margin plus [addBottom]. */
    fun setupViewMargin(view: View, originalMargin: Int, addBottom: Int) {
        view.updateLayoutParams<ViewGroup.MarginLayoutParams> { bottomMargin = originalMargin + addBottom }
    }

    /**
     * Hands the keyboard height (0 when closed) to [onKeyboardChanged]; with [scrollToEnd] the list
     * also goes to its last row when the keyboard opens. The input view itself is lifted by
     * setupViewMargin.
     */
    fun setupInputViewForIme(
        recyclerView: RecyclerView,
        @Suppress("UNUSED_PARAMETER") inputView: View,
        scrollToEnd: Boolean,
        insets: WindowInsetsCompat,
        onKeyboardChanged: (Int) -> Unit
    ) {
        val keyboardHeight = insets.keyboardHeight
        if (scrollToEnd && keyboardHeight > 0) {
            val count = recyclerView.adapter?.itemCount ?: 0
            if (count > 0) recyclerView.scrollToPosition(count - 1)
        }
        onKeyboardChanged(keyboardHeight)
    }
}

/** The keyboard's height above the navigation bar; 0 while it is closed. */
private val WindowInsetsCompat.keyboardHeight: Int
    get() = (getInsets(WindowInsetsCompat.Type.ime()).bottom - getInsets(WindowInsetsCompat.Type.navigationBars()).bottom).coerceAtLeast(0)

/** The keyboard's height while it is open, else the navigation bar's. */
val WindowInsetsCompat.keyboardHeightOrNavigationBarHeight: Int
    get() = maxOf(getInsets(WindowInsetsCompat.Type.ime()).bottom, getInsets(WindowInsetsCompat.Type.navigationBars()).bottom)
