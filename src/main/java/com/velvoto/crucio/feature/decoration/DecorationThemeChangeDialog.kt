/*
 * Shows a non-cancelable, transparent dialog that either clears the decoration theme or applies a
 * remote one. The factory methods store a type flag and, for a remote theme, a JSON-encoded item
 * in the arguments. onViewCreated decodes these and launches one coroutine that chooses a path.
 * Clearing and applying both call DecorationApi.decorationUsingItemTheme on the IO dispatcher. API
 * errors go to a DecorationThemeDismissCallback, and results go to a collector. A theme that has
 * not been downloaded is first fetched through DecorationThemeManager, with its progress shown in
 * the progress view.
 */
package com.velvoto.crucio.feature.decoration

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import com.velvoto.crucio.R
import com.velvoto.crucio.api.DecorationApi
import com.velvoto.crucio.base.instances.DecorationThemeManager
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.databinding.DialogDecorationChangeThemeBinding
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.feature.base.BaseDialogFragment
import com.velvoto.theme.R as ThemeR
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import app.lifecycle.launchWhenCreated
import unnamed.AppFileDirs
import unnamed.DecorationItemBean
import unnamed.DecorationThemeDismissCallback
import unnamed.DecorationUsingRemoteThemeBean
import unnamed.JsonHolder
import unnamed.ToastUtils
import app.util2.viewBinding
import java.io.File

class DecorationThemeChangeDialog : BaseDialogFragment(R.layout.dialog_decoration_change_theme) {

    val binding by viewBinding(DialogDecorationChangeThemeBinding::bind)

    override fun createDialogConfig(): BaseDialog.DialogConfig {
        return BaseDialog.DialogConfig.Builder().apply {
            transparentBackground = true
            // With no dimming and a transparent background, nothing but the dialog's own views
            // covers the screen behind it.
            dimAmount = 0f
        }.build()
    }

    override fun getTheme(): Int {
        return ThemeR.style.theme_dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing type falls back to BUNDLE_TYPE_NONE, so an argument bundle without a type
        // takes the clear path.
        val type = requireArguments().getInt(BUNDLE_TYPE, BUNDLE_TYPE_NONE)

        val json = requireArguments().getString(BUNDLE_JSON)
        // Only the remote type decodes the JSON, and requireNotNull throws if that string is
        // absent. The resulting bean keeps only the uuid, resource URL and resource version.
        val theme = if (type == BUNDLE_TYPE_REMOTE) {
            val old = JsonHolder.json.decodeFromString<DecorationItemBean>(requireNotNull(json))
            DecorationUsingRemoteThemeBean(old.uuid, old.resourceUrl, old.resourceVersion)
        } else {
            null
        }

        // This is set before the coroutine starts, so back presses and outside touches cannot
        // dismiss the dialog while a request or download is running.
        isCancelable = false
        lifecycle.launchWhenCreated {
            // Clearing needs no theme, so this check comes before the null-theme check.
            if (type == BUNDLE_TYPE_NONE) {
                removeDecoration()
                return@launchWhenCreated
            }

            // Reached for any stored type other than NONE or REMOTE, since only REMOTE builds a
            // theme.
            if (theme == null) {
                dismissAllowingStateLoss()
                return@launchWhenCreated
            }

            val uuid = theme.uuid
            // A downloaded theme is applied from local files; otherwise it is fetched first and
            // then applied from the download result.
            if (DecorationThemeManager.isThemeDownloaded(theme)) {
                val version = theme.version
                val directory = AppFileDirs.InternalFile.ThemeResourceDir.getThemeResourceFile(version, uuid)
                // The resource directory is keyed by version and uuid. Without its v2.json the
                // theme is not applied, and a failure toast is shown instead.
                val jsonFile = File(directory, "v2.json")
                when {
                    !jsonFile.exists() -> {
                        ToastUtils.showToast("主题应用失败")
                        dismissAllowingStateLoss()
                    }

                    // If the uuid and version both match the current theme, there is nothing to
                    // change, so the dialog only dismisses.
                    DecorationThemeManager.getCurrentTheme().uuid == uuid && DecorationThemeManager.getCurrentTheme().version == version -> {
                        dismissAllowingStateLoss()
                    }

                    else -> {
                        usingDecoration(theme)
                    }
                }
            } else {
                binding.progressView.isVisible = true
                // The download runs on IO. The catch operator handles only upstream download
                // errors, showing a try-later toast and dismissing.
                DecorationThemeManager.downloadRemoteResource(theme).flowOn(Dispatchers.IO)
                    .catch {
                        ToastUtils.showToast("主题获取失败" + "，请稍后再试")
                        dismissAllowingStateLoss()
                    }.collect { state ->
                        when (state) {
                            is DecorationThemeManager.DownloadState.Progress -> {
                                // Displayed progress is scaled down; for example, a download
                                // progress of 50 shows 49.
                                binding.progressView.setProgress((state.progress * 0.98f).toInt())
                            }

                            is DecorationThemeManager.DownloadState.Success -> {
                                // Applies the theme carried by the Success state, not the one
                                // decoded from the arguments.
                                usingDecoration(state.theme)
                            }
                        }
                    }
            }
        }
    }

    /**
     * Sends null as the item to clear the decoration. The error callback is built with 1 here,
     * while the apply path uses 0.
     */
    private suspend fun removeDecoration() {
        DecorationApi.decorationUsingItemTheme(null).flowOn(Dispatchers.IO)
            .catchApiErrorWith(DecorationThemeDismissCallback(this@DecorationThemeChangeDialog, 1) as (String) -> Unit)
            .collect(RemoveDecorationCollector(this))
    }

    /**
     * Sends only the theme's uuid to the API; the collector is also given the full theme bean.
     */
    private suspend fun usingDecoration(theme: DecorationUsingRemoteThemeBean) {
        DecorationApi.decorationUsingItemTheme(theme.uuid).flowOn(Dispatchers.IO)
            .catchApiErrorWith(DecorationThemeDismissCallback(this@DecorationThemeChangeDialog, 0) as (String) -> Unit)
            .collect(UseDecorationCollector(this, theme))
    }

    companion object {
        private const val BUNDLE_TYPE = "bundle_type"
        private const val BUNDLE_JSON = "bundle_json"

        /**
         * These values are stored under BUNDLE_TYPE and read back in onViewCreated to choose the
         * clear or remote path.
         */
        private const val BUNDLE_TYPE_NONE = 0
        private const val BUNDLE_TYPE_REMOTE = 1

        fun newInstance(): DecorationThemeChangeDialog {
            return DecorationThemeChangeDialog().apply {
                arguments = Bundle().apply {
                    putInt(BUNDLE_TYPE, BUNDLE_TYPE_NONE)
                }
            }
        }

        /**
         * Encodes the whole item with JsonHolder.json, which onViewCreated also uses to decode it.
         */
        fun newRemoteInstance(themeBean: DecorationItemBean): DecorationThemeChangeDialog {
            return DecorationThemeChangeDialog().apply {
                arguments = Bundle().apply {
                    putInt(BUNDLE_TYPE, BUNDLE_TYPE_REMOTE)
                    putString(BUNDLE_JSON, JsonHolder.json.encodeToString(themeBean))
                }
            }
        }
    }
}
