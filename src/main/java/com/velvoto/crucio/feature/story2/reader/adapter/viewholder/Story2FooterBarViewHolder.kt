/*
 * Renders the footer row that ends a chapter in the story reader: an end message, the author block
 * with an optional "author says" note, a video promotion button, a contributor card and an action
 * bar, all recolored for the current theme. bind is the entry point. It picks the end message,
 * then runs the author, author-says, tip, contributor and action-bar binders in that order, and
 * calls applyColorTheme last so colors go onto views whose content is already set. Clicks go
 * through the nullable AdapterCallback via companion helpers, except the contributor card, which
 * starts PickCollectionDetailFragment itself. bindActionBar refreshes only the action bar, and the
 * other binders are public so each part can be rebound alone.
 */
package com.velvoto.crucio.feature.story2.reader.adapter.viewholder

import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.ItemDialogFooterBar2Binding
import com.velvoto.crucio.feature.pick.collection.PickCollectionDetailFragment
import com.velvoto.crucio.feature.story.story.tools.ColorTheme
import com.velvoto.crucio.feature.story.story.tools.StoryResource2
import com.velvoto.crucio.feature.story2.reader.domain.DialogItems
import com.velvoto.theme.R as ThemeR
import me.relex.largeimage.LargeImageInfo
import unnamed.AdapterCallback
import unnamed.CommentBean
import unnamed.ApiConstantsHolder
import unnamed.UiHelper as ContextUtils
import unnamed.StoryComposite
import unnamed.DimenUtils
import unnamed.FooterActionBar
import unnamed.ImageBean
import com.facebook.imagepipeline.common.ResizeOptions
import unnamed.SpannableTextBuilder
import unnamed.UserBean

/**
 * authorBinding and actionBar are created once per holder and reused on every rebind, so binders
 * set visibility, text and listeners explicitly instead of relying on layout defaults.
 */
class Story2FooterBarViewHolder(private val footerBinding: ItemDialogFooterBar2Binding) : RecyclerView.ViewHolder(footerBinding.root) {
    private val authorBinding = footerBinding.authorListLayoutBind
    private val actionBar = FooterActionBar(footerBinding.storyButtonLayoutBind)

    /**
     * Alpha values are on the 0–255 scale: 12 is about 5%, 25 about 10%, 51 is 20%, 102 is 40%,
     * 153 is 60% and 204 is 80% of titleColor or the avatar base color.
     */
    private fun applyColorTheme(colorTheme: ColorTheme) {
        // The resolver's getTextColor result is used here as the card background, and darkColor is
        // passed alongside it to applyCardColor.
        val backgroundColor = StoryResource2.BubbleColorResolver.getTextColor(footerBinding.root.context, colorTheme)
        val titleColor = StoryResource2.BubbleColorResolver.getInvertedColor(colorTheme)
        val darkColor = ColorUtils.setAlphaComponent(titleColor, 12)
        // The avatar backdrop is white on dark themes and black otherwise, both at alpha 25.
        val avatarBackgroundColor = ColorUtils.setAlphaComponent(if (colorTheme.isDark) Color.WHITE else Color.BLACK, 25)
        val contributeCountBorderColor = ContextCompat.getColor(footerBinding.root.context, if (colorTheme.isDark) R.color.avatar_list_border_dark else R.color.avatar_list_border)
        authorBinding.avatarListView.applyBorderStyle(avatarBackgroundColor, contributeCountBorderColor)
        footerBinding.textView.apply {
            setTextColor(StoryResource2.TextColorResolver.getWindowOnColor(context, colorTheme))
            setShadowLayer(1f, 0f, 0f, StoryResource2.TextColorResolver.getWindowOverlayColor(context, colorTheme))
        }

        authorBinding.apply {
            // 255 * 0.8f is 204.0f, and toInt gives 204, the same alpha that expandableTextView
            // gets below.
            avatarListTextButton.setTextColor(ColorUtils.setAlphaComponent(titleColor, (255 * 0.8f).toInt()))
            rootLayout.applyCardColor(backgroundColor, darkColor)
        }

        val accent = ContextCompat.getColor(footerBinding.root.context, ThemeR.color.accent1)
        val followButtonBorderColor = ColorUtils.setAlphaComponent(titleColor, 51)

        authorBinding.followButton.apply {
            // Only the first and fourth slots of each setter are filled, with accent and with
            // titleColor at alpha 51. applyToButton runs after both setters.
            stateHelper.setTextColors(accent, null, null, followButtonBorderColor, null, null)
            stateHelper.setStrokeColors(accent, null, null, followButtonBorderColor, null, null)
            stateHelper.applyToButton()
        }

        authorBinding.apply {
            expandableTextView.setTextColor(ColorUtils.setAlphaComponent(titleColor, 204))
            expandCollapseView.setTextColor(ColorUtils.setAlphaComponent(titleColor, 102))
        }

        footerBinding.pickCollectionLayout.applyCardColor(backgroundColor, darkColor)

        footerBinding.pickAvatarLayout.apply {
            applyBorderStyle(avatarBackgroundColor, contributeCountBorderColor)
        }

        footerBinding.pickCountView.setTextColor(ColorUtils.setAlphaComponent(titleColor, 153))

        footerBinding.pickMoreView.apply {
            setTextColor(ColorUtils.setAlphaComponent(titleColor, 204))
            setIconDrawable(ContextCompat.getDrawable(context, ThemeR.drawable.ic_theme_arrow_right), tint = ColorStateList.valueOf(ColorUtils.setAlphaComponent(titleColor, 153)))
        }

        actionBar.applyColorTheme(colorTheme)
    }

