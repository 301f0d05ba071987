/*
 * Fills and themes one footer item: an end-of-story or end-of-chapter label, a writer block, an
 * optional writer comment with text and/or an image, an optional video promotion button, a
 * contributor row and a like/comment/donate/share bar. All the work happens in bind. It first sets
 * content, visibility and click listeners from the story, user, comment, picked users and global
 * constants. It then recolours each view from the ColorTheme. Clicks go to listener objects that
 * receive the StoryViewCallback, or in one case this holder, plus an integer code.
 */
package com.velvoto.crucio.feature.story.story.adapter.viewholder

import com.facebook.imagepipeline.common.ResizeOptions
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.RelativeLayout
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.IncludeStoryFooterAuthorLayoutBinding
import com.velvoto.crucio.databinding.ItemDialogFooterBar2Binding
import com.velvoto.crucio.feature.story.story.tools.ColorTheme
import com.velvoto.crucio.feature.story.story.tools.StoryResource2
import unnamed.ApiConstantsHolder
import unnamed.ClickActionListener
import unnamed.CommentBean
import unnamed.DialogClickListener3
import unnamed.DialogFooterClickListener
import unnamed.DimenUtils
import unnamed.ItemClickListener4
import unnamed.NumberFormatter
import unnamed.Size2
import unnamed.SpannableTextBuilder
import unnamed.StateListBuilder
import unnamed.StoryComposite
import unnamed.StoryFooterLikeBinder
import unnamed.StoryViewCallback
import unnamed.TaggedClickListener
import unnamed.UserBean

/**
 * The author include and the button bar binder are created once per inflated layout, so each bind
 * reuses them and must overwrite whatever a previous item left behind.
 */
class DialogFooterBar2ViewHolder(val binding: ItemDialogFooterBar2Binding) : RecyclerView.ViewHolder(binding.root) {
    val authorBinding: IncludeStoryFooterAuthorLayoutBinding = binding.authorListLayout
    val footerButtonBar: StoryFooterLikeBinder = StoryFooterLikeBinder(binding.storyButtonLayout)

