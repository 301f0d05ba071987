/*
 * Two-argument callback whose action depends on type: 0 launches fetchProductData in the view
 * lifecycle scope, and any other value passes a String and a nullable Int to
 * handleJoinMilerexResult.
 */
package com.velvoto.crucio.feature.milerex.detail

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import unnamed.PageStatusCodeMapper

class MilerexActionCallback(
    private val fragment: MilerexDetailFragment,
    private val type: Byte
) : (Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (type) {
            0.toByte() -> {
                // The casts throw unless p1 is a PageStatusCodeMapper and p2 is a non-null String.
                val pageStatus = p1 as PageStatusCodeMapper
                val uuid = p2 as String
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    fetchProductData(fragment, uuid, pageStatus)
                }
                // The fetch runs asynchronously, so this branch returns Unit at once.
                Unit
            }

            else -> {
                handleJoinMilerexResult(fragment, p1 as String, p2 as Int?)
            }
        }
    }
}
