/*
 * Copies a nullable target flag into animateEnable only when the target holds a value, so null
 * leaves the current value untouched.
 */
package com.velvoto.crucio.ui.refreshlayout

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue

internal fun RefreshHeaderSyncAnimateEnable(
    targetAnimateEnable: State<Boolean?>,
    animateEnable: MutableState<Boolean>
) {
    val updatedTargetAnimateEnable by targetAnimateEnable

    updatedTargetAnimateEnable?.let {
        animateEnable.value = it
    }
}