    fun bind(
        story: StoryComposite,
        user: UserBean?,
        pickedUsers: List<UserBean>?,
        pickedCount: Int?,
        commentBean: CommentBean?,
        callback: StoryViewCallback?,
        colorTheme: ColorTheme,
    ) {
        val endTextView = binding.textView

        val pickCountView = binding.pickCountView
        val pickAvatarLayout = binding.pickAvatarLayout
        val videoPromotionButton = binding.videoPromotionButton
        val videoPromotionTextView = binding.videoPromotionTextView

        val pickCollectionLayout = binding.pickCollectionLayout
        val pickMoreView = binding.pickMoreView

        val context = App.getContext()
        // The end-of-story label is used only when this is the last story in the collection and
        // the collection is not marked as continuing. Index is zero-based: storyCount 10 with
        // index 9 gives 10 == 10. Every other case uses the end-of-chapter label, including the
        // last story of a continuing collection.
        endTextView.text = if ((story.collection.storyCount == (story.story.index + 1)) && !story.collection.toBeContinued) {
            context.getString(R.string.story_dialog_end_story)
        } else {
            context.getString(R.string.story_dialog_end_chapter)
        }
        val avatarListView = authorBinding.avatarListView
        val expandableTextView = authorBinding.expandableTextView
        val authorSaysImageView = authorBinding.authorSaysImageView
        val authorSaysTextLayout = authorBinding.authorSaysTextLayout
        val authorSaysLabel = authorBinding.authorSaysLabel
        val avatarListTextButton = authorBinding.avatarListTextButton
        val followButton = authorBinding.followButton
        val badgeListView = authorBinding.badgeListView
        val authorListCheckButton = authorBinding.authorListCheckButton
        val expandCollapseView = authorBinding.expandCollapseView
        val rootLayout = authorBinding.rootLayout


        // Writers without an avatar UUID are dropped, so the avatar list can be shorter than the
        // writer list, or empty.
        val avatars = story.writers.mapNotNull { it.avatarUuid }
        avatarListView.setAvatars(ArrayList(avatars))

        // There are three exclusive writer layouts. A story intro shows authorText with no follow
        // or list button. More than one writer shows authorText and a list button. Otherwise the
        // single author gets a styled name, badges, a tappable avatar and a follow button bound to
        // user. The first two clear the avatar listener so a recycled holder does not keep the
        // single-author click.
        if (story.hasStoryIntro()) {
            avatarListView.setOnClickListener(null)
            avatarListTextButton.text = story.authorText
            badgeListView.setBadges(null, null, true)
            followButton.visibility = GONE
            authorListCheckButton.visibility = GONE
        } else if (story.getWriterCount() > 1) {
            avatarListView.setOnClickListener(null)
            avatarListTextButton.text = story.authorText
            badgeListView.setBadges(null, null, false)
            followButton.visibility = GONE
            authorListCheckButton.visibility = VISIBLE
            authorListCheckButton.setOnClickListener(ItemClickListener4(callback, story, 1))
        } else {
            avatarListView.setOnClickListener(ItemClickListener4(callback, story, 2))
            avatarListTextButton.text = SpannableTextBuilder.buildStyledTextWithDefault(story.author)
            badgeListView.setBadgesFromInfo(story.author, true)
            authorListCheckButton.visibility = GONE
            followButton.bind(user)
        }

        // The comment block shows only for a non-null comment whose type is exactly "text". Null
        // or any other type hides the label, text and image together.
        if (commentBean != null) {
            val text = commentBean.text
            if (commentBean.type == "text") {
                authorSaysLabel.visibility = VISIBLE
                authorSaysTextLayout.text = text
                expandableTextView.setOnClickListener(ItemClickListener4(callback, story, 0))
                val image = commentBean.image
                if (image != null) {
                    val uuid = image.uuid
                    // requireNotNull throws IllegalArgumentException if either URL builder returns
                    // null, which ends bind before the image request or listener is set.
                    val previewImageUrl = requireNotNull(
                        ApiUrl.Image.buildUrlOn(
                            uuid, DimenUtils.dpToPx(55)
                        )
                    )
                    val md5ImageUrl = requireNotNull(
                        ApiUrl.Image.buildUrl(
                            image.width, uuid, "jpeg"
                        )
                    )

                    // The URL is built for 55dp, but ResizeOptions asks the pipeline to decode it
                    // at 36dp square.
                    val imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(previewImageUrl))
                    imageRequestBuilder.resizeOptions = ResizeOptions(
                        DimenUtils.dpToPx(36),
                        DimenUtils.dpToPx(36)
                    )
                    authorSaysImageView.setImageRequest(imageRequestBuilder.build())
                    // The listener receives both the preview URL and the URL built from the
                    // image's own width, with code 3.
                    authorSaysImageView.setOnClickListener(
                        TaggedClickListener(
                            callback,
                            image,
                            previewImageUrl,
                            md5ImageUrl,
                            3
                        )
                    )
                }

                // hasText means there is no image. hasImage means there is an image and the text
                // is null or empty. Anything else has both, which places the text beside a
                // right-aligned image with an 8dp gap. For example, text "hi" with an image gives
                // hasText false and hasImage false, so the last branch runs.
                val hasText = image == null
                val hasImage = text.isNullOrEmpty() && image != null
                if (hasText) {
                    authorSaysTextLayout.visibility = VISIBLE
                    authorSaysImageView.visibility = GONE
                    val layoutParams = authorSaysTextLayout.layoutParams as RelativeLayout.LayoutParams
                    // Resetting the margin to 0 undoes the 8dp set by the both-present branch when
                    // the holder is reused.
                    layoutParams.rightMargin = 0
                    authorSaysTextLayout.layoutParams = layoutParams
                } else if (hasImage) {
                    authorSaysTextLayout.visibility = GONE
                    authorSaysImageView.visibility = VISIBLE

                    val layoutParams = authorSaysImageView.layoutParams as RelativeLayout.LayoutParams
                    // Removing ALIGN_PARENT_RIGHT undoes the rule the both-present branch adds, so
                    // an image shown alone falls back to its layout position.
                    layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                    authorSaysImageView.layoutParams = layoutParams
                } else {
                    authorSaysTextLayout.visibility = VISIBLE
                    authorSaysImageView.visibility = VISIBLE
                    val layoutParams = authorSaysTextLayout.layoutParams as RelativeLayout.LayoutParams
                    layoutParams.rightMargin = DimenUtils.dpToPx(8)
                    authorSaysTextLayout.layoutParams = layoutParams
                    val layoutParams2 = authorSaysImageView.layoutParams as RelativeLayout.LayoutParams
                    layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                    authorSaysImageView.layoutParams = layoutParams2
                }
            } else {
                authorSaysLabel.visibility = GONE
                authorSaysTextLayout.visibility = GONE
                authorSaysImageView.visibility = GONE
            }
        } else {
            authorSaysLabel.visibility = GONE
            authorSaysTextLayout.visibility = GONE
            authorSaysImageView.visibility = GONE
        }