    /**
     * The block shows only when the comment is non-null and its type is exactly "text". A null
     * comment or any other type hides the label, the text and the image.
     */
    fun bindAuthorSays(storyComposite: StoryComposite, authorSays: CommentBean?, callback: AdapterCallback?) {
        if (authorSays != null && authorSays.type == "text") {
            authorBinding.authorSaysLabel.visibility = View.VISIBLE
            authorBinding.authorSaysTextLayout.text = authorSays.text
            authorBinding.expandableTextView.setOnClickListener { onStoryClick(callback, storyComposite, it) }

            // 图片
            val imageDialog = authorSays.image
            if (imageDialog != null) {
                // requireNotNull throws IllegalArgumentException if either URL builder returns
                // null. The thumbnail URL is sized from 55dp, while the decode below is capped at
                // 36dp square.
                val image = requireNotNull(ApiUrl.Image.imageUrl(imageDialog.uuid, DimenUtils.dpToPx(55)))
                val imageLarge = requireNotNull(ApiUrl.Image.buildUrl(imageDialog.width, imageDialog.uuid, "jpeg"))
                authorBinding.authorSaysImageView.apply {
                    setImageRequest(
                        ImageRequestBuilder.newBuilderWithSource(Uri.parse(image))
                            .setResizeOptions(ResizeOptions(DimenUtils.dpToPx(36), DimenUtils.dpToPx(36)))
                            .build()
                    )
                    setOnClickListener {
                        openLargeImage(callback, imageDialog, image, imageLarge, it)
                    }
                }
            }

            // 替换文本的顺序
            val replaceMessage = !authorSays.text.isNullOrEmpty() && imageDialog == null
            val replaceImage = authorSays.text.isNullOrEmpty() && imageDialog != null
            if (replaceMessage) {
                // 只有文字，只显示文字
                authorBinding.authorSaysTextLayout.visibility = View.VISIBLE
                authorBinding.authorSaysImageView.visibility = View.GONE
                authorBinding.authorSaysTextLayout.apply {
                    updateLayoutParams<RelativeLayout.LayoutParams> {
                        rightMargin = 0
                    }
                }
            } else if (replaceImage) {
                // 只有图片，只显示图片
                authorBinding.authorSaysTextLayout.visibility = View.GONE
                authorBinding.authorSaysImageView.visibility = View.VISIBLE
                authorBinding.authorSaysImageView.apply {
                    updateLayoutParams<RelativeLayout.LayoutParams> {
                        // This removes ALIGN_PARENT_RIGHT, and the else branch adds it back, so a
                        // recycled holder regains the rule when it next shows both views.
                        removeRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                    }
                }
            } else {
                // 图片，文字一起显示
                authorBinding.authorSaysTextLayout.visibility = View.VISIBLE
                authorBinding.authorSaysImageView.visibility = View.VISIBLE
                authorBinding.authorSaysTextLayout.apply {
                    updateLayoutParams<RelativeLayout.LayoutParams> {
                        rightMargin = DimenUtils.dpToPx(8)
                    }
                }
                authorBinding.authorSaysImageView.apply {
                    updateLayoutParams<RelativeLayout.LayoutParams> {
                        addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                    }
                }
            }
        } else {
            authorBinding.authorSaysLabel.visibility = View.GONE
            authorBinding.authorSaysTextLayout.visibility = View.GONE
            authorBinding.authorSaysImageView.visibility = View.GONE
        }
    }

