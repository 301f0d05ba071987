/*
 * Shows a blurred copy of the story collection's cover and passes one activity result on to the
 * activity's shared view model. When the host is a VideoStoryActivity, the fragment takes that
 * activity's repository and reloads the cover each time apiStoryBasisChanged emits. The repository
 * must be assigned before the first cover load, and the observer setup does this first. A
 * successful result for request code 91 triggers unlockStoryRefreshChanged.
 */
package com.velvoto.crucio.ui.videostory.block

import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.backends.pipeline.PipelineDraweeController
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentVideoStoryBlockBinding
import com.velvoto.crucio.ui.base.BaseFragment
import com.velvoto.crucio.ui.videostory.story.VideoStoryActivity
import com.velvoto.crucio.ui.videostory.story.VideoStoryRepository
import com.velvoto.crucio.ui.videostory.story.VideoStoryViewModel
import images.ImageUrls
import li.etc.skycommons.os.FragmentViewBindingDelegate
import li.etc.skycommons.os.ViewBindingUtils
import li.etc.skycommons.view.DimenUtils

class VideoStoryBlockFragment : BaseFragment(R.layout.fragment_video_story_block) {

    private val viewBindingDelegate: FragmentViewBindingDelegate<FragmentVideoStoryBlockBinding> = ViewBindingUtils.viewBinding(this, FragmentVideoStoryBlockBinding::bind)
    private val viewBinding: FragmentVideoStoryBlockBinding by viewBindingDelegate

    /**
     * Scoped to the host activity, so it is the same instance that observeStoryBasis fetches
     * through ViewModelProvider.
     */
    private val viewModel: VideoStoryViewModel by activityViewModels()

    /**
     * Assigned only in observeStoryBasis; because it is lateinit, reading it earlier throws.
     */
    private lateinit var videoRepository: VideoStoryRepository

    /**
     * Requests the image at the pixel size of player_cover_size; when no URL comes back, the view
     * keeps its current image.
     */
    private fun loadCover() {
        val size = DimenUtils.getPixelSize(App.context, R.dimen.player_cover_size)

        val storyCompanionUuid = videoRepository.storyComposite.collection?.coverUuid
        val coverUrl = ImageUrls.getUri(storyCompanionUuid, ImageUrls.getSizeSpec(size))

        coverUrl?.let {
            // Blurred cover image
            val request = ImageRequestBuilder.newBuilderWithSource(coverUrl)
                .setPostprocessor(IterativeBoxBlurPostProcessor(5, 12))
                .build()

            // Passing the old controller lets Fresco reuse it across reloads.
            val controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(viewBinding.coverView.controller)
                .build() as PipelineDraweeController

            viewBinding.coverView.controller = controller
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        observeStoryBasis()
    }

    private fun observeStoryBasis() {
        val activity = requireActivity()
        // For any other host the repository stays unset and nothing is observed, so the cover
        // never loads.
        if (activity is VideoStoryActivity) {
            videoRepository = activity.repository

            val storyActivityViewModel = ViewModelProvider(activity).get(VideoStoryViewModel::class.java)
            // Bound to the view lifecycle, so the observer is removed when the view is destroyed.
            storyActivityViewModel.apiStoryBasisChanged.observe(viewLifecycleOwner) {
                loadCover()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and other request codes are ignored.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                91 -> {
                    // unlock story flow
                    viewModel.unlockStoryRefreshChanged.call()
                }
            }
        }
    }
}
