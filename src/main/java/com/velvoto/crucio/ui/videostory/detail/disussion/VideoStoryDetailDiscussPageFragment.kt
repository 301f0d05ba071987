/*
 * Video-story version of the shared discussion page, which reads the collection uuid and staff
 * list from the VideoStoryRepository of the hosting VideoStoryActivity. Whenever the
 * activity-scoped view model reports that the collection story entry has completed, the page
 * clears its data and reloads it.
 */
package com.velvoto.crucio.ui.videostory.detail.disussion

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import com.velvoto.crucio.ui.story.storydetail.discussion.BaseStoryDetailDiscussPageFragment
import com.velvoto.crucio.ui.story.storydetail.discussion.adapter.StoryDetailDiscussAdapter
import com.velvoto.crucio.ui.videostory.story.VideoStoryActivity
import com.velvoto.crucio.ui.videostory.story.VideoStoryRepository
import com.velvoto.crucio.ui.videostory.story.VideoStoryViewModel
import com.velvoto.crucio.base.instances.AuthStore

class VideoStoryDetailDiscussPageFragment : BaseStoryDetailDiscussPageFragment() {
    /**
     * Built on first access, without locking.
     */
    override val adapter: StoryDetailDiscussAdapter by lazy(LazyThreadSafetyMode.NONE) {
        StoryDetailDiscussAdapter()
    }
    /**
     * Scoped to the host activity, so the page observes the same instance the activity uses.
     */
    private val viewModel: VideoStoryViewModel by activityViewModels()

    lateinit var videoStoryRepository: VideoStoryRepository

    override fun getCollectionUuid(): String {
        return videoStoryRepository.storyComposite.collection.uuid
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set before super.onViewCreated so that the repository is ready before the base setup
        // runs; the cast throws if the host is another activity.
        videoStoryRepository = (requireActivity() as VideoStoryActivity).repository
        super.onViewCreated(view, savedInstanceState)
        observeEnterCompleted()
    }

    // On the author-only tab the current user must be one of the story's staff
    override fun isCurrentUserStaff(): Boolean {
        // Only the author tab applies the staff check, and every other tab treats any user as
        // staff.
        if (!repository.isAuthorTab()) {
            return true
        }

        // A missing current user, or a null staff list, gives false.
        val currentUserUuid = AuthStore.getInstance().getCurrentUserUuid()
            ?: return false

        return videoStoryRepository.staffComposites?.any {
            it.user.userUuid == currentUserUuid
        } ?: false
    }

    private fun observeEnterCompleted() {
        viewModel.collectionStoryEnterCompleted.observe(viewLifecycleOwner) {
            // False emissions are ignored.
            if (!it) {
                return@observe
            }

            // A page that is not initialized is left untouched, and one that is initialized but
            // not resumed is cleared without being refreshed here.
            if (isPageInitialized()) {
                adapter.resetData()

                if (isResumed) {
                    getDataLoader().refresh(true)
                }
            }
        }
    }

    companion object {
    }
}