    /**
     * The end message is end_story only on the last story of a finished collection. For example,
     * storyCount 10 with index 9, which is zero-based, and toBeContinued false gives end_story.
     * Index 8, or toBeContinued true, gives end_chapter.
     */
    fun bind(item: DialogItems.FooterBarItem, callback: AdapterCallback?) {
        val dialog = item.storyComposite
        val colorTheme = item.colorTheme
        val author = item.author
        val fansUsers = item.fansUsers
        val contributeCount = item.fansUserTotalCount
        val authorSays = item.authorSays

        footerBinding.textView.text = App.getContext().getString(
            if (dialog.collection.storyCount == (dialog.story.index + 1) && !dialog.collection.toBeContinued) {
                R.string.story_dialog_end_story
            } else {
                R.string.story_dialog_end_chapter
            }
        )

        bindAuthor(dialog, author, callback)
        bindAuthorSays(dialog, authorSays, callback)
        bindTipText()
        bindFansUsers(dialog, fansUsers, contributeCount)
        actionBar.bind(dialog, colorTheme, callback)
        applyColorTheme(colorTheme)
    }

    fun bindActionBar(storyComposite: StoryComposite, colorTheme: ColorTheme, callback: AdapterCallback?) {
        // Only the action bar is refreshed, so the other footer parts keep their current state.
        actionBar.refresh(storyComposite, colorTheme, callback, true)
    }

    /**
     * The card shows only when the list is non-empty. Avatars come from the non-null avatarUuid
     * values, so there may be fewer avatars than users. The count shows the total, or 0 when it is
     * null, not the list size. Example: 3 users, one without an avatar, and a total of 12 give 2
     * avatars and "12人做了贡献 ".
     */
    fun bindFansUsers(storyComposite: StoryComposite, fansUsers: List<UserBean>?, fansUserTotalCount: Int?) {
        if (!fansUsers.isNullOrEmpty()) {
            footerBinding.pickCollectionLayout.setOnClickListener {
                openFansCollection(this, storyComposite, it)
            }
            footerBinding.pickCollectionLayout.visibility = View.VISIBLE
            footerBinding.pickAvatarLayout.setAvatars(ArrayList(fansUsers.mapNotNull { it.avatarUuid }))
            footerBinding.pickCountView.text = "${fansUserTotalCount ?: 0}人做了贡献 "
        } else {
            footerBinding.pickCollectionLayout.visibility = View.GONE
        }
    }

    /**
     * The button shows when videoPromotionUri is non-empty. Its label is replaced only when
     * videoPromotionButtonText is non-null and non-empty; otherwise the text view keeps whatever
     * it already holds.
     */
    fun bindTipText() {
        val tipText = ApiConstantsHolder.getConstants().videoPromotionUri
        if (!tipText.isNullOrEmpty()) {
            ApiConstantsHolder.getConstants().videoPromotionButtonText?.let {
                if (it.isNotEmpty()) {
                    footerBinding.videoPromotionTextView.text = it
                }
            }
            footerBinding.videoPromotionButton.visibility = View.VISIBLE
            // The click listener ignores the tap.
            footerBinding.videoPromotionTextView.setOnClickListener { doNothing(it) }
        } else {
            footerBinding.videoPromotionButton.visibility = View.GONE
        }
    }

