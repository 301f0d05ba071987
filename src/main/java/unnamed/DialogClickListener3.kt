package unnamed

import android.view.View
import com.velvoto.crucio.ui.role.detail.RoleDetailFragment

/**
 * One click listener shared by the feature reader's dialog rows; type selects the branch. Type 2 is
 * the footer's video promotion, which hands its url to the reader callback. Every other type is a
 * speaker's avatar (0 AI text, 1 audio, 3 image, 4 red packet, 5 text): it opens that character's
 * role page from the story, as the older reader's ShowRoleDetailEvent does; no uuid, no page.
 */
class DialogClickListener3(val callback: StoryViewCallback?, val value: String?, val type: Byte) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            2.toByte() -> callback?.onUrlClick(value)
            else -> {
                val characterUuid = value ?: return
                RoleDetailFragment.start2(view.context, characterUuid, null, true)
            }
        }
    }
}

/** The audio row's name for the same avatar listener (type 1). */
typealias DialogAvatarClickListener = DialogClickListener3
