/*
 * Chooses the icon drawable and icon colour for a Theme, based only on whether it has a
 * background.
 */
package com.velvoto.crucio.ui.ugc.publish.tools

import android.content.Context
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.kwad.sdk.R

object ThemeResources {
    @DrawableRes
    fun getIconRes(theme: ThemeColors.Theme): Int {
        return if (theme.hasBackground) com.velvoto.crucio.R.drawable.ic_book_sub_grey else com.velvoto.crucio.R.drawable.ic_book_sub_grey_day
    }

    @ColorInt
    fun getIconColor(context: Context, theme: ThemeColors.Theme): Int {
        // R here is the imported library R; without a background a raw resource id is resolved.
        return ContextCompat.getColor(context, if (theme.hasBackground) R.color.white else 2131101023)
    }
}
