/*
 * Receives an activity result and launches onShareSuccess in the activity's lifecycleScope only
 * when the result code is RESULT_OK. Any other code, including a cancelled result, is ignored.
 */
package com.velvoto.crucio.feature.story.share

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class StoryRedPacketResultCallback(private val activity: StoryRedPacketActivity) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        when {
            result.resultCode == Activity.RESULT_OK -> {
                activity.lifecycleScope.launch {
                    activity.onShareSuccess()
                }
            }
            else -> {}
        }
    }
}