        // The promotion button appears only when the constants hold a non-empty URL. A non-empty
        // title replaces the label; otherwise the text view keeps the text it already has.
        val url = ApiConstantsHolder.getConstants().videoPromotionUri
        if (!url.isNullOrEmpty()) {
            val title = ApiConstantsHolder.getConstants().videoPromotionButtonText
            if (!title.isNullOrEmpty()) {
                videoPromotionTextView.text = title
            }

            videoPromotionButton.visibility = VISIBLE
            videoPromotionTextView.setOnClickListener(DialogClickListener3(callback, url, 2))
        } else {
            videoPromotionButton.visibility = GONE
        }

        // The contributor row appears only for a non-empty list. The shown count comes from
        // pickedCount, not from the list size, and a null count prints 0. Its listener gets this
        // holder rather than the callback, with code 25.
        if (!pickedUsers.isNullOrEmpty()) {
            pickCollectionLayout.setOnClickListener(ClickActionListener(this, story, 25))
            pickCollectionLayout.visibility = VISIBLE
            val pickAvatars = pickedUsers.mapNotNull { it.avatarUuid }
            pickAvatarLayout.setAvatars(ArrayList(pickAvatars))
            pickCountView.text = (pickedCount ?: 0).toString() + "人做了贡献 "
        } else {
            pickCollectionLayout.visibility = GONE
        }

        // The bar binder runs first, so the comment, donate and share listeners set after it
        // replace any listener it put on those same views.
        footerButtonBar.bind(story, colorTheme, callback, false)
        footerButtonBar.binding.commentView.setOnClickListener(ItemClickListener4(callback, story, 3))

        //评论数量
        val xStoryBean = story.xstory
        val commentCount = xStoryBean?.commentCount ?: 0
        // A positive count is shortened with the pattern "#.##". Zero, a negative count or a
        // missing xstory shows the generic comment string instead.
        val commentCountText = if (commentCount > 0) NumberFormatter.formatLargeNumber(commentCount.toLong(), "#.##") else App.getContext().getString(R.string.comment)
        footerButtonBar.binding.commentTextView.text = commentCountText

        footerButtonBar.binding.donateView.setOnClickListener(ItemClickListener4(callback, story, 4))
        footerButtonBar.binding.shareView.setOnClickListener(DialogFooterClickListener(callback, 1))

        // 主题色修改
        val themeContext = binding.root.context

        // Most colours derive from invertColor through setAlphaComponent, whose alpha runs 0–255.
        // So 12 is about 5%, 51 is 20%, 102 is 40%, 153 is 60% and 204 is 80%.
        @ColorInt val windowOnColor = StoryResource2.BubbleColorResolver.getTextColor(themeContext, colorTheme)
        @ColorInt val invertColor = StoryResource2.BubbleColorResolver.getInvertedColor(colorTheme)
        @ColorInt val alphaColor5p = ColorUtils.setAlphaComponent(invertColor, 12)

        // 作者区块
        val isNight = colorTheme.isNightUiActive
        // Night mode switches the border base from black to white at alpha 25, about 10%, and
        // picks the dark border colour resource.
        @ColorInt val avatarBorder = ColorUtils.setAlphaComponent(if (isNight) Color.WHITE else Color.BLACK, 25)
        @ColorInt val avatarBorderColor = ContextCompat.getColor(binding.root.context, if (isNight) R.color.avatar_list_border_dark else R.color.avatar_list_border)
        avatarListView.applyBorderStyle(avatarBorder, avatarBorderColor)
        endTextView.setTextColor(StoryResource2.TextColorResolver.getWindowOnColor(endTextView.context, colorTheme))
        // The shadow has radius 1 and zero offset, giving an even outline in the overlay colour
        // behind the label.
        endTextView.setShadowLayer(1f, 0f, 0f, StoryResource2.TextColorResolver.getWindowOverlayColor(endTextView.context, colorTheme))
        @ColorInt val authorNameColor = ColorUtils.setAlphaComponent(invertColor, 204)
        avatarListTextButton.setTextColor(authorNameColor)
        // The writer card and the contributor card use the same pair of colours, so the two blocks
        // look alike.
        rootLayout.applyCardColor(windowOnColor, alphaColor5p)
        @ColorInt val colorAccent1 = ContextCompat.getColor(binding.root.context, com.velvoto.theme.R.color.accent1)

