/*
 * Holds an ad host's activity and lifecycle, a lazily created SecureRandom, a shared IO-dispatcher
 * executor and a pixel-to-dp helper.
 */
package com.velvoto.crucio.tools.ad

import android.app.Activity
import android.content.res.Resources
import androidx.lifecycle.Lifecycle
import java.security.SecureRandom
import java.util.concurrent.Executor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor

open class AdHostContext(
    val activity: Activity,
    val lifecycle: Lifecycle,
) {
    val secureRandom: SecureRandom by lazy { SecureRandom() }

    companion object {
        val executor: Executor
            get() {
                return ioExecutor
            }

        private val ioExecutor = Dispatchers.IO.asExecutor()
        private val mainExecutor = Dispatchers.Main.asExecutor()
        fun pxToDp(pxValue: Float): Float {
            val density = Resources.getSystem().displayMetrics.density
            val densityFixed = if (density <= 0) 1f else density
            // Density 0 or below counts as 1, so 30 px at density 3 gives 30 / 3 + 0.5 = 10.5.
            return pxValue / densityFixed + 0.5f
        }
    }
}
