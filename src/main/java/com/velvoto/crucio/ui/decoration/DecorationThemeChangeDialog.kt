/*
 * Shows a non-cancelable, transparent dialog that either clears the user's decoration theme or
 * switches to one item's theme. It reports the choice to the server and, after the server accepts,
 * updates the local theme, shows a success text and finishes the host activity a second later. The
 * arguments carry the mode as "bundle_type" (0 removes, 1 applies) and, for mode 1, the item as a
 * JSON string. A theme already downloaded is checked locally before the server call, while a
 * missing one is first downloaded behind a progress bar. Each failure path shows a toast and
 * dismisses the dialog.
 */
package com.velvoto.crucio.ui.decoration

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.drawable.DecorationTheme
import unnamed.ToastUtils
import com.alibaba.fastjson.JSON
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.DialogDecorationChangeThemeBinding
import com.velvoto.crucio.instances.DecorationThemeManager
import com.velvoto.crucio.instances.DecorationThemeManager.ThemeChangeResult
import com.velvoto.crucio.instances.DecorationThemeManager.ThemeLoadState
import com.velvoto.crucio.network.api.DecorationApi
import com.velvoto.crucio.network.exception.catchApiErrorWithCallback
import com.velvoto.crucio.ui.base.BaseActivity
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.ui.base.BaseDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import li.etc.lifecycle.launchWhenCreated
import app.util2.viewBinding
import unnamed.DecorationItemBean as Item2

class DecorationThemeChangeDialog : BaseDialogFragment(R.layout.dialog_decoration_change_theme) {
    companion object {
        /**
         * Type 0 makes onViewCreated take the removal path and never read "bundle_json".
         */
        fun newEmpty() = DecorationThemeChangeDialog().apply {
            arguments = Bundle().apply {
                putInt("bundle_type", 0)
            }
        }

        fun newForItem(decorationItem: Item2) = DecorationThemeChangeDialog().apply {
            arguments = Bundle().apply {
                putInt("bundle_type", 1)
                // The item is stored as JSON and parsed back in onViewCreated, where only its
                // uuid, resourceUrl and resourceVersion are kept.
                putString("bundle_json", JSON.toJSONString(decorationItem))
            }
        }
    }

    override fun createDialogConfig(): BaseDialog.DialogConfig {
        return BaseDialog.DialogConfig.Builder().transparentBackground().dimAmount(0f).build()
    }

    private val binding by viewBinding(DialogDecorationChangeThemeBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val type = requireArguments().getInt("bundle_type")
        // Any type other than 1 gives a null theme, so a type that is neither 0 nor 1 reaches the
        // null check below and only dismisses.
        val decorationTheme = if (type == 1) {
            val jsonString = requireNotNull(requireArguments().getString("bundle_json"))
            val item = JSON.parseObject(jsonString, Item2::class.java)
            DecorationTheme(item.uuid, item.resourceUrl, item.resourceVersion)
        } else {
            null
        }

        // Back presses and outside taps cannot close the dialog while a download or server call is
        // running.
        isCancelable = false
        lifecycle.launchWhenCreated {
            if (type == 0) {
                // 移除主题
                removeDecoration()
                return@launchWhenCreated
            }

            val theme = decorationTheme ?: run {
                dismissAllowingStateLoss()
                return@launchWhenCreated
            }

            if (DecorationThemeManager.isThemeDownloaded(theme)) {
                // 应用主题
                when (DecorationThemeManager.checkTheme(theme)) {
                    // FAILED shows a toast before dismissing, while ABORT dismisses without a
                    // message; only SUCCESS goes on to the server call.
                    ThemeChangeResult.FAILED -> {
                        ToastUtils.show("主题应用失败")
                        dismissAllowingStateLoss()
                    }

                    ThemeChangeResult.ABORT -> {
                        dismissAllowingStateLoss()
                    }

                    ThemeChangeResult.SUCCESS -> {
                        usingDecoration(theme)
                    }
                }
            } else {
                // 下载主题
                binding.progressView.isVisible = true

                DecorationThemeManager.downloadRemoteResource(theme)
                    .flowOn(Dispatchers.IO)
                    .catch { exception ->
                        ToastUtils.show("主题获取失败，请稍后再试")
                        dismissAllowingStateLoss()
                    }
                    .collect { state ->
                        when (state) {
                            is ThemeLoadState.Progress -> {
                                // Download progress is scaled so the bar never passes 98 here, for
                                // example 100 becomes 98. The last step to 100 is set only after
                                // the server confirms the theme.
                                binding.progressView.progress =
                                    (state.progress * 0.98f).toInt()
                            }

                            is ThemeLoadState.Success -> {
                                usingDecoration(state.theme)
                            }
                        }
                    }
            }
        }
    }

    private suspend fun removeDecoration() {
        DecorationApi
            .decorationUsingItemTheme(null)
            .flowOn(Dispatchers.IO)
            .catchApiErrorWithCallback { message ->
                ToastUtils.show(message)
                dismissAllowingStateLoss()
            }
            .collect {
                // The local theme is reset only after the server accepts the removal, so a failed
                // call leaves the current theme in place.
                DecorationThemeManager.resetTheme()
                binding.view.text = App.context.getString(R.string.decoration_change_success)
                // The delay runs in the view's lifecycle scope, so it is cancelled if the view is
                // destroyed first. The activity is finished only when it is a BaseActivity.
                viewLifecycleOwner.lifecycleScope.launch {
                    delay(1000)
                    (activity as? BaseActivity)?.finish()
                }
            }
    }

    private suspend fun usingDecoration(theme: DecorationTheme) {
        DecorationApi
            .decorationUsingItemTheme(theme.uuid)
            .flowOn(Dispatchers.IO)
            .catchApiErrorWithCallback { message ->
                ToastUtils.show(message)
                dismissAllowingStateLoss()
            }
            .collect {
                // The theme is applied locally only after the server call succeeds, matching the
                // order used for removal.
                binding.progressView.progress = 100
                DecorationThemeManager.applyTheme(theme)
                binding.view.text = App.context.getString(R.string.decoration_change_success)

                viewLifecycleOwner.lifecycleScope.launch {
                    delay(1000)
                    (activity as? BaseActivity)?.finish()
                }
            }
    }

    override fun getTheme(): Int {
        return R.style.AppTheme_NoTitleDimDialog
    }
}
