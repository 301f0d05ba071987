/*
 * Refreshes the sketch video fragment's preflight data when a fragment result arrives, only if the
 * current account's svip flag is true; a null account skips it, and the fetch runs in the view's
 * lifecycle scope.
 */
package com.velvoto.crucio.feature.ai_character_ugc.dynamic_create

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.base.instances.AuthStore
import kotlinx.coroutines.launch

class PreflightResultListener(private val fragment: AiSketchVideoCreateFragment) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        with(fragment) {
            if (AuthStore.getInstance().getAccount()?.svip == true) {
                viewLifecycleOwner.lifecycleScope.launch {
                    fetchPreflight()
                }
            }
        }
    }
}
