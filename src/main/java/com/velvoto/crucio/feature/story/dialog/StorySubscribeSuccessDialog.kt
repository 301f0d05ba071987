/*
 * Shows a brief success screen that closes itself one second after its view is created. The window
 * goes edge to edge, with status and navigation bar icons matched to the theme. A dim amount is
 * applied only when the transparency flag read from the arguments is true.
 */
package com.velvoto.crucio.feature.story.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.R
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.feature.base.BaseDialogFragment
import com.velvoto.theme.R as ThemeR
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.isDarkMode

class StorySubscribeSuccessDialog : BaseDialogFragment(R.layout.dialog_story_subscribe_success) {
    /**
     * Set from the arguments in onCreate; createDialogConfig reads it to decide on the dim.
     */
    private var dimenTransparent = false

    override fun createDialogConfig(): BaseDialog.DialogConfig = BaseDialog.DialogConfig.Builder().also {
        if (dimenTransparent) {
            // newInstance always stores false, so a dialog built through it keeps the builder's
            // default dim.
            it.dimAmount = 0.4f
        }
    }.build()

    override fun onDialogCreated(dialog: Dialog) {
        // Without a window there is nothing to style, so the edge-to-edge setup is skipped.
        val window = dialog.window ?: return

        WindowCompat.enableEdgeToEdge(window)
        WindowCompat.getInsetsController(window, window.decorView).also {
            // Light mode gets dark bar icons and dark mode gets light ones, which keeps the icons
            // readable over the content.
            it.isAppearanceLightStatusBars = !resources.isDarkMode
            it.isAppearanceLightNavigationBars = !resources.isDarkMode
        }
    }

    override fun getTheme(): Int = ThemeR.style.theme_dialog_not_floating_fade

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        dimenTransparent = requireArguments().getBoolean("BUNDLE_DIMEN_TRANSPARENT")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.lifecycleScope.launch {
            // The view lifecycle scope cancels this wait if the view is destroyed first, so the
            // dismiss never runs after the view is gone.
            delay(1000.milliseconds)
            dismissAllowingStateLoss()
        }
    }

    companion object {
        fun newInstance(): StorySubscribeSuccessDialog = StorySubscribeSuccessDialog().apply {
            arguments = Bundle().also {
                it.putBoolean("BUNDLE_DIMEN_TRANSPARENT", false)
            }
        }
    }
}
