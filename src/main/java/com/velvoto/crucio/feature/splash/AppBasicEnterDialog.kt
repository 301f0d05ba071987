/*
 * Shows a dialog whose subtitle mixes plain text with three tappable spans, and each span is given
 * this dialog and an accent color. The close, done and cancel buttons all just dismiss it.
 * Everything is wired in onViewCreated, once the view binding is available.
 */
package com.velvoto.crucio.feature.splash

import android.graphics.Color
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.DialogAppBasicModeEnterBinding
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.feature.base.BaseDialogFragment
import unnamed.BrowseOnlyIntroAction
import unnamed.EnterDialogClickHandler
import unnamed.EnterDialogSpanHandler
import unnamed.createDialogBuilder
import app.util2.viewBinding

/**
 * 隐私协议（简版）开启弹窗
 */
class AppBasicEnterDialog : BaseDialogFragment(R.layout.dialog_app_basic_mode_enter) {
    private val binding by viewBinding(DialogAppBasicModeEnterBinding::bind)

    override fun getTheme(): Int {
        return com.velvoto.theme.R.style.theme_dialog
    }

    override fun createDialogConfig(): BaseDialog.DialogConfig {
        return createDialogBuilder()
    }

    /**
     * The color is read on first use inside onViewCreated, when the fragment is attached, so
     * requireContext succeeds there; NONE skips locking because access stays on the main thread.
     */
    private val linkColor by lazy(LazyThreadSafetyMode.NONE) {
        requireContext().getColor(R.color.authorAccent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // LinkMovementMethod routes touches in the text to its clickable spans, and the
        // transparent highlight hides the press tint on a tapped span.
        binding.subtitleView.highlightColor = Color.TRANSPARENT
        binding.subtitleView.movementMethod = LinkMovementMethod.getInstance()

        // The text runs: subtitle1, a line break, the subtitle2 and subtitle3 spans back to back
        // on one line, another break, then the subtitle4 span. All strings come from the
        // application context.
        binding.subtitleView.text = buildSpannedString {
            append(App.getContext().getString(R.string.privacy_dialog_basic_subtitle1))
            append("\n")

            val privacyModeAction = EnterDialogClickHandler(this@AppBasicEnterDialog, linkColor)
            inSpans(privacyModeAction) {
                append(App.getContext().getString(R.string.privacy_dialog_basic_subtitle2))
            }

            val upgradeWebAction = EnterDialogSpanHandler(this@AppBasicEnterDialog, linkColor)
            inSpans(upgradeWebAction) {
                append(App.getContext().getString(R.string.privacy_dialog_basic_subtitle3))
            }

            append("\n")

            val browseOnlyIntroAction = BrowseOnlyIntroAction(this@AppBasicEnterDialog, linkColor)
            inSpans(browseOnlyIntroAction) {
                append(App.getContext().getString(R.string.privacy_dialog_confirm_subtitle4))
            }
        }

        binding.closeView.setOnClickListener {
            dismiss()
        }

        binding.doneView.setOnClickListener {
            dismiss()
        }

        binding.cancelView.setOnClickListener {
            dismiss()
        }
    }

    companion object
}
