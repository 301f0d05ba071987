/*
 * Always throws IllegalStateException, so a collecting flow fails before emitting any user.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import unnamed.UserBean as User

suspend fun FlowCollector<User?>.internalDecorationUsingItemBlock() {
    error("type 不能为 app_theme")
}
