/*
 * Builds the header of a profile moment entry, with the day of the month in timeText and a styled
 * title chosen from the session's behavior string. Most behaviors go through the companion
 * MomentFormatter, which puts a month, or a year and month, and the time before the label;
 * DiscussHeaderHolder uses the same formatter. The release-story branch adds a yellow chapter
 * label after the formatted text. bindSticky runs bindMoment first and is the only path here that
 * sets the sticky marker.
 */
package app.profile.moment

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.feed2.MomentComposite
import app.util3.formatDate
import app.util3.formatTimeAgo
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.IncludeProfileMomentHeaderBinding
import java.util.Calendar
import java.util.Date
import datetime.isSameYear

class MomentHeaderHolder(val binding: IncludeProfileMomentHeaderBinding) {
    fun bindMoment(momentComposite: MomentComposite) {
        val session = momentComposite.session
        val createTime = session.createTime
        val isSelf = session.isSelf
        // Only the "new_moment" branches pass this color on, so a self post gets a yellow behavior
        // label; the other branches stay uncolored whatever isSelf is.
        val behaviorColor = if (isSelf) ContextCompat.getColor(App.context, R.color.yellow) else null

        binding.timeText.text = Date(createTime).formatDate("dd")

        binding.titleText.text = when (session.behavior) {
            "new_moment", "tag_new_moment" -> {
                val behaviorStringId = if (isSelf) {
                    R.string.profile_moment_header_behavior_moment_post
                } else {
                    R.string.profile_moment_header_behavior_moment
                }
                MomentFormatter.format(
                    createTime,
                    App.context.getString(behaviorStringId),
                    behaviorColor
                )
            }

            "release_story", "tag_release_story" -> {
                SpannableStringBuilder().run {
                    val player = momentComposite.player

                    // A missing player takes the feed branch, not the short one, so a null player
                    // still gets a chapter label appended, which is then empty.
                    if (player != null && player.isShortText) {
                        append(
                            MomentFormatter.format(
                                createTime,
                                App.context.getString(R.string.profile_moment_header_behavior_moment_release_short),
                            )
                        )
                    } else {
                        append(
                            MomentFormatter.format(
                                createTime,
                                App.context.getString(R.string.profile_moment_header_behavior_moment_release_feed),
                            )
                        )
                        append(" ")
                        val color = ContextCompat.getColor(binding.titleText.context, R.color.yellow)

                        // start is taken after the space, so the color covers only the chapter
                        // label; if chapterLabel is null the span is zero-length and the title
                        // ends with the space.
                        val start = this.length
                        this.append(player?.chapterLabel.orEmpty())
                        setSpan(ForegroundColorSpan(color), start, this.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    }

                    // Copying into SpannedString gives an immutable text of the same type the
                    // other branches return.
                    SpannedString(this)
                }
            }

            "like_ai_character" -> {
                MomentFormatter.format(
                    createTime,
                    App.context.getString(R.string.profile_moment_header_behavior_moment_like_ai)
                )
            }
            "new_ai_character" -> {
                MomentFormatter.format(
                    createTime,
                    App.context.getString(R.string.profile_moment_header_behavior_moment_post_ai)
                )
            }
            "like_story" -> {
                MomentFormatter.format(
                    createTime,
                    App.context.getString(R.string.profile_moment_header_behavior_moment_like_story)
                )
            }

            "comment_story" -> {
                MomentFormatter.format(
                    createTime,
                    App.context.getString(R.string.profile_moment_header_behavior_moment_comment_story)
                )
            }

            "subscribe_collection" -> {
                MomentFormatter.format(
                    createTime,
                    App.context.getString(R.string.profile_moment_header_behavior_moment_subscribe_collection)
                )
            }

            else -> {
                // Unknown or missing behavior: show only the relative time
                Date(createTime).formatTimeAgo()
            }
        }
    }

    fun bindSticky(momentComposite: MomentComposite) {
        bindMoment(momentComposite)

        // bindMoment leaves stickyView untouched, so this line sets it; the marker shows only when
        // the session is pinned and the composite is resolved, and is gone otherwise.
        binding.stickyView.isVisible = momentComposite.session.pinned && momentComposite.resolved
    }

    companion object MomentFormatter {
        fun format(
            createTime: Long,
            behavior: String,
            @ColorInt behaviorColor: Int? = null
        ): SpannedString {
            return SpannableStringBuilder().apply {
                val date = Date(createTime)
                val calendar = Calendar.getInstance().apply { time = date }
                // The year check picks the month part's pattern: "MMMM" when isSameYear holds,
                // otherwise a pattern with the year and month numbers.
                if (calendar.isSameYear()) {
                    append(date.formatDate("MMMM"))
                } else {
                    append(date.formatDate("yyyy年MM月"))
                }
                append(" ")
                append(date.formatDate("HH:mm"))
                append(" ")
                // With a color, the span starts at the builder's current length so only the
                // behavior text is tinted; e.g. if the date and time prefix is 12 characters and
                // behavior is 4, the span covers 12 to 16.
                if (behaviorColor != null) {
                    val start = this.length
                    this.append(behavior)
                    setSpan(ForegroundColorSpan(behaviorColor), start, this.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                } else {
                    append(behavior)
                }
            }.let { SpannedString(it) }
        }
    }
}
