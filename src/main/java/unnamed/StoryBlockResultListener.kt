package unnamed

import android.app.Activity
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.FragmentResultListener
import com.velvoto.crucio.feature.story.story.block.StoryBlockFragment
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import li.etc.unicorn.AnalyticsTracker

class StoryBlockResultListener(
    private val fragment: StoryBlockFragment,
    private val mode: Byte,
) : FragmentResultListener, ActivityResultCallback<ActivityResult> {
    /**
     * Modes are bytes; any value other than these two falls through to a plain refresh.
     */
    companion object {
        private const val MODE_LOCK = 0.toByte()
        private const val MODE_RESULT = 1.toByte()
    }

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        when (mode) {
            MODE_LOCK -> fragment.viewModel.refresh()
            MODE_RESULT -> {
                // In result mode a missing or unknown request type does nothing.
                val responseType: String? = result.getString("BUNDLE_REQUEST_TYPE")
                when (responseType) {
                    "story_unlock" -> {
                        fragment.unlockStory()
                    }

                    "story_batch" -> {
                        val storyUuid = fragment.viewModel.repository.storyUuid
                        // Batch unlock needs a story uuid; without one the result is ignored.
                        if (storyUuid != null) {
                            fragment.openBatchUnlock(storyUuid)
                        }
                    }
                }
            }

            else -> fragment.viewModel.refresh()
        }
    }

    override fun onActivityResult(result: ActivityResult) {
        // Cancelled or failed results neither track nor refresh.
        if (result.resultCode == Activity.RESULT_OK) {
            // track
            fragment.blockInfo?.let { info ->
                AnalyticsTracker.track(
                    "StoryLockButtonCompleted",
                    buildMap<String, JsonElement> {
                        // Tracking data is copied first, so "button_type" overrides any same-named
                        // key from it.
                        info.track?.let { putAll(it) }
                        put("button_type", JsonPrimitive(info.rewardData?.type))
                    }
                )
            }

            // Refresh runs on every OK result, even when blockInfo is null and nothing is tracked.
            fragment.viewModel.refresh()
        }
    }
}
