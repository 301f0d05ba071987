/*
 * Takes the result Uri and, when one came back, uploads it as the story background through the
 * activity in a lifecycle-bound coroutine.
 */
package com.velvoto.crucio.feature.ugc_short.publish

import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class SugcPublishStoryBackgroundCallback(private val activity: SugcPublishActivity) : ActivityResultCallback<Uri?> {
    override fun onActivityResult(uri: Uri?) {
        // A null result does nothing.
        if (uri != null) {
            activity.lifecycleScope.launch {
                activity.storyBackgroundUpload(uri)
            }
        }
    }
}
