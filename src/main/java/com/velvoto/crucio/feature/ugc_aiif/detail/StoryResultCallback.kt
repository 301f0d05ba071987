/*
 * Handles a story screen's result: on OK with a story uuid it refreshes the collection info and
 * may append the new story.
 */
package com.velvoto.crucio.feature.ugc_aiif.detail

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class StoryResultCallback(val activity: AugcDetailActivity) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            val storyUuid = data?.getStringExtra("bundle_story_uuid")
            // A cancelled result, or one without the extra, does nothing.
            if (storyUuid != null) {
                activity.lifecycleScope.launch {
                    activity.refreshCollectionInfo()
                }
                // Appending runs when no new story is flagged yet or the current model still
                // allows creating one; the two launches run separately, so either may finish
                // first.
                if (activity.storyState.hasNewStory.get().not() || activity.currentModel.canCreateNewStory) {
                    activity.lifecycleScope.launch {
                        activity.appendNewStory(storyUuid)
                    }
                }
            }
        }
    }
}
