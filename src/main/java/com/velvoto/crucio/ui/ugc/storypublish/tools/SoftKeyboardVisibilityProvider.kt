package com.velvoto.crucio.ui.ugc.storypublish.tools

/**
 * Implemented by a host activity that tracks whether the soft keyboard is showing, so the fragments
 * it hosts can ask it.
 */
interface SoftKeyboardVisibilityProvider {
    fun isSoftKeyboardVisible(): Boolean
}
