/*
 * Fills the profile moment header for a discussion entry, titling it with MomentFormatter's
 * date-and-time text plus a fixed reply-story label.
 */
package app.profile.moment

import androidx.core.view.isVisible
import app.profile.moment.MomentHeaderHolder.MomentFormatter
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.IncludeProfileMomentHeaderBinding
import unnamed.DiscussComposite

class DiscussHeaderHolder(val binding: IncludeProfileMomentHeaderBinding) {
    fun bindTime(discussComposite: DiscussComposite) {
        binding.titleText.text = MomentFormatter.format(
            discussComposite.moment.createTime,
            App.context.getString(R.string.profile_discuss_moment_header_behavior_reply_story)
        )
    }

    fun bindSticky(discussComposite: DiscussComposite, isSticky: Boolean) {
        bindTime(discussComposite)

        // The marker shows only when both the moment's own flag and the caller's flag are true;
        // otherwise it is gone.
        binding.stickyView.isVisible = discussComposite.moment.sticky && isSticky
    }
}
