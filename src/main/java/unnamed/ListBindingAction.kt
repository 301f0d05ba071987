package unnamed

import android.view.View
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.IncludeUgcPublish2CowritersBinding

/**
 * Applies [list] to a view binding; [id] says which binding and what the list holds. Case 6 is
 * the writing screen's co-writer row (BinderListCollector), the only one any caller builds.
 */
class ListBindingAction(private val list: List<*>, private val id: Byte) : (Any?) -> Any? {
    override fun invoke(binding: Any?): Any? {
        when (id.toInt()) {
            6 -> {
                val cowriters = binding as IncludeUgcPublish2CowritersBinding
                val writers = list.filterIsInstance<UserBean>()
                // As in the older publish screen, the row shows only while two or more people
                // write the story; a single writer hides it.
                if (writers.size > 1) {
                    cowriters.root.visibility = View.VISIBLE
                    val size = DimenUtils.dpToPx(24)
                    // Writers without an avatar are left out of the avatars, not of the count.
                    cowriters.avatarList.setAvatars(
                        ArrayList(writers.filter { it.avatarUuid.isNotEmpty() }.map { ApiUrl.Image.avatarUrl(size, it.avatarUuid) })
                    )
                    cowriters.avatarListText.text = App.getContext().getString(R.string.ugc_publish_invite_cowriter, writers.size)
                } else {
                    cowriters.root.visibility = View.GONE
                }
            }
        }
        return Unit
    }
}
