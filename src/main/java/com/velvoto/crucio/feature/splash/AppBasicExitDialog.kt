/*
 * Shows the dialog that leaves the basic privacy mode. Its subtitle carries two tappable spans,
 * and close and cancel only dismiss it. Done switches the app to full mode inside the fragment's
 * lifecycle scope: it stores the mode flag and a confirmed version, runs initialization, opens the
 * home screen and finishes the current activity, in that order.
 */
package com.velvoto.crucio.feature.splash

import android.graphics.Color
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.base.initializer.SdkInitializer
import com.velvoto.crucio.databinding.DialogAppBasicModeExitBinding
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.feature.base.BaseDialogFragment
import com.velvoto.crucio.feature.home.HomeContainerActivity
import kotlinx.coroutines.launch
import unnamed.ExitDialogLinkClickListener
import unnamed.ExitDialogSpanHandler
import unnamed.MmkvStore
import unnamed.createDialogBuilder
import app.util2.viewBinding

/**
 * 隐私协议（简版）关闭弹窗
 */
class AppBasicExitDialog : BaseDialogFragment(R.layout.dialog_app_basic_mode_exit) {
    private val binding by viewBinding(DialogAppBasicModeExitBinding::bind)

    override fun getTheme(): Int {
        return com.velvoto.theme.R.style.theme_dialog_alert
    }

    override fun createDialogConfig(): BaseDialog.DialogConfig {
        return createDialogBuilder()
    }

    private val linkColor by lazy(LazyThreadSafetyMode.NONE) {
        requireContext().getColor(R.color.authorAccent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These settings let taps reach the spans, and the transparent highlight removes the press
        // tint.
        binding.subtitleView.highlightColor = Color.TRANSPARENT
        binding.subtitleView.movementMethod = LinkMovementMethod.getInstance()

        // Unlike the enter dialog, only two spans follow the first line, and no break or third
        // span comes after them.
        binding.subtitleView.text = buildSpannedString {
            append(App.getContext().getString(R.string.privacy_dialog_basic_subtitle1))
            append("\n")

            val privacyModeAction = ExitDialogSpanHandler(this@AppBasicExitDialog, linkColor)
            inSpans(privacyModeAction) {
                append(App.getContext().getString(R.string.privacy_dialog_basic_subtitle2))
            }

            val upgradeWebAction = ExitDialogLinkClickListener(this@AppBasicExitDialog, linkColor)
            inSpans(upgradeWebAction) {
                append(App.getContext().getString(R.string.privacy_dialog_basic_subtitle3))
            }
        }

        binding.closeView.setOnClickListener {
            dismiss()
        }

        binding.cancelView.setOnClickListener {
            dismiss()
        }

        binding.doneView.setOnClickListener {
            // The fragment's lifecycleScope cancels this coroutine when the fragment is destroyed.
            lifecycleScope.launch {
                // 切换为完整版
                MmkvStore.getStore().putBoolean("privacy_basic_mode", false)
                // 保存隐私协议确认版本
                MmkvStore.getStore().putInt("privacy_confirm_version", 111)
                // 执行初始化任务
                SdkInitializer.initialize(App.getContext())
                // This runs after SdkInitializer, once the stored flag already marks full mode.
                SplashFragment.initServices()
                // requireActivity throws if the dialog is no longer attached. The home screen is
                // started before the current activity finishes.
                HomeContainerActivity.start(requireActivity())
                requireActivity().finish()
            }
        }
    }

    companion object
}
