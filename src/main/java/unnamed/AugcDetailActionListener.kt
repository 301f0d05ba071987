/*
 * Routes a click on a story detail action to one of three behaviours, picked by the mode byte
 * given at construction: a confirmation dialog for releasing the story, the character manager, or
 * the reader. Every branch returns without doing anything when the activity holder is null. The
 * character and reader branches both set the activity repository's selectedIndex to 1 before
 * starting the next activity.
 */
package unnamed

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.velvoto.crucio.R
import com.velvoto.crucio.feature.ugc_aiif.character.AugcCharacterManagerFragment
import com.velvoto.crucio.feature.ugc_aiif.detail.AugcDetailActivity
import com.velvoto.crucio.feature.ugc_aiif.detail.StoryReleaseClickListener
import com.velvoto.crucio.feature.ugc_aiif.reader.AugcReaderContainerActivity
import com.velvoto.theme.dialog.AppAlertDialog

class AugcDetailActionListener(
    private val callback: AugcDetailActivity.ActivityHolder?,
    private val story: AugcStoryModel,
    private val mode: Byte
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Only 0 and 1 are named modes, so any other byte opens the reader.
        when (mode) {
            MODE_RELEASE -> {
                val callback = callback ?: return
                // The dialog only asks for confirmation; the release itself runs in
                // StoryReleaseClickListener when the positive button is pressed, and the cancel
                // button has no listener, so it only closes the dialog.
                AppAlertDialog.AlertBuilder(callback.activity)
                    .setTitle("确认上架吗？")
                    .setMessage("上架后将无法修改角色音色，角色立绘可以修改")
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton("上架", StoryReleaseClickListener(callback, story))
                    .show()
            }

            MODE_CHARACTER -> {
                val callback = callback ?: return
                val activity = callback.activity
                activity.repository.selectedIndex = 1
                activity.startActivity(AugcCharacterManagerFragment.createIntent(activity, story.storyUuid, null, false))
            }

            else -> {
                // Opens the reader for this story
                val callback = callback ?: return
                val activity = callback.activity
                activity.repository.selectedIndex = 1
                val intent = Intent(activity, AugcReaderContainerActivity::class.java)
                // The animation flag goes in as a plain intent extra, while the story uuid goes in
                // a separate Bundle that putExtras merges into the same intent under
                // "bundle_story_uuid".
                intent.putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 1)
                val bundle = Bundle()
                bundle.putString("bundle_story_uuid", story.storyUuid)
                intent.putExtras(bundle)
                activity.startActivity(intent)
            }
        }
    }

    companion object {
        /**
         * These two values are the only modes tested by name; any other value means the reader.
         */
        private const val MODE_CHARACTER: Byte = 0
        private const val MODE_RELEASE: Byte = 1
    }
}
