/*
 * View holders for the footer shown after a story's dialog content. DialogFooterBar2ViewHolder
 * fills a subtitle, an author block, an optional "author says" comment, a promotion button, a
 * contributors card and a shared button bar, then re-applies theme colors. Its click handlers are
 * stateless companion functions that only post events to the EventBus, so the screen that receives
 * them decides what happens. Each holder is built through its companion create(), which inflates
 * the layout without attaching it to the parent, as RecyclerView expects.
 */
package com.velvoto.crucio.ui.story.story.adapter.viewholder

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemDialogFooterBar2Binding
import com.velvoto.crucio.events.AppLinkEvent
import com.velvoto.crucio.events.CollectionPickLeaderboardEvent
import com.velvoto.crucio.events.CooperationDialogEvent
import com.velvoto.crucio.events.LargePhotoEvent
import com.velvoto.crucio.events.ProfileEvent
import com.velvoto.crucio.events.StoryCommentEvent
import com.velvoto.crucio.instances.StoryResource
import app.comment.Comment
import unnamed.StoryComposite
import unnamed.ApiConstantsHolder as ServiceConfigManager
import density.dp
import li.etc.skycommons.eventbus.EventBusHelper as EventBus
import app.image.ImageUrlBuilder as ImageUrlHelper
import li.etc.widget.largedraweeview.LargeDraweeInfo
import app.ui.storyfooter.StoryFooterBar
import app.user.UserProfile
import solnonex.UserNameFormatter
import unnamed.ImageBean
import unnamed.dp

