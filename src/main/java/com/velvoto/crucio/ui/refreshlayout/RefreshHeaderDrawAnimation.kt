/*
 * Starts or stops an AnimationDrawable from a Compose boolean state; setVisible(true, true)
 * rewinds it to its first frame either way.
 */
package com.velvoto.crucio.ui.refreshlayout

import android.graphics.drawable.AnimationDrawable
import androidx.compose.runtime.MutableState

internal fun DrawAnimation(drawable: AnimationDrawable, animateEnable: MutableState<Boolean>) {
    if (animateEnable.value) {
        drawable.setVisible(true, true)
        drawable.start()
    } else {
        drawable.stop()
        drawable.setVisible(true, true)
    }
}
