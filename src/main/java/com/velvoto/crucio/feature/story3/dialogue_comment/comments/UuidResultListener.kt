/*
 * Reads a uuid from each fragment result and, if one is present, hands it with the bundle to the
 * fragment inside a coroutine.
 */
package com.velvoto.crucio.feature.story3.dialogue_comment.comments

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import unnamed.CommonUtils2

class UuidResultListener(
    private val fragment: Story3DialogueCommentPageFragment
) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        val uuid = CommonUtils2.getBundleString(requestKey, bundle, "bundle_uuid")
        // A null or empty uuid stops here, and no coroutine is started.
        if (uuid.isNullOrEmpty()) {
            return
        }

        // Because this is the view's scope, the work is cancelled once the fragment's view is
        // destroyed.
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            fragment.onBundleUuidResult(bundle, fragment, uuid)
        }
    }
}
