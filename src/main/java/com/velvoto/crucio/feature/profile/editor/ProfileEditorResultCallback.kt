/*
 * Receives a picked content Uri and starts the matching job: code 0 runs uploadCoverTask, and any
 * other code runs updateAvatarTask. Both start through launchWhenCreated on the fragment's view
 * lifecycle.
 */
package com.velvoto.crucio.feature.profile.editor

import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import com.velvoto.crucio.feature.base.BaseFragment
import app.lifecycle.launchWhenCreated

class ProfileEditorResultCallback(
    private val fragment: BaseFragment,
    private val type: Byte
) : ActivityResultCallback<Uri?> {
    override fun onActivityResult(result: Uri?) {
        when (type) {
            // ProfileEditorCoverFragment
            0.toByte() -> {
                fragment as ProfileEditorCoverFragment
                // A null Uri returns early with nothing launched.
                result ?: return
                // Cancelling the earlier job first keeps only the latest cover pick running; the
                // avatar branch keeps no job, so its picks are not cancelled.
                fragment.uploadJob?.cancel()
                fragment.uploadJob = fragment.viewLifecycleOwner.lifecycle.launchWhenCreated {
                    uploadCoverTask(fragment, result)
                }
            }

            // ProfileEditorFragment
            else -> {
                fragment as ProfileEditorFragment
                result ?: return
                fragment.viewLifecycleOwner.lifecycle.launchWhenCreated {
                    updateAvatarTask(result, fragment)
                }
            }
        }
    }
}
