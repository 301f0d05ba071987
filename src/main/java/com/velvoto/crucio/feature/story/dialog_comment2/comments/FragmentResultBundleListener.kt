/*
 * Listens for fragment results and, when the bundle has a non-empty bundle_uuid, passes the bundle
 * and that id to the fragment in a coroutine.
 */
package com.velvoto.crucio.feature.story.dialog_comment2.comments

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class FragmentResultBundleListener(private val fragment: DialogCommentPage2Fragment) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        val bundleUuid = result.getString("bundle_uuid")
        // Null or empty ids are ignored, and requestKey is never checked.
        if (!bundleUuid.isNullOrEmpty()) {
            // Work runs in the view lifecycle scope, so it is cancelled once the fragment's view
            // is destroyed.
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                fragment.handleCommentResult(result, bundleUuid)
            }
        }
    }
}
