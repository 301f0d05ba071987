/*
 * Routes activity and fragment results back into a StoryActivity, and the constructor's type byte
 * picks which handler runs for each activity result. Types 0 to 3 expect an ActivityResult and act
 * only on RESULT_OK. They follow a redirect deep link, clear block and paging state, track an
 * unlock and refresh, or apply subscription and story-switch flags. Any other type expects a
 * nullable Uri that is handed to the activity. Fragment results are dispatched on their
 * BUNDLE_REQUEST_TYPE string instead, so one instance can serve both callback kinds.
 */
package unnamed

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.FragmentResultListener
import com.velvoto.crucio.base.instances.DeepLinkRouter
import com.velvoto.crucio.feature.story.story.StoryActivity
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import li.etc.unicorn.UnicornManager

/**
 * Each branch casts o without a check, so type must match what the registered launcher delivers,
 * or the cast throws a ClassCastException.
 */
class StoryResultListener(
    val activity: StoryActivity,
    val type: Byte
) : ActivityResultCallback<Any?>, FragmentResultListener {
    override fun onActivityResult(o: Any?) {
        when (type.toInt()) {
            0 -> {
                val result = o as ActivityResult
                if (result.resultCode == Activity.RESULT_OK) {
                    val bundleType = result.data?.getStringExtra("bundle_type")
                    val bundleUrl = result.data?.getStringExtra("bundle_url")
                    // Both extras must be non-empty, and only the redirect_url bundle type is
                    // acted on, parsed into a Uri for DeepLinkRouter; any other type is ignored.
                    if (!bundleType.isNullOrEmpty() && !bundleUrl.isNullOrEmpty()) {
                        when (bundleType) {
                            "redirect_url" -> {
                                val uri = Uri.parse(bundleUrl)
                                DeepLinkRouter.route(activity, uri)
                            }

                            else -> {}
                        }
                    }
                }
            }

            1 -> {
                val result = o as ActivityResult
                if (result.resultCode == Activity.RESULT_OK) {
                    val presenter = activity.presenter
                    val listPresenter = presenter.dialogPresenter
                    // Blocked-content rows, role type -10, are dropped only while a pending block
                    // exists, under the adapter lock so the list is not changed mid-iteration.
                    if (presenter.viewModel.storyRepository.storyBlock != null) {
                        val adapter = listPresenter.adapter
                        synchronized(adapter) {
                            if (adapter.items.isNotEmpty()) {
                                // Drop every item of view type -10
                                val iterator = adapter.items.iterator()
                                var removed = false
                                while (iterator.hasNext()) {
                                    if (iterator.next().roleType == -10) {
                                        iterator.remove()
                                        removed = true
                                    }
                                }
                                // The adapter is notified only when at least one row was actually
                                // removed.
                                if (removed) {
                                    adapter.notifyDataSetChanged()
                                }
                            }
                        }
                        presenter.viewModel.storyRepository.storyBlock = null
                    }
                    // The footer is refreshed whether or not a pending block existed.
                    listPresenter.adapter.refreshFooter()
                    val repository = presenter.viewModel.storyRepository
                    // Unlock, block and pay state are cleared and paging is reset to the empty first
                    // page with no cursor, so the next load starts from the beginning.
                    repository.unlockOptions = emptyList()
                    repository.storyBlock = null
                    repository.lastDialogUuid = null
                    repository.page = PageBean()
                    repository.cursor = null
                }
            }

            2 -> {
                val result = o as ActivityResult

                if (result.resultCode == Activity.RESULT_OK) {
                    // The pending block supplies the tracking properties. With no block the event
                    // is skipped, but the refresh below still runs.
                    val eventInfo = activity.viewModel.storyRepository.storyBlock

                    if (eventInfo != null) {
                        val properties = buildMap<String, JsonElement> {
                            eventInfo.track?.let { putAll(it) }
                            // button_type is put after the block's track map, so it overrides any
                            // button_type already there; a null reward type becomes a JSON null.
                            put("button_type", JsonPrimitive(eventInfo.rewardData?.type))
                        }
                        UnicornManager.tracker.track("StoryLockButtonCompleted", properties)
                    }

                    // 刷新一遍数据就行了
                    activity.viewModel.unlockStoryRefresh()
                }
            }

            3 -> {
                val result = o as ActivityResult
                val intent = result.data
                if (result.resultCode == Activity.RESULT_OK && intent != null) {
                    val presenter = activity.presenter
                    val subscribed = intent.getBooleanExtra("bundle_subscribed", false)
                    val newStory = intent.getBooleanExtra("bundle_new_story", false)
                    val updateStory = intent.getBooleanExtra("bundle_update_story", false)
                    val viewModel = presenter.viewModel
                    val repository = viewModel.storyRepository
                    // Only a changed flag is written to both the repository and view-model
                    // composites, and subscribeState is set to true so observers react; an
                    // unchanged flag emits nothing.
                    if (subscribed != repository.getStoryComposite().collection.isSubscribed) {
                        repository.getStoryComposite().collection.isSubscribed = subscribed
                        viewModel.getStoryComposite()?.collection?.isSubscribed = subscribed
                        viewModel.subscribeState.value = true
                    }
                    val nextComposite = repository.nextStory
                    val currentComposite = viewModel.getStoryComposite()
                    // newStory takes priority: with both flags set and a next story present, only
                    // the next story opens. If newStory is set but nextStory is null, the
                    // updateStory branch is still tried.
                    if (newStory && nextComposite != null) {
                        presenter.openStory(nextComposite)
                    } else if (updateStory && currentComposite != null) {
                        val story = currentComposite.xstory
                        // A composite without an xstory is not reopened.
                        if (story != null) {
                            // The time-up actions are cleared so the reopened story is not sent back
                            // to the time-up page (as GreenStoryPresenter.handleIntent does).
                            story.timeUpActions = null
                            presenter.openStory(currentComposite)
                        }
                    }
                }
            }

            else -> {
                // Types outside 0 to 3 receive a Uri rather than an ActivityResult, and a null Uri
                // does nothing.
                val uri = o as Uri?
                if (uri != null) {
                    when (type.toInt()) {
                        // Only type 5 goes to vipBackgroundHandler; 6 and every other remaining
                        // code go to storyCallback.
                        5 -> activity.vipBackgroundHandler(uri)
                        6 -> activity.storyCallback(uri)
                        else -> activity.storyCallback(uri)
                    }
                }
            }
        }
    }

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        // Dispatch uses the BUNDLE_REQUEST_TYPE value obtained for this request key and bundle.
        // Unlock and auto-pay both just refresh the story, and unknown values are ignored.
        when (CommonUtils2.getBundleString(requestKey, result, "BUNDLE_REQUEST_TYPE")) {
            "story_unlock", "story_auto_pay" -> {
                activity.viewModel.unlockStoryRefresh()
            }
            "story_batch" -> {
                // The scroll happens only when a lastDialogUuid has been recorded; otherwise
                // nothing happens.
                activity.viewModel.storyRepository.lastDialogUuid?.let {
                    activity.presenter.scrollToDialog(it)
                }
            }
            else -> {}
        }
    }
}
