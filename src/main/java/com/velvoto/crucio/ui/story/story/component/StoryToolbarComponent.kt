/*
 * Drives a story screen's toolbar through a view binding held by the base component class.
 * bindView attaches click listeners that forward to the Callback, and bindStory, applyTheme and
 * the visibility setters update the views later. There are two share views, a default share button
 * and a promotional image view. updateShareIcon decides which one shows by reading the visibility
 * that setShareMenuVisible left on the share button, so set the menu visibility before updating
 * the icon.
 */
package com.velvoto.crucio.ui.story.story.component

import android.net.Uri
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.widget.ImageViewCompat
import androidx.lifecycle.LifecycleOwner
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.IncludeStoryToolbar2Binding
import com.velvoto.crucio.instances.StoryResource
import com.velvoto.crucio.tools.media.loadImage
import com.velvoto.crucio.tools.media.loadImageUrl
import com.velvoto.crucio.ui.base.BaseContract
import unnamed.StoryComposite
import density.DensityUtils
import drawable.tintWithList
import unnamed.ShareIconPromotion as SharePromotion

class StoryToolbarComponent(private val callback: Callback) : BaseContract.ComponentBinding<IncludeStoryToolbar2Binding>() {

    companion object {
        /**
         * A 24dp icon edge converted to pixels once and used as both width and height when loading
         * the promotional share icon.
         */
        val iconSize = DensityUtils.dp(24)
    }

    fun bindStory(storyComposite: StoryComposite) {
        binding.tvStoryTitle.text = storyComposite.story.title
        // Short stories show only the title. Otherwise the subtitle shows the text from
        // getFullTitle.
        if (storyComposite.isShortText()) {
            binding.subtitle.isVisible = false
        } else {
            binding.subtitle.isVisible = true
            binding.subtitle.text = storyComposite.getFullTitle()
        }
    }

    override fun bindView(binding: IncludeStoryToolbar2Binding, lifecycleOwner: LifecycleOwner) {
        super.bindView(binding, lifecycleOwner)

        // Each listener calls the callback getter on every click and then invokes the lambda it
        // returns, so the callback can supply a different action each time. Both share views lead
        // to onShareClick.
        binding.root.setOnClickListener { callback.onTitleClick().invoke() }

        binding.ivSystemBack.setOnClickListener { callback.onBackClick().invoke() }

        binding.more.setOnClickListener { callback.onMoreClick().invoke() }

        binding.share.setOnClickListener { callback.onShareClick().invoke() }

        binding.specialShareView.setOnClickListener { callback.onShareClick().invoke() }

        binding.subscribeView.setOnClickListener { callback.onSubscribeClick().invoke() }
    }

    fun applyTheme() {
        binding.root.setBackgroundColor(ContextCompat.getColor(binding.root.context, StoryResource.ToolbarTheme.backgroundColorRes()))
        ImageViewCompat.setImageTintList(binding.ivSystemBack, ContextCompat.getColorStateList(binding.root.context, R.color.gray_08))
        binding.tvStoryTitle.setTextColor(ContextCompat.getColor(binding.root.context, R.color.gray_90))
        binding.subtitle.setTextColor(ContextCompat.getColor(binding.root.context, R.color.gray_50))
        ImageViewCompat.setImageTintList(binding.ivIcon, ContextCompat.getColorStateList(binding.root.context, R.color.gray_28))
        binding.ivSystemBack.background = ContextCompat.getDrawable(binding.root.context, R.drawable.background_article_note_icon_radius)
        binding.share.background = ContextCompat.getDrawable(binding.root.context, R.drawable.background_article_note_icon_radius)
        binding.more.background = ContextCompat.getDrawable(binding.root.context, R.drawable.background_article_note_icon_radius)
        binding.subscribeView.background = ContextCompat.getDrawable(binding.root.context, R.drawable.background_article_note_icon_radius)

        // If the red_item color list can't be resolved, the method stops here. The backgrounds and
        // text colors above are already applied, but the action icons and the promotional
        // placeholder keep their previous tint.
        val colorStateList = ContextCompat.getColorStateList(binding.root.context, R.color.red_item)
            ?: return

        ImageViewCompat.setImageTintList(binding.subscribeView, colorStateList)
        ImageViewCompat.setImageTintList(binding.share, colorStateList)
        ImageViewCompat.setImageTintList(binding.more, colorStateList)

        // The tinted default share icon becomes the placeholder of the promotional view, so that
        // view shows the themed share icon when it has no image of its own.
        val shareIconDrawable = ContextCompat.getDrawable(binding.root.context, R.drawable.ic_story_share)
            .tintWithList(colorStateList)
        binding.specialShareView.hierarchy.setPlaceholderImage(shareIconDrawable)
    }

    fun setSubscribeVisible(isSubscribe: Boolean) {
        // The flag is inverted: passing true hides the subscribe button as GONE, and false shows
        // it.
        binding.subscribeView.isVisible = !isSubscribe
    }

    fun setShareMenuVisible(isShow: Boolean) {
        // Passing false sets both buttons to GONE, which updateShareIcon treats as the signal to
        // keep the promotional view hidden as well.
        binding.share.isVisible = isShow
        binding.more.isVisible = isShow
    }

    fun setNewDiscussionVisible(hasNewDiscussion: Boolean) {
        binding.newDiscussionView.isVisible = hasNewDiscussion
    }

    // Returns true when the promotional share icon replaces the default share button.
    fun updateShareIcon(shareIconPromotion: SharePromotion?): Boolean {
        if (!hasBinding()) {
            return false
        }

        // For example, after setShareMenuVisible(false) the share button is GONE, so the
        // promotional view is made invisible and false is returned for any promotion.
        if (binding.share.isGone) {
            binding.specialShareView.isInvisible = true
            return false
        }

        val iconUrl = shareIconPromotion?.iconUrl
        return if (iconUrl.isNullOrEmpty()) {
            binding.share.isVisible = true
            // Loading the empty Uri clears any earlier promotional image before the view is
            // hidden. INVISIBLE keeps the view's layout space.
            binding.specialShareView.loadImage(Uri.EMPTY, iconSize, iconSize)
            binding.specialShareView.isInvisible = true
            false
        } else {
            // INVISIBLE rather than GONE, so a later call doesn't mistake an active promotion for
            // a hidden share menu at the isGone check and can still switch back to the default
            // button.
            binding.share.isInvisible = true
            binding.specialShareView.isVisible = true
            binding.specialShareView.loadImageUrl(iconUrl, iconSize, iconSize)
            true
        }
    }

    /**
     * Each member returns the action to run instead of running it, and bindView invokes that
     * result on click.
     */
    interface Callback {
        fun onTitleClick(): () -> Unit
        fun onBackClick(): () -> Unit
        fun onMoreClick(): () -> Unit
        fun onShareClick(): () -> Unit
        fun onSubscribeClick(): () -> Unit
    }
}
