package com.velvoto.crucio.feature.base

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog

/**
 * The dialog that [BaseDialogFragment] creates; [DialogConfig] says how its window is laid out.
 */
open class BaseDialog(context: Context, themeResId: Int) : AppCompatDialog(context, themeResId) {

    /**
     * Applies the config to the window: size, background and dim. Called once the window exists.
     */
    fun applyConfig(config: DialogConfig) {
        val window = window ?: return
        when {
            config.fullScreen -> window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            config.fullWidth -> window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        if (config.transparentBackground) {
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        // Without a dim amount the theme's backgroundDimAmount stays in force.
        config.dimAmount?.let { window.setDimAmount(it) }
        if (config.dimBehind) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        config.heightRatio?.let { ratio ->
            val width = if (config.fullScreen || config.fullWidth) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
            window.setLayout(width, (context.resources.displayMetrics.heightPixels * ratio).toInt())
        }
    }

    open class DialogConfig(
        val dimAmount: Float?,
        val transparentBackground: Boolean,
        val fullScreen: Boolean,
        val fullWidth: Boolean,
    ) {
        /** Dims what is behind the dialog (the theme's dim amount unless dimAmount is set). */
        var dimBehind: Boolean = false

        /** The window's height as a fraction of the screen height, e.g. 0.8f; null keeps the layout's height. */
        var heightRatio: Float? = null

        open class Builder {
            var dimAmount: Float? = null
            var transparentBackground: Boolean = false
            var fullScreen: Boolean = false
            var fullWidth: Boolean = false
            var dimBehind: Boolean = false
            var heightRatio: Float? = null

            fun dimAmount(amount: Float): Builder = apply { dimAmount = amount }

            fun setDimAmount(amount: Float): Builder = apply { dimAmount = amount }

            @JvmOverloads
            fun transparentBackground(transparent: Boolean = true): Builder = apply { transparentBackground = transparent }

            @JvmOverloads
            fun setTransparentBackground(transparent: Boolean = true): Builder = apply { transparentBackground = transparent }

            fun windowBackgroundTransparent(): Builder = apply { transparentBackground = true }

            fun windowBackground(): Builder = apply { transparentBackground = true }

            @JvmOverloads
            fun fullScreen(full: Boolean = true): Builder = apply { fullScreen = full }

            @JvmOverloads
            fun setFullScreen(full: Boolean = true): Builder = apply { fullScreen = full }

            @JvmOverloads
            fun fullWidth(full: Boolean = true): Builder = apply { fullWidth = full }

            @JvmOverloads
            fun setFullWidth(full: Boolean = true): Builder = apply { fullWidth = full }

            fun dimBackground(): Builder = apply { dimBehind = true }

            fun heightRatio(ratio: Float): Builder = apply { heightRatio = ratio }

            open fun build(): DialogConfig = DialogConfig(dimAmount, transparentBackground, fullScreen, fullWidth).also {
                it.dimBehind = dimBehind
                it.heightRatio = heightRatio
            }
        }

        /** The same builder under the name some dialogs use. */
        class DialogConfigBuilder : Builder()
    }

    companion object {
        /** Dismiss reason a form dialog reports when it was submitted. */
        const val REASON_SUBMITTED = 1
    }
}
