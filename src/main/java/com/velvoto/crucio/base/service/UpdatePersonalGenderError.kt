/*
 * Error hook for a CharacterBean flow collector; its body ignores the error.
 */
package com.velvoto.crucio.base.service

import kotlinx.coroutines.flow.FlowCollector
import unnamed.CharacterBean

internal suspend fun FlowCollector<CharacterBean>.updatePersonalGenderError(e: Throwable) {
    // 保存失败
}
