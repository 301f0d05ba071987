/*
 * Runs an unbind on the fragment's view lifecycle scope when invoked, so the work is cancelled if
 * the view is destroyed.
 */
package com.velvoto.crucio.feature.setting.account

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class UnbindClickAction(
    private val type: Byte,
    private val fragment: AccountSettingFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            // Type 0 maps to "qq", and every other byte maps to "weixin".
            when (type.toInt()) {
                0 -> fragment.unbind("qq")
                else -> fragment.unbind("weixin")
            }
        }
    }
}
