/*
 * Invoking it launches fetchTabData on the fragment's view lifecycle scope, so loading is
 * cancelled along with the view.
 */
package com.velvoto.crucio.feature.decoration.store.infocard

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * 在视图生命周期作用域内启动协程加载 Tab 数据。
 */
internal class TabDataLoader(
    private val fragment: DecorationStoreInfoCardTabFragment
) : () -> Unit {
    override fun invoke() {
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            fetchTabData(fragment)
        }
    }
}
