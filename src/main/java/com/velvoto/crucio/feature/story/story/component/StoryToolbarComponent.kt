/*
 * Controls the story toolbar's share slot: when a promotion gives an icon URL, the image view
 * takes the share button's place. Otherwise the button comes back and the image is cleared.
 * bindIcon returns true only while the promotion icon is showing.
 */
package com.velvoto.crucio.feature.story.story.component

import android.net.Uri
import android.view.View
import com.velvoto.crucio.databinding.IncludeStoryToolbar2Binding
import com.velvoto.crucio.ui.base.BaseContract
import unnamed.DimenUtils
import unnamed.ShareIconPromotion
import unnamed.ToolbarCallback

class StoryToolbarComponent(val callback: ToolbarCallback) : BaseContract.ComponentBinding<IncludeStoryToolbar2Binding>() {

    fun bindIcon(data: ShareIconPromotion?): Boolean {
        if (!hasBinding()) return false
        // A GONE share button means sharing is off, so the icon stays hidden and no image is
        // loaded.
        if (binding.shareButton.visibility == View.GONE) {
            binding.shareIconView.visibility = View.INVISIBLE
            return false
        }

        val url = data?.iconUrl
        val size = iconSize
        if (!url.isNullOrEmpty()) {
            // INVISIBLE keeps the button's space, so the icon takes its place without a shift in
            // layout.
            binding.shareButton.visibility = View.INVISIBLE
            binding.shareIconView.visibility = View.VISIBLE
            DimenUtils.bindImageUrl(binding.shareIconView, url, size, size)

            return true
        }

        binding.shareButton.visibility = View.VISIBLE
        DimenUtils.bindImageUri(binding.shareIconView, Uri.EMPTY, size, size)
        binding.shareIconView.visibility = View.INVISIBLE
        return false
    }

    private companion object Constants {
        /**
         * 24 dp is converted to pixels once, when the companion object is first used.
         */
        private val iconSize = DimenUtils.dp(24)
    }
}
