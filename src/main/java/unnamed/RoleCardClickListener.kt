package unnamed

import android.view.View
import com.velvoto.crucio.feature.role.detail.RoleDetail2Fragment
import com.velvoto.crucio.feature.role.gallery.RoleCardGalleryFragment

/**
 * The role card gallery's name line: a tap opens the centred card's role, with the card as the
 * detail page's source. Kind 0 is a card from a profile, kind 1 a card from a story, so only kind 1
 * opens the role as seen from its story.
 */
class RoleCardClickListener(
    private val fragment: RoleCardGalleryFragment,
    private val card: RoleCardComposite,
    private val kind: Byte
) : View.OnClickListener {
    override fun onClick(v: View) {
        RoleDetail2Fragment.launch(
            fragment.requireContext(),
            null,
            card.role.uuid,
            fromStory = kind.toInt() == 1,
            sourceUuid = card.roleCard.uuid
        )
    }
}
