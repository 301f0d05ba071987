/*
 * Click handler for the red packet screen, where the byte given at construction chooses the
 * action. It can open the red packet page, share the story, or close the activity.
 */
package unnamed

import android.content.Intent
import android.view.View
import com.velvoto.crucio.feature.story.redpacket.RedPacketPageFragment
import com.velvoto.crucio.feature.story.share.StoryRedPacketActivity
import com.velvoto.crucio.feature.story.share.image.StoryShareActivity
import com.velvoto.crucio.feature.story.share.image.model.StoryShareConfig

class StoryRedPacketClickListener(
    private val activity: StoryRedPacketActivity,
    private val clickAction: Byte
) : View.OnClickListener {
    override fun onClick(v: View) {
        // 0: open the red packet page, 1: share the story, anything else: close
        when (clickAction.toInt()) {
            0 -> {
                // A null fromName is passed as an empty string, and the activity finishes right
                // after the page is launched.
                RedPacketPageFragment.launch(activity, activity.storyUuid, activity.coverUuid, activity.dialogUuid, activity.fromName ?: "")
                activity.finish()
            }

            1 -> {
                val config = StoryShareConfig("story_detail_red_packet", "story", activity.storyUuid, false)
                // The extras ShareStoryViewModel reads: the story uuid and the share config.
                val intent = Intent(activity, StoryShareActivity::class.java)
                    .putExtra("bundle_story_uuid", activity.storyUuid)
                    .putExtra("bundle_extra_data", config)
                // Unlike the other actions, sharing keeps this activity open, and the result comes
                // back through shareLauncher.
                activity.shareLauncher.launch(intent)
            }

            // Action 2 behaves the same as any unknown value.
            2 -> activity.finish()

            else -> activity.finish()
        }
    }
}