    /**
     * Avatars always come from every writer with a non-null avatarUuid. A story intro gives plain
     * author text, cleared badges, and hidden follow and check buttons with no avatar click. More
     * than one writer shows the check button, which opens the writer list. Otherwise the avatar
     * opens the author's profile, badges come from the author, and followButton is bound to the
     * author parameter rather than storyComposite.author.
     */
    fun bindAuthor(storyComposite: StoryComposite, author: UserBean, callback: AdapterCallback?) {
        authorBinding.avatarListView.setAvatars(ArrayList(storyComposite.writers.mapNotNull {
            it.avatarUuid
        }))

        if (storyComposite.hasStoryIntro()) {
            authorBinding.apply {
                avatarListView.setOnClickListener(null)
                avatarListTextButton.text = storyComposite.authorText
                badgeListView.setBadges(null, null, true)
                followButton.visibility = View.GONE
                authorListCheckButton.visibility = View.GONE
            }
        } else if (storyComposite.getWriterCount() > 1) {
            authorBinding.apply {
                avatarListView.setOnClickListener(null)
                avatarListTextButton.text = storyComposite.authorText
                badgeListView.setBadges(null, null, false)
                followButton.visibility = View.GONE
                authorListCheckButton.visibility = View.VISIBLE
                authorListCheckButton.setOnClickListener {
                    onAuthorClick(callback, storyComposite, it)
                }
            }
        } else {
            authorBinding.apply {
                avatarListView.setOnClickListener {
                    onAuthorLinkClick(callback, storyComposite, it)
                }
                avatarListTextButton.text = SpannableTextBuilder.buildStyledTextWithDefault(storyComposite.author)
                badgeListView.setBadgesFromInfo(storyComposite.author, true)
                authorListCheckButton.visibility = View.GONE
                followButton.bind(author)
            }
        }
    }

    companion object {
        /**
         * Inflates with attachToParent false, because RecyclerView attaches item views itself.
         */
        fun create(group: ViewGroup): Story2FooterBarViewHolder {
            return Story2FooterBarViewHolder(ItemDialogFooterBar2Binding.inflate(LayoutInflater.from(group.context), group, false))
        }

        @Suppress("UNUSED_PARAMETER")
        private fun doNothing(view: View) {}

        /**
         * Each click helper does nothing when callback is null. The view argument goes unused.
         */
        private fun onAuthorLinkClick(callback: AdapterCallback?, item: StoryComposite, v: View) {
            callback?.showProfile(item.author.uuid)
        }

        private fun onAuthorClick(callback: AdapterCallback?, item: StoryComposite, v: View) {
            callback?.showAuthors(item.story)
        }

        private fun onStoryClick(callback: AdapterCallback?, item: StoryComposite, v: View) {
            callback?.onAuthorSaysClick(item)
        }

        /**
         * Uses no callback. It finds the activity from the holder's root context and passes the
         * story's collectionUuid with its collection.
         */
        private fun openFansCollection(holder: Story2FooterBarViewHolder, item: StoryComposite, v: View) {
            PickCollectionDetailFragment.start(
                ContextUtils.findActivity(holder.footerBinding.root.context),
                item.story.collectionUuid,
                item.collection
            )
        }

        /**
         * The image's own width and height, the thumbnail URL, the large URL and the tapped view
         * as source go into LargeImageInfo, which is built even when callback is null and then
         * dropped.
         */
        private fun openLargeImage(callback: AdapterCallback?, imageRequest: ImageBean, imageUrl: String, largeUrl: String, view: View) {
            val info = LargeImageInfo.Builder().apply {
                setSize(imageRequest.width, imageRequest.height)
                setThumbnailUrl(imageUrl)
                setUrl(largeUrl)
                setSourceView(view)
            }.build()

            callback?.showLargeImage(info)
        }
    }
}
