/*
 * Dispatches adapter callbacks to BlockUsersFragment by type: CLICK_UNBLOCK_USER unblocks the
 * passed UserBean, and any other type loads a page.
 */
package com.velvoto.crucio.feature.setting.blocklist

import unnamed.UserBean

class BlockUsersAction(private val fragment: BlockUsersFragment, private val type: Byte) : (Any?) -> Any? {
    override fun invoke(param: Any?): Any? {
        return when (type) {
            Action.CLICK_UNBLOCK_USER -> {
                fragment.unBlock(param as UserBean)
                Unit
            }
            else -> {
                // In this branch param must be a String or null, or the cast throws.
                fragment.loadPage(param as String?)
                Unit
            }
        }
    }

    object Action {
        const val CLICK_UNBLOCK_USER: Byte = 0
    }
}
