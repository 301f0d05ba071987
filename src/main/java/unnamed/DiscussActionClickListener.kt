package unnamed

import android.view.View
import com.velvoto.crucio.feature.discuss.detail2.binder.DiscussDetailHeaderBinder

/**
 * The taps of the discussion detail header (DiscussHeaderBindAction mode 0), through the header's
 * list callback, whose navigators they are: mode 0 the author's avatar opens the author's profile,
 * mode 1 the collection label opens the linked story, any other mode (the role label) opens the
 * role's page.
 */
class DiscussActionClickListener(
    private val mode: Byte,
    private val item: DiscussComposite,
    private val binder: DiscussDetailHeaderBinder,
) : View.OnClickListener {
    /** The role label's form, which passes no mode. */
    constructor(item: DiscussComposite, binder: DiscussDetailHeaderBinder) : this(2, item, binder)

    override fun onClick(v: View) {
        val context = v.context
        when (mode.toInt()) {
            0 -> UserNavigator.openUserProfile(context, item.user.uuid)
            1 -> DiscussNavigator.openDiscussStoryReader(context, item)
            else -> {
                val role = item.role ?: return
                ReaderNavigator.openRoleDetail(context, role.uuid, null)
            }
        }
    }
}
