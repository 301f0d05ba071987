/*
 * Releases a story when a dialog button is pressed, launching the activity's release call in its
 * lifecycle scope.
 */
package com.velvoto.crucio.feature.ugc_aiif.detail

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import unnamed.AugcStoryModel

class StoryReleaseClickListener(
    val itemCallback: AugcDetailActivity.ItemClickCallback,
    val story: AugcStoryModel
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // The uuid is read when the button is pressed, before the coroutine starts.
        val storyUuid = story.storyUuid
        itemCallback.activity.lifecycleScope.launch {
            itemCallback.activity.storyRelease(storyUuid)
        }
    }
}
