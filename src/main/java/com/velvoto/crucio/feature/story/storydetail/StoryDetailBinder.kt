/*
 * Fills the story detail screen from the view model's story once it is called with true, and does
 * nothing when called with false. Implementing (Boolean) -> Unit lets an instance be passed
 * wherever a plain boolean callback is expected. One call sets the header cover badge and the
 * bottom action bar, loads a blurred background into the app bar, and expands the app bar. It then
 * gives the story to the tab adapter and refreshes the content, so the fragment's bindings and
 * view model story must already be available.
 */
package com.velvoto.crucio.feature.story.storydetail

import android.graphics.drawable.BitmapDrawable
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.facebook.imagepipeline.request.ImageRequest
import com.velvoto.crucio.api.base.ApiUrl
import kotlinx.coroutines.launch
import com.lorradex.resource.ImageHelper

class StoryDetailBinder(private val fragment: StoryDetailFragment3) : (Boolean) -> Unit {
    override fun invoke(hasLiked: Boolean) {
        if (hasLiked) {
            // 设置标题背景
            val collectionBinding = fragment.headerBinding()
            val collectionWithStory = fragment.viewModel.story
            val coverUrl = collectionWithStory.coverUrl
            // A null or empty cover hides the badge instead of loading a blank image.
            if (coverUrl == null || coverUrl.isEmpty()) {
                collectionBinding.binding.storyBadgeView.visibility = View.GONE
            } else {
                collectionBinding.binding.storyBadgeView.visibility = View.VISIBLE
                collectionBinding.binding.storyBadgeView.setImageURI(coverUrl)
            }

            // 设置底部
            val bottomBinding = fragment.bottomBinding()
            // Text stories hide the bottom action view; every other story shows it.
            bottomBinding.binding.bottomActionView.visibility = if (fragment.viewModel.story.toComposite().isText) View.GONE else View.VISIBLE
            fragment.bottomBinding().updateState(fragment.viewModel.story.storyFlag)

            val uuid = fragment.viewModel.story.toComposite().collectionEntity.coverUuid
            // Fresco's fromUri returns null for a null or empty string, in which case the blur
            // step is skipped.
            val imageRequest = ImageRequest.fromUri(ApiUrl.Image.avatarUrl(fragment.headerBinding().imageWidth, uuid))
            if (imageRequest != null) {
                // The view lifecycle scope cancels the blur if the view is destroyed first, so the
                // background is never set on a dead view.
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    val bitmap = ImageHelper.blurAsync(fragment.requireContext(), imageRequest)
                    fragment.appBarBinding().backgroundView.background = BitmapDrawable(fragment.requireContext().resources, bitmap)
                }
            }

            // Jumping open without animation shows the full header straight after binding.
            fragment.appBarBinding().appBarLayout.setExpanded(/* expanded= */ true, /* animate= */ false)

            // 添加故事
            fragment.tabAdapter.setStory(fragment.viewModel.story)

            // Runs last, after the adapter has the story, so the refresh sees the new data.
            fragment.refreshContent(true)
        }
    }
}
