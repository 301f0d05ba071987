/*
 * Invoking this always fails: error() throws IllegalStateException with the fixed message, so the
 * collector never receives a value.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.FlowCollector
import unnamed.CharacterBean

internal class InternalDecorationUsingItemBlock {

    suspend operator fun invoke(collector: FlowCollector<CharacterBean>) {
        error("type 不能为 app_theme")
    }
}
