/*
 * Handles each fetched ConstantBean: it hides the loading dialog, saves the constants, then picks
 * the first matching outcome. Safe mode shows the is-latest toast. A higher market version code
 * shows a cancelable AppMarketUpdateDialog. A non-empty APK URL with a higher rc version code
 * starts AppRcUpdateActivity with a cache file path. Any other case shows the is-latest toast.
 */
package com.velvoto.crucio.feature.setting.about

import android.content.Context
import android.os.Bundle
import androidx.compose.runtime.MutableState
import androidx.fragment.app.FragmentManager
import com.velvoto.crucio.R
import com.velvoto.crucio.feature.appupdate.AppMarketUpdateDialog
import com.velvoto.crucio.feature.appupdate.AppRcUpdateActivity
import java.io.File
import kotlinx.coroutines.flow.FlowCollector
import unnamed.AppFileDirs
import unnamed.ApiConstantsHolder
import unnamed.ConstantBean
import unnamed.FileUtils2
import unnamed.ToastUtils
import unnamed.UiHelper
import unnamed.showIfAbsent

class UpdateResultCollector(
    private val loadingDialogState: MutableState<Boolean>,
    private val context: Context,
    private val fragmentManager: FragmentManager
) : FlowCollector<ConstantBean> {

    override suspend fun emit(value: ConstantBean) {
        loadingDialogState.value = false
        ApiConstantsHolder.saveConstants(value)
        // Safe mode is checked before both version checks, so no dialog or download starts while
        // it is set, even when newer version codes are present.
        if (value.safeMode) {
            val text = context.getString(R.string.app_update_is_latest)
            ToastUtils.showToast("${text}(5.42.01-${UiHelper.defaultText})")
            return
        }

        // The comparison is strict: a market code of 54201 falls through to the rc check, while
        // 54202 shows the dialog.
        if (value.appmarketVersionCode > 54201) {
            val dialog = AppMarketUpdateDialog()
            dialog.arguments = Bundle().apply {
                putBoolean("bundle_cancelable", true)
            }
            dialog.showIfAbsent(
                AppMarketUpdateDialog::class.java,
                fragmentManager
            )
            return
        }

        val resolveApkUrl = value.resolveApkUrl()
        // Both conditions must hold. An rc code above 54201 with a null or empty URL falls through
        // to the is-latest toast.
        if (!resolveApkUrl.isNullOrEmpty() && value.rcVersionCode > 54201) {
            val updateDir = File(
                AppFileDirs.ExternalCache.getRootDir(),
                "update_app"
            )
            // The directory and its no-media marker are created only when the directory is
            // missing. If the directory already exists, the marker is not recreated.
            if (!updateDir.exists()) {
                updateDir.mkdirs()
                FileUtils2.createNoMediaFile(updateDir)
            }
            // The file is named after the rc version code. For example, code 54300 gives
            // update_app/54300.apk under the external cache root.
            val apkPath = File(
                updateDir,
                value.rcVersionCode.toString() + ".apk"
            ).absolutePath

            AppRcUpdateActivity.start(context, apkPath, resolveApkUrl)
            return
        }

        val text = context.getString(R.string.app_update_is_latest)
        ToastUtils.showToast("${text}(5.42.01-${UiHelper.defaultText})")
    }
}
