/*
 * Routes one-argument callbacks from RoleEditor3Fragment by a type code fixed at construction.
 * Code 0 takes a picked image Uri and may start an avatar upload. Codes 1 and 2, and any other
 * code, pass an error message to the matching fragment handler.
 */
package com.velvoto.crucio.feature.role.editor

import android.net.Uri
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import com.facebook.drawee.backends.pipeline.Fresco

class RoleEditor3Dispatcher(
    private val fragment: RoleEditor3Fragment,
    private val type: Byte
) : (Any?) -> Any? {

    /**
     * Every code except 0 casts its argument to String, so a non-String argument throws
     * ClassCastException.
     */
    override fun invoke(p1: Any?): Any? = when (type) {
        0.toByte() -> {
            val uri = p1 as Uri
            // Evicting first makes the image pipeline reload the picked image instead of showing a
            // cached copy for that Uri.
            Fresco.getImagePipeline().evictFromCache(uri)
            val job = fragment.submitAvatarJob
            // Only start a new upload when none is running
            if (job == null || !job.isActive) {
                fragment.submitAvatarJob = fragment.viewLifecycleOwner.lifecycleScope.launch {
                    fragment.submitAvatar(uri)
                }
            }
            // Code 0 returns Unit, while the other branches return whatever the fragment handler
            // returns.
            Unit
        }
        1.toByte() -> fragment.fetchDataHideLoadingAndShowError(p1 as String)
        2.toByte() -> fragment.submitAvatarHideLoadingAndShowError(p1 as String)
        else -> fragment.submitKVHideLoadingAndShowError(p1 as String)
    }
}
