/*
 * Handles a one-argument callback chosen by its type code: 0 passes loaded text to the privacy
 * fragment, 1 recomputes the cache size when the screen resumes, and any other code opens the QR
 * scanner from a Context target. Both target and p1 are cast to each branch's type without checks.
 */
package com.velvoto.crucio.feature.setting

import android.content.Context
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import com.velvoto.crucio.instances.AppCacheManager
import com.velvoto.crucio.ui.others.QRScannerLandingActivity

class SettingFunction(
    private val target: Any,
    private val type: Byte,
) : (Any) -> Any {
    override fun invoke(p1: Any): Any {
        return when (type.toInt()) {
            0 -> {
                (target as PrivacyPersonalDataFragment).onDataLoaded(p1 as String)
            }
            1 -> {
                val viewModel = target as SettingViewModel
                val scope = p1 as LifecycleResumePauseEffectScope
                // 计算缓存
                viewModel.computerCacheJob?.cancel()
                viewModel.computerCacheJob = viewModel.viewModelScope.launch {
                    AppCacheManager.computerCache()
                        .flowOn(Dispatchers.IO)
                        .catch { throwable -> throwable.printStackTrace() }
                        .collect(ComputerCacheCollector(viewModel))
                }
                // The resume-pause effect block must return this pause-or-dispose result, which
                // becomes invoke's return value; nothing is done on pause, so the job keeps
                // running.
                scope.onPauseOrDispose { }
            }
            else -> {
                // SettingContent's camera-permission result (p1 is the request's source): the
                // permission was granted, so the QR scanner opens.
                QRScannerLandingActivity.startActivity(target as Context)
            }
        }
    }
}
