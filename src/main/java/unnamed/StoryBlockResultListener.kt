/*
 * Routes results that return to a story block fragment into the fragment or its view model. As a
 * fragment result listener, the mode fixed at construction chooses between a plain refresh and
 * dispatching on the bundle's request type. As an activity result callback, an OK result sends a
 * tracking event built from the fragment's story data and then refreshes.
 */
package unnamed

import android.app.Activity
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.FragmentResultListener
import com.velvoto.crucio.feature.story.story.block.StoryBlockFragment
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import li.etc.unicorn.AdSdkHolder

class StoryBlockResultListener(
    private val fragment: StoryBlockFragment,
    private val mode: Byte,
) : FragmentResultListener, ActivityResultCallback<ActivityResult> {
    companion object {
        /**
         * Mode 1 dispatches on the request type; 0 and any other byte just refresh.
         */
        private const val MODE_LOCK = 0.toByte()
        private const val MODE_RESULT = 1.toByte()
    }

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        when (mode) {
            MODE_LOCK -> fragment.viewModel.unlockStoryRefresh()
            MODE_RESULT -> {
                // A missing or unknown type matches no branch, so nothing happens.
                val responseType: String? = result.getString("BUNDLE_REQUEST_TYPE")
                when (responseType) {
                    "story_unlock" -> {
                        fragment.unlockXygSingle()
                    }

                    "story_batch" -> {
                        // The batch the failed unlock asked for (kept until an unlock succeeds).
                        val batchUuid = fragment.viewModel.storyRepository.lastDialogUuid
                        // Batch unlock needs a batch uuid; without one the result is ignored.
                        if (batchUuid != null) {
                            fragment.unlockBatch(batchUuid)
                        }
                    }
                }
            }

            else -> fragment.viewModel.unlockStoryRefresh()
        }
    }

    override fun onActivityResult(result: ActivityResult) {
        // Canceled or other result codes are ignored, with no tracking and no refresh.
        if (result.resultCode == Activity.RESULT_OK) {
            // track
            fragment.storyData?.let { info ->
                AdSdkHolder.getInstance().trackEvent(
                    "StoryLockButtonCompleted",
                    buildMap<String, JsonElement> {
                        // Track entries go in first, so any "button_type" among them is
                        // overwritten next.
                        info.track?.let { putAll(it) }
                        // This becomes a JSON null when the story has no reward data.
                        put("button_type", JsonPrimitive(info.rewardData?.type))
                    }
                )
            }

            // The refresh still runs when storyData is null and nothing was tracked.
            fragment.viewModel.unlockStoryRefresh()
        }
    }
}