class DialogFooterBar2ViewHolder(private val binding: ItemDialogFooterBar2Binding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Shortcut to the nested author section of the binding; most author, badge and "author says"
     * views live under it.
     */
    private val authorBinding = binding.authorListLayout

    /**
     * Wraps the button layout once per holder, so count, like-state and theme updates reuse the
     * same helper across rebinds.
     */
    private val buttonBar = StoryFooterBar(binding.storyButtonLayout)

    /**
     * Binds every section and then themes it; applyTheme runs last so colors are reapplied on each
     * rebind. Because holders are recycled, every branch below sets visibility and listeners
     * explicitly rather than relying on the inflated defaults.
     */
    fun bind(
        storyComposite: StoryComposite,
        author: UserProfile?,
        fansUsers: List<UserProfile>?,
        fansUserTotalCount: Int?,
        authorSays: Comment?
    ) {
        // story.index is zero-based: with storyCount 10, index 9 gives 9 + 1 == 10, so the last
        // story of a finished collection gets story_footer_bar_1; any earlier story, or a
        // collection still being continued, gets story_footer_bar_2.
        binding.subtitleText.text = App.getContext().getString(
            if (storyComposite.collection.storyCount == storyComposite.story.index + 1 && !storyComposite.collection.toBeContinued) {
                R.string.story_footer_bar_1
            } else {
                R.string.story_footer_bar_2
            }
        )

        bindAuthor(storyComposite, author)
        bindAuthorSays(storyComposite, authorSays)
        bindPromotion()
        bindFansUsers(fansUsers, fansUserTotalCount)

        buttonBar.bindCounts(storyComposite)

        applyTheme()
    }

    /**
     * Lighter alternative to bind for when only the like state changed; it leaves every other
     * section as it was.
     */
    fun refreshButtons(storyComposite: StoryComposite) {
        buttonBar.bindLikeState(storyComposite, true)
    }

    /**
     * A null or empty list hides the whole contributors card.
     */
    private fun bindFansUsers(fansUsers: List<UserProfile>?, fansUserTotalCount: Int?) {
        if (fansUsers.isNullOrEmpty()) {
            binding.pickCollectionLayout.isGone = true
        } else {
            binding.pickCollectionLayout.isVisible = true

            binding.pickCollectionLayout.setOnClickListener { view ->
                onPickCollectionClick(view)
            }

            // Users without an avatarUuid are dropped from the avatar row, but the title still
            // uses the separate total count.
            binding.avatarList.bindAvatars(fansUsers.mapNotNull { it.avatarUuid })
            // A null total is shown as 0.
            binding.titleText.text = "${fansUserTotalCount ?: 0}人做了贡献 "
        }
    }

    /**
     * Reads both promotion values from the shared constants holder on every bind; with no URL the
     * button is hidden and no listener is set.
     */
    private fun bindPromotion() {
        val url = ServiceConfigManager.getConstants().videoPromotionUrl
        if (url.isNullOrEmpty()) {
            binding.videoVideoPromotionButton.isGone = true
            return
        }

        val text = ServiceConfigManager.getConstants().videoPromotionText
        // An empty configured text keeps whatever label the button already shows.
        if (!text.isNullOrEmpty()) {
            binding.secondaryButton.text = text
        }

        binding.videoVideoPromotionButton.isVisible = true
        binding.secondaryButton.setOnClickListener { view ->
            onVideoPromotionClick(url, view)
        }
    }

    /**
     * Picks one of three author presentations: locked story, story with more than one related
     * author, or a single author with a follow button.
     */
    private fun bindAuthor(storyComposite: StoryComposite, author: UserProfile?) {
        authorBinding.authorAvatarList.bindAvatars(storyComposite.fansUsers!!.mapNotNull { it.avatarUuid })

        // Locked and multi-author cases clear the avatar click listener so a recycled holder
        // cannot keep opening a previous author's profile.
        if (storyComposite.isLocked) {
            authorBinding.authorAvatarList.setOnClickListener(null)
            authorBinding.authorNameText.text = storyComposite.displayText
            authorBinding.authorBadges.setBadges(null, null, true)
            authorBinding.followButton.isGone = true
            authorBinding.authorBadgeLayout.isGone = true
        } else if (storyComposite.relatedCount > 1) {
            authorBinding.authorAvatarList.setOnClickListener(null)
            authorBinding.authorNameText.text = storyComposite.displayText
            authorBinding.authorBadges.setBadges(null, null)
            authorBinding.followButton.isGone = true
            authorBinding.authorBadgeLayout.isVisible = true

            authorBinding.authorBadgeLayout.setOnClickListener { view ->
                onAuthorBadgeClick(storyComposite, view)
            }
        } else {
            authorBinding.authorAvatarList.setOnClickListener { view ->
                onAuthorLayoutClick(storyComposite, view)
            }

            authorBinding.authorNameText.text = UserNameFormatter.format(storyComposite.author)
            authorBinding.authorBadges.setUser(storyComposite.author, true)
            authorBinding.authorBadgeLayout.isGone = true

            authorBinding.followButton.isVisible = true
            // The follow state comes from the separately passed author, which may be null, while
            // the name and badges come from storyComposite.author.
            authorBinding.followButton.setFollowState(author)
        }
    }

    /**
     * Only comments whose type is "text" are shown; anything else, including null, hides the
     * label, text and image.
     */
    private fun bindAuthorSays(storyComposite: StoryComposite, authorSays: Comment?) {
        if (authorSays == null || authorSays.type != "text") {
            authorBinding.authorSaysLabel.isGone = true
            authorBinding.authorSaysTextLayout.isGone = true
            authorBinding.authorSaysImageView.isGone = true
        } else {
            authorBinding.authorSaysLabel.isVisible = true
            authorBinding.authorSaysTextLayout.text = authorSays.text

            authorBinding.authorSaysClickArea.setOnClickListener { view ->
                onAuthorSaysClick(storyComposite, view)
            }

            val imageUuid = authorSays.imageContent
            if (imageUuid != null) {
                // The thumbnail URL is built for 55dp and decoded at 36dp by 36dp; requireNotNull
                // throws IllegalArgumentException if either URL builder returns null.
                val imageUrl = requireNotNull(ImageUrlHelper.buildSizedUrl(imageUuid.uuid, 55.dp))
                val largeImageUrl = requireNotNull(ImageUrlHelper.buildJpegUrl(imageUuid.uuid, imageUuid.width))

                authorBinding.authorSaysImageView.setImageRequest(
                    ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl))
                        .setResizeOptions(ResizeOptions(36.dp, 36.dp))
                        .build()
                )

                // Tapping the thumbnail passes both URLs and the tapped view on to the large photo
                // viewer.
                authorBinding.authorSaysImageView.setOnClickListener { view ->
                    showAuthorImage(imageUuid, imageUrl, largeImageUrl, view)
                }
            }

            // textOnly holds whenever there is no image, even if the text is empty; imageOnly
            // needs both an image and empty text, so with text "hi" plus an image, both views are
            // shown.
            val textOnly = imageUuid == null
            val imageOnly = authorSays.text.isNullOrEmpty() && imageUuid != null

            // Each branch rewrites the layout params and assigns them back so the view lays itself
            // out again; each branch also undoes what the others set, because a recycled holder
            // may carry them.
            if (textOnly) {
                authorBinding.authorSaysTextLayout.isVisible = true
                authorBinding.authorSaysImageView.isGone = true
                val textLayoutLayoutParams =
                    authorBinding.authorSaysTextLayout.layoutParams as RelativeLayout.LayoutParams
                textLayoutLayoutParams.rightMargin = 0
                authorBinding.authorSaysTextLayout.layoutParams = textLayoutLayoutParams
            } else if (imageOnly) {
                authorBinding.authorSaysTextLayout.isGone = true
                authorBinding.authorSaysImageView.isVisible = true
                val imageLayoutParams =
                    authorBinding.authorSaysImageView.layoutParams as RelativeLayout.LayoutParams
                // Without the right-align rule the image alone sits at the start of the row.
                imageLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                authorBinding.authorSaysImageView.layoutParams = imageLayoutParams
            } else {
                authorBinding.authorSaysTextLayout.isVisible = true
                authorBinding.authorSaysImageView.isVisible = true
                val textLayoutLayoutParams =
                    authorBinding.authorSaysTextLayout.layoutParams as RelativeLayout.LayoutParams
                // Leaves an 8dp gap between the text and the right-aligned image.
                textLayoutLayoutParams.rightMargin = 8.dp
                authorBinding.authorSaysTextLayout.layoutParams = textLayoutLayoutParams

                val imageLayoutParams =
                    authorBinding.authorSaysImageView.layoutParams as RelativeLayout.LayoutParams
                imageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                authorBinding.authorSaysImageView.layoutParams = imageLayoutParams
            }
        }
    }

    /**
     * Colors and backgrounds are read from StoryResource holders at bind time, so a theme change
     * shows up on the next bind.
     */
    private fun applyTheme() {
        authorBinding.authorAvatarList.updateBorders()
        binding.subtitleText.setTextColor(
            ContextCompat.getColor(
                binding.subtitleText.context,
                StoryResource.StoryTextColorHolder.getTextColor()
            )
        )
        authorBinding.authorNameText.setTextColor(
            ContextCompat.getColor(
                authorBinding.authorNameText.context,
                R.color.black_alpha_light
            )
        )
        authorBinding.root.updateBackground(
            StoryResource.StoryPlaceholderHolder.getPlaceholderColor(),
            StoryResource.StoryPlaceholderHolder.getPlaceholderDrawable()
        )
        authorBinding.followButton.refreshStyle()

        authorBinding.authorSaysClickArea.setTextColor(
            ContextCompat.getColor(
                authorBinding.authorSaysClickArea.context,
                R.color.black_alpha_light
            )
        )
        authorBinding.authorSubtitleText.setTextColor(
            ContextCompat.getColor(
                authorBinding.authorSubtitleText.context,
                R.color.black_alpha_secondary
            )
        )

        binding.pickCollectionLayout.updateCardBackground(
            StoryResource.StoryPlaceholderHolder.getPlaceholderColor(),
            StoryResource.StoryPlaceholderHolder.getPlaceholderDrawable()
        )
        binding.avatarList.updateBorders()
        binding.titleText.setTextColor(
            ContextCompat.getColor(
                binding.titleText.context,
                R.color.alloyStyle2
            )
        )
        binding.primaryButton.updateTheme()
        binding.primaryButton.setTextColor(
            ContextCompat.getColor(
                binding.primaryButton.context,
                R.color.donutMenuItemActiveTextStyle2
            )
        )

        buttonBar.applyTheme()
    }

    companion object {
        /**
         * Inflates with attachToParent false; RecyclerView attaches the item view itself.
         */
        fun create(parent: ViewGroup): DialogFooterBar2ViewHolder {
            val binding = ItemDialogFooterBar2Binding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )

            return DialogFooterBar2ViewHolder(binding)
        }

        /**
         * The unused view parameters let these functions be passed straight from click listeners.
         */
        private fun onPickCollectionClick(@Suppress("UNUSED_PARAMETER") view: View) {
            EventBus.post(CollectionPickLeaderboardEvent())
        }

        private fun onVideoPromotionClick(url: String, @Suppress("UNUSED_PARAMETER") view: View) {
            EventBus.post(AppLinkEvent(url))
        }

        private fun onAuthorBadgeClick(storyComposite: StoryComposite, @Suppress("UNUSED_PARAMETER") view: View) {
            EventBus.post(CooperationDialogEvent(storyComposite.story.uuid))
        }

        private fun onAuthorLayoutClick(storyComposite: StoryComposite, @Suppress("UNUSED_PARAMETER") view: View) {
            EventBus.post(ProfileEvent(storyComposite.author.uuid))
        }

        private fun onAuthorSaysClick(storyComposite: StoryComposite, @Suppress("UNUSED_PARAMETER") view: View) {
            EventBus.post(StoryCommentEvent(storyComposite))
        }

        /**
         * Sends the image's stored width and height with the thumbnail and large URLs so the
         * viewer knows the full image size; the tapped view is set as the source view.
         */
        private fun showAuthorImage(
            image: ImageBean,
            imageUrl: String,
            imageLargeUrl: String,
            view: View
        ) {
            val largeInfo = LargeDraweeInfo.Builder().apply {
                setImageSize(image.width, image.height)
                setThumbnailUrl(imageUrl)
                setLargeImageUrl(imageLargeUrl)
                setSourceView(view)
            }.build()

            EventBus.post(LargePhotoEvent(largeInfo))
        }
    }
}
