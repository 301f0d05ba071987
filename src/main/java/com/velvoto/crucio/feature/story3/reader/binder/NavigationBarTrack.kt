package com.velvoto.crucio.feature.story3.reader.binder

import android.app.Activity
import android.content.ContextWrapper
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.core.graphics.ColorUtils
import androidx.core.view.WindowCompat

/**
 * Keeps the navigation bar's icons readable over a bottom setting section: the reader is laid out
 * edge to edge behind a transparent navigation bar, so the section's own background shows behind the
 * bar. Each time the section is laid out (a colour style or theme change rebinds it), the bar's icons
 * turn dark on a light background and light on a dark one.
 */
fun View.applyNavigationBarTrack() {
    val track = {
        val color = when (val drawable = background) {
            is ColorDrawable -> drawable.color
            is GradientDrawable -> drawable.color?.defaultColor
            else -> null
        }
        var ctx = context
        while (ctx !is Activity && ctx is ContextWrapper) ctx = ctx.baseContext
        val window = (ctx as? Activity)?.window
        if (color != null && window != null) {
            WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightNavigationBars =
                ColorUtils.calculateLuminance(color) > 0.5
        }
    }
    track()
    addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> track() }
}
