package com.velvoto.crucio.base.tools.os

import android.app.Activity
import android.content.Context
import unnamed.UiHelper

/** The app's own facts and small system chores the pages call: the build tag, the hosting activity, the clipboard. */
object AppInfo {
    /** The tag shown after the version name: the install channel the build was made for. */
    @JvmStatic
    fun buildTag(): String = UiHelper.getDefaultText()

    @JvmStatic
    fun findActivity(context: Context): Activity? = UiHelper.findActivity(context)

    /** Copies [text] and tells the user so. */
    @JvmStatic
    fun copyToClipboard(context: Context, text: String) = UiHelper.copyToClipboard(context, text, true)
}
