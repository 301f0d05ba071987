/*
 * Runs a no-argument action chosen by its type code: codes 0 and 1 reload the privacy fragment's
 * data in its view lifecycle scope, and any other code clears the app cache for the view model.
 * The target is cast to the type its branch needs, so a mismatched code and target throws.
 */
package com.velvoto.crucio.feature.setting

import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.velvoto.crucio.instances.AppCacheManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class SettingActionFunction(
    private val target: Any,
    private val type: Byte,
) : () -> Unit {
    override fun invoke() {
        when (type.toInt()) {
            0, 1 -> {
                val fragment = target as PrivacyPersonalDataFragment
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    fragment.fetchData()
                }
            }
            else -> {
                val viewModel = target as SettingViewModel
                // 删除缓存
                viewModel.cleanCacheJob?.cancel()
                // Clearing runs on the IO dispatcher; errors are printed and swallowed, so on
                // failure the shown size is not reset.
                viewModel.cleanCacheJob = viewModel.viewModelScope.launch {
                    AppCacheManager.cleanCache()
                        .flowOn(Dispatchers.IO)
                        .catch { throwable -> throwable.printStackTrace() }
                        .collect(CleanCacheCollector(viewModel))
                }
            }
        }
    }
}
