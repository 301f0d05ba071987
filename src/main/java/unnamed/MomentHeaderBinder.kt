/*
 * Fills an included moment header from a feed item. Only user items show the header, with avatar,
 * styled name, badges, an optional time line, a milerex badge, a follow button and an avatar click
 * handler; any other item hides the whole header. The time line pairs the formatted creation date
 * with an action description chosen by the item's feed subtype. Clicks are forwarded to the
 * supplied target through dispatchers tagged with byte codes.
 */
package unnamed

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl.Image
import com.velvoto.crucio.databinding.IncludeMomentHeaderBinding
import com.velvoto.theme.R as ThemeR
import java.util.Date

class MomentHeaderBinder internal constructor(
    val binding: IncludeMomentHeaderBinding,
    private val feedOptions: MomentConfig
) {
    /**
     * Both sizes are resolved once, from the root view's context, when the binder is created, so
     * every bind reuses the same pixel sizes.
     */
    private val avatarSize = DimenUtils.getDimenPixelSize(binding.root.context, R.dimen.user_avatar_widget_size_72)
    private val badgeSize = DimenUtils.getDimenPixelSize(binding.root.context, R.dimen.milerex_badge_size_30)

    /**
     * Root visibility is set in both branches, so binding a user item after a non-user item makes
     * the header visible again.
     */
    internal fun bind(item: MomentFeedItem, target: DiscussTarget) {
        when (item) {
            is MomentUserItem -> {
                binding.root.visibility = View.VISIBLE

                val user = item.user
                val moment = item.moment

                binding.avatarWidget.setAvatar(avatarSize, user.avatarWidgetUuid, user.avatarUuid)

                binding.nameView.apply {
                    // The name text is built from the user with the theme_text_80 color as its
                    // default; the 2 is passed to the builder as is.
                    val nameText = SpannableTextBuilder.buildStyledTextWithDefault(
                        user,
                        ContextCompat.getColor(context, ThemeR.color.theme_text_80),
                        2
                    )
                    text = nameText
                }

                binding.badgeList.setBadgesFromInfo(user, false)

                binding.createTime.apply {
                    // Both conditions must hold; otherwise the time view is set to GONE instead of
                    // keeping text from an earlier bind.
                    if (feedOptions.isShowTime && moment.available) {
                        visibility = View.VISIBLE

                        // Starts as the plain formatted date; most branches below replace it with
                        // a colored span that joins this date and an action description.
                        var timeDescText: CharSequence = DimenUtils.formatDate(Date(moment.createTime))
                        val color = ContextCompat.getColor(context, ThemeR.color.theme_text_60)

                        // The item is matched again for its MomentFeedItem subtype; any subtype
                        // not listed keeps the plain date.
                        when (item) {
                            is MomentFeedItem.MomentEntry -> {
                                // Opened from the detail screen, a moment entry shows only the
                                // date; elsewhere the description depends on whether the
                                // visibility scope is milerex_members.
                                if (!feedOptions.isFromDetail) {
                                    timeDescText = App.context.getString(
                                        if (moment.visibilityScope == "milerex_members") R.string.moment_feed_whispers else R.string.moment_feed_new_moment
                                    ).let {
                                        CommentSpanUtils.buildColoredSpan(color, timeDescText.toString(), it)
                                    }
                                }
                            }

                            is MomentFeedItem.DiscussItem -> {
                                val desc = App.context.getString(R.string.moment_feed_new_discuss)
                                timeDescText = CommentSpanUtils.buildColoredSpan(color, timeDescText.toString(), desc)
                            }

                            is MomentFeedItem.CommentItem -> {
                                val desc = App.context.getString(R.string.moment_feed_comment_story)
                                timeDescText = CommentSpanUtils.buildColoredSpan(color, timeDescText.toString(), desc)
                            }

                            is MomentFeedItem.StoryLikeItem -> {
                                val desc = App.context.getString(R.string.moment_feed_like_story)
                                timeDescText = CommentSpanUtils.buildColoredSpan(color, timeDescText.toString(), desc)
                            }

                            is MomentFeedItem.StorySubscribeItem -> {
                                val desc = App.context.getString(R.string.moment_feed_subscribe_collection)
                                timeDescText = CommentSpanUtils.buildColoredSpan(color, timeDescText.toString(), desc)
                            }

                            is MomentFeedItem.StoryReleaseItem -> {
                                val builder = SpannableStringBuilder()
                                val storyComposite = item.storyComposite
                                // Short-text stories get only the short-form description. Other
                                // stories, including a null composite, get the description, a
                                // space and the story title in bold accent color.
                                if (storyComposite != null && storyComposite.isShortText()) {
                                    val desc = App.context.getString(R.string.moment_feed_release_story_short_form)
                                    builder.append(CommentSpanUtils.buildColoredSpan(color, timeDescText.toString(), desc))
                                } else {
                                    val desc = App.context.getString(R.string.moment_feed_release_story)
                                    builder.append(CommentSpanUtils.buildColoredSpan(color, timeDescText.toString(), desc))
                                    builder.append(" ")

                                    // 包含小说名称
                                    val colorPrimary = ContextCompat.getColor(context, ThemeR.color.accent1_daynight)
                                    val foregroundColorSpan = ForegroundColorSpan(colorPrimary)
                                    // start1 and start2 are both taken before the title is
                                    // appended, so the bold and color spans cover the same range.
                                    // For example, with 12 characters already built and a
                                    // 5-character title, both spans cover 12 to 17; an empty title
                                    // gives zero-length spans.
                                    val start1 = builder.length
                                    val styleSpan = StyleSpan(Typeface.BOLD)
                                    val start2 = builder.length
                                    builder.append(storyComposite?.storyIndexTitle ?: "")
                                    builder.setSpan(styleSpan, start2, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                                    builder.setSpan(foregroundColorSpan, start1, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                                }

                                // Copied into an immutable SpannedString, so later changes to the
                                // builder cannot reach the text shown.
                                timeDescText = SpannedString(builder)
                            }

                            is MomentFeedItem.ReleaseItem -> {
                                val desc = App.context.getString(R.string.moment_feed_release_ai_character)
                                timeDescText = CommentSpanUtils.buildColoredSpan(color, timeDescText.toString(), desc)
                            }

                            is MomentFeedItem.LikeItem -> {
                                val desc = App.context.getString(R.string.moment_feed_like_ai_character)
                                timeDescText = CommentSpanUtils.buildColoredSpan(color, timeDescText.toString(), desc)
                            }

                            is MomentFeedItem.VideoHighlightItem -> {
                                val desc = App.context.getString(R.string.moment_feed_story_highlight)
                                timeDescText = CommentSpanUtils.buildColoredSpan(color, timeDescText.toString(), desc)
                            }

                            else -> {}
                        }

                        text = timeDescText
                    } else {
                        visibility = View.GONE
                    }
                }

                binding.milerexBadge.apply {
                    // The dispatcher carries the target, this binder and code 10; bindImage
                    // receives the user's milerex info, which may be null, as the follow-button
                    // check below shows.
                    Image.bindImage(this, user.uuid, user.milerexInfo, badgeSize, ViewBinderDispatcher(target, this@MomentHeaderBinder, 10.toByte()))
                }

                binding.followButton.apply {
                    // The follow button is offered only to users without milerex info; users with
                    // it show the milerex badge instead.
                    if (user.milerexInfo == null) {
                        bind(user)
                    } else {
                        visibility = View.GONE
                    }
                }

                // Avatar clicks reach the same target with the whole item and code 13, unlike the
                // badge dispatcher, which carries code 10.
                binding.avatarWidget.setOnClickListener(ClickDispatcher5(target, item, 13.toByte()))
            }

            else -> binding.root.visibility = View.GONE
        }
    }
}
