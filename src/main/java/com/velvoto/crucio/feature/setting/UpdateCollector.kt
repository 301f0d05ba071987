/*
 * Takes each update info emitted by the about screen's check and passes it to AppUpdateChecker.
 * When the checker returns false, it shows the up-to-date message with the version, build tag and
 * process bitness.
 */
package com.velvoto.crucio.feature.setting

import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.base.tools.os.AppInfo
import com.velvoto.crucio.base.tools.os.Logger
import com.velvoto.crucio.ui.appupdate.AppUpdateChecker
import app.util2.DeviceUtils
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ConstantBean as UpdateInfo

class UpdateCollector(private val fragment: AboutFragment) : FlowCollector<UpdateInfo> {
    override suspend fun emit(value: UpdateInfo) {
        handleUpdate(value)
    }

    private suspend fun handleUpdate(updateInfo: UpdateInfo) {
        val activity = fragment.requireActivity()
        // No update was shown, so tell the user the current build is up to date
        if (!AppUpdateChecker.checkUpdate(activity, updateInfo)) {
            // A 64-bit process gives the suffix "-64", and any other process gives "-32".
            val abi = if (DeviceUtils.is64BitProcess) "64" else "32"
            Logger.showMessage("${App.getContext().getString(R.string.app_update_latest)}(5.29.22-${AppInfo.buildTag()}-${abi})")
        }
    }
}
