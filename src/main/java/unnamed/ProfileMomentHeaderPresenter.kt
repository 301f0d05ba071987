/*
 * Builds the title of a profile moment header: a bold timestamp followed by a localized phrase
 * picked by the feed item's subtype. bind formats the moment's creation time in the device zone,
 * with a pattern chosen by language and by whether the year matches the current one. It then
 * appends the phrase and, for long-form story releases, the story index title in the accent
 * colour, before handing the builder to setSpannedText.
 */
package unnamed

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.core.content.ContextCompat
import androidx.core.text.inSpans
import androidx.core.view.isGone
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.IncludeProfileMomentHeaderBinding
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

class ProfileMomentHeaderPresenter(val binding: IncludeProfileMomentHeaderBinding) {
    fun bind(item: MomentFeedItem, isHostProfile: Boolean) {
        val entry = item.moment

        // The more button shows only on the host's own profile and only while the moment is still
        // available.
        binding.moreView.isGone = !isHostProfile || !entry.available

        val entryTime = entry.createTime
        // createTime is epoch milliseconds, so both the displayed hour and the year check follow
        // the device's time zone.
        val localTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(entryTime), ZoneId.systemDefault())
        val currentTime = LocalDateTime.now(ZoneId.systemDefault())
        val isThisYear = localTime.year == currentTime.year

        // Chinese locales get the 年/日 patterns; in English, a moment from this year reads like
        // "March 5 at 14:07", and an older one adds ", yyyy" before "at".
        val formatter = if (Locale.getDefault().language == Locale.CHINESE.language) {
            if (isThisYear) {
                DateTimeFormatter.ofPattern("MMMMd日 HH:mm")
            } else {
                DateTimeFormatter.ofPattern("yyyy年MMMMd日 HH:mm")
            }
        } else {
            if (isThisYear) {
                DateTimeFormatter.ofPattern("MMMM d 'at' HH:mm")
            } else {
                DateTimeFormatter.ofPattern("MMMM d, yyyy 'at' HH:mm")
            }
        }

        val timeText = localTime.format(formatter)

        val textView = binding.titleView
        val builder = SpannableStringBuilder()

        // The trailing space sits inside the bold span and separates the time from the plain
        // phrase that follows.
        builder.inSpans(StyleSpan(Typeface.BOLD)) {
            builder.append(timeText)
            builder.append(" ")
        }
        // Subtypes without a case append an empty string, leaving the title as just the bold time
        // and space.
        builder.append(
            when (item) {
                is MomentFeedItem.MomentEntry -> {
                    // Moments scoped to "milerex_members" are labelled as whispers instead of a
                    // new moment.
                    if (item.moment.visibilityScope == "milerex_members") {
                        binding.root.context.getString(R.string.moment_feed_whispers)
                    } else {
                        binding.root.context.getString(R.string.moment_feed_new_moment)
                    }
                }

                is MomentFeedItem.CommentItem -> binding.root.context.getString(R.string.moment_feed_comment_story)
                is MomentFeedItem.StoryLikeItem -> binding.root.context.getString(R.string.moment_feed_like_story)
                is MomentFeedItem.DiscussItem -> binding.root.context.getString(R.string.moment_feed_new_discuss)
                is MomentFeedItem.StorySubscribeItem -> binding.root.context.getString(R.string.moment_feed_subscribe_collection)

                is MomentFeedItem.StoryReleaseItem -> {
                    val composite = item.storyComposite
                    // A null composite fails this check, so it gets the regular release phrase.
                    if (composite?.isShortText() == true) {
                        binding.root.context.getString(R.string.moment_feed_release_story_short_form)
                    } else {
                        binding.root.context.getString(R.string.moment_feed_release_story)
                    }
                }

                is MomentFeedItem.ReleaseItem -> binding.root.context.getString(R.string.moment_feed_release_ai_character)
                is MomentFeedItem.LikeItem -> binding.root.context.getString(R.string.moment_feed_like_ai_character)
                is MomentFeedItem.VideoHighlightItem -> {
                    binding.root.context.getString(R.string.moment_feed_story_highlight)
                }

                else -> ""
            }
        )

        // Only long-form releases with a non-null composite get the coloured index title, so
        // short-text and null cases stop at the phrase chosen above.
        if (item is MomentFeedItem.StoryReleaseItem) {
            val storyComposite = item.storyComposite
            if (storyComposite != null && !storyComposite.isShortText()) {
                val color = ContextCompat.getColor(binding.root.context, com.velvoto.theme.R.color.accent1)
                builder.inSpans(ForegroundColorSpan(color)) {
                    builder.append(" ")
                    builder.append(storyComposite.storyIndexTitle)
                }
            }
        }

        setSpannedText(builder, textView)
    }

    companion object
}
