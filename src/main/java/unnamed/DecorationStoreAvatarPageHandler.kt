package unnamed

import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.feature.decoration.store.avatar.page.DecorationStoreAvatarPageFragment

/**
 * Callback of [DecorationStoreAvatarPageFragment] that receives a decoration uuid.
 * [action] selects the work: 0 refreshes the wear state of the item,
 * 1 marks the item as selected, anything else reloads the page data.
 */
class DecorationStoreAvatarPageHandler(val fragment: DecorationStoreAvatarPageFragment, val action: Byte) : Function1<String, Unit> {
    public override fun invoke(itemUuid: String) {
        when (action) {
            0.toByte() -> {
                fragment.adapter.notifyWearChanged(itemUuid)
            }
            1.toByte() -> {
                // With no signed-in user the safe call yields null, which never equals a String
                // uuid, so isWearing is false.
                val user = AuthStore.Companion.getInstance().getCurrentUser()
                fragment.currentUser = user
                // The item is worn when it is the user's current avatar widget
                val isWearing = user?.avatarWidget?.uuid == itemUuid
                fragment.adapter.notifySelected(itemUuid, isWearing)
            }
            else -> {
                // The cached user is refreshed before the reload request so the reload does not
                // keep the earlier user.
                fragment.currentUser = AuthStore.Companion.getInstance().getCurrentUser()
                fragment.lazyDataHelper.request()
                // This flag is set after the reload request has been started.
                fragment.viewModel.decorationChanged.value = true
            }
        }
    }
}
