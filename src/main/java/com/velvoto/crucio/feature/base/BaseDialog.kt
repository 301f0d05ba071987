package com.velvoto.crucio.feature.base

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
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
    }

    open class DialogConfig(
        val dimAmount: Float?,
        val transparentBackground: Boolean,
        val fullScreen: Boolean,
        val fullWidth: Boolean,
    ) {
        open class Builder {
            var dimAmount: Float? = null
            var transparentBackground: Boolean = false
            var fullScreen: Boolean = false
            var fullWidth: Boolean = false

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

            open fun build(): DialogConfig = DialogConfig(dimAmount, transparentBackground, fullScreen, fullWidth)
        }

        /** The same builder under the name some dialogs use. */
        class DialogConfigBuilder : Builder()
    }

    companion object {
        /** Dismiss reason a form dialog reports when it was submitted. */
        const val REASON_SUBMITTED = 1
    }
}
