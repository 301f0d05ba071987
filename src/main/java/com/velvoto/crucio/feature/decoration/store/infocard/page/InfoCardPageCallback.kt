/*
 * The type byte picks the behaviour: 0 treats the argument as a selected DecorationComposite, and
 * any other value treats it as a paging cursor.
 */
package com.velvoto.crucio.feature.decoration.store.infocard.page

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import unnamed.DecorationComposite

/**
 * InfoCardPage 回调：type 为 0 时处理选中变化，否则按 cursor 加载分页。
 */
internal class InfoCardPageCallback(
    private val fragment: DecorationStoreInfoCardPageFragment,
    private val type: Byte
) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? = when (type) {
        0.toByte() -> {
            // If the argument does not match the type, this cast throws.
            val decorationComposite = value as DecorationComposite
            // itemSelectedChange is suspending, so it is launched on the view lifecycle scope and
            // the callback returns Unit at once.
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                fragment.itemSelectedChange(decorationComposite)
            }
            Unit
        }

        else -> {
            val cursor = value as String
            fragment.loadPage(cursor)
        }
    }
}
