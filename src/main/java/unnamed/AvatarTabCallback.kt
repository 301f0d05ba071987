/*
 * A one-argument callback for the avatar tab fragment: kind 0 updates the adapter's selection at
 * the fragment's position from the emitted composite, and any other kind updates the fragment's
 * scroll state.
 */
package unnamed

import com.velvoto.crucio.feature.decoration.store.avatar.DecorationStoreAvatarTabFragment

class AvatarTabCallback(val fragment: DecorationStoreAvatarTabFragment, val kind: Byte) : Function1<Any?, Unit> {

    override fun invoke(obj: Any?) {
        when (kind.toInt()) {
            0 -> {
                val position = fragment.position
                val composite = obj as DecorationComposite?
                val decoration: ResDecoration? = composite?.decorationItem
                // A null composite, a missing item or any other decoration type passes null as the
                // image uuid.
                if (decoration != null && decoration.type == "avatar_widget") {
                    fragment.binding.adapter.select(position, decoration.imageUuid)
                } else {
                    fragment.binding.adapter.select(position, null)
                }
            }
            else -> fragment.updateScrollState(true)
        }
    }
}