        @ColorInt val followStrokeColor = ColorUtils.setAlphaComponent(invertColor, 51)
        // Six colour slots are passed by position. Only the first (accent) and the fourth (20%
        // inverted) are set and the rest are null; the stroke call below uses the same pattern.
        followButton.stateHelper.setTextColors(
            colorAccent1,
            null,
            null,
            followStrokeColor,
            null,
            null
        )
        followButton.stateHelper.setStrokeColors(
            colorAccent1,
            null,
            null,
            followStrokeColor,
            null,
            null
        )
        followButton.stateHelper.applyToButton()

        expandableTextView.setTextColor(ColorUtils.setAlphaComponent(invertColor, 204))
        expandCollapseView.setTextColor(ColorUtils.setAlphaComponent(invertColor, 102))

        pickCollectionLayout.applyCardColor(windowOnColor, alphaColor5p)
        pickAvatarLayout.applyBorderStyle(avatarBorder, avatarBorderColor)
        pickCountView.setTextColor(ColorUtils.setAlphaComponent(invertColor, 153))
        pickMoreView.setTextColor(authorNameColor)
        pickMoreView.setIconDrawable(ContextCompat.getDrawable(pickMoreView.context, com.velvoto.theme.R.drawable.ic_theme_arrow_right), 0, 0, ColorStateList.valueOf(ColorUtils.setAlphaComponent(invertColor, 153)))

        // 底部互动按钮栏
        val themeContext2 = footerButtonBar.binding.rootLayout.context
        // The bar's colours are resolved again from the bar's own root context rather than the
        // item root, so they follow whatever theme that context carries.
        @ColorInt val windowOnColor2 = StoryResource2.BubbleColorResolver.getTextColor(themeContext2, colorTheme)
        @ColorInt val invertColor2 = StoryResource2.BubbleColorResolver.getInvertedColor(colorTheme)
        @ColorInt val alphaColor5p2 = ColorUtils.setAlphaComponent(invertColor2, 12)
        @ColorInt val alphaColor80p3 = ColorUtils.setAlphaComponent(invertColor2, 204)

        // One 80% tint list is shared by the comment, donate and share icons. It matches the like
        // icon's normal colour, so all four icons look the same.
        val tintList = ColorStateList.valueOf(alphaColor80p3)
        ImageViewCompat.setImageTintList(footerButtonBar.binding.commentIconView, tintList)
        ImageViewCompat.setImageTintList(footerButtonBar.binding.donateIconView, tintList)
        ImageViewCompat.setImageTintList(footerButtonBar.binding.shareIconView, tintList)
        footerButtonBar.binding.likeIconView.setNormalColor(alphaColor80p3)

        @ColorInt val alphaColor40p = ColorUtils.setAlphaComponent(invertColor2, 102)
        // All four button labels use 40% alpha, one step lighter than the 80% icons above them.
        footerButtonBar.binding.likeTextView.setTextColor(alphaColor40p)
        footerButtonBar.binding.commentTextView.setTextColor(alphaColor40p)
        footerButtonBar.binding.donateTextView.setTextColor(alphaColor40p)
        footerButtonBar.binding.shareTextView.setTextColor(alphaColor40p)

        footerButtonBar.binding.likeView.applyCardColors(windowOnColor2, alphaColor5p2)
        footerButtonBar.binding.commentView.applyCardColors(windowOnColor2, alphaColor5p2)
        footerButtonBar.binding.donateView.applyCardColors(windowOnColor2, alphaColor5p2)
        footerButtonBar.binding.shareView.applyCardColors(windowOnColor2, alphaColor5p2)
    }

    companion object
}
