/*
 * Routes an info card page event to the fragment by kind. Kind 0 reloads the account and triggers
 * a view model refresh, kind 1 runs the adapter's unlock check for the uuid, and any other kind
 * reports a decoration change for the uuid. Each path returns Unit.
 */
package unnamed

import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.feature.decoration.store.infocard.page.DecorationStoreInfoCardPageFragment
import com.velvoto.crucio.feature.decoration.store.infocard.page.adapter.DecorationStoreInfoCardPageAdapter
import com.velvoto.crucio.feature.decoration.store.viewmodel.DecorationStoreViewModel

/**
 * Info card page callback taking an info card uuid; [kind] selects the handler.
 */
class DecorationStoreInfoCardLambda(
    val fragment: DecorationStoreInfoCardPageFragment,
    val kind: Byte
) : Function1<Any?, Any?> {
    override fun invoke(uuid: Any?): Any? {
        val m = fragment
        val s1its = uuid as String?
        when (kind) {
            0.toByte() -> {
                // Kind 0 ignores the uuid entirely. The account is read again before the lazy data
                // helper and the refresh LiveData fire.
                m.settings = AuthStore.getInstance().account
                m.lazyDataHelper.activate()
                val vm0 = m.viewModel
                vm0.refreshLiveData.setValue(Unit)
                return Unit
            }
            1.toByte() -> {
                m.adapter.checkUnlockChange(s1its!!)
                return Unit
            }
            else -> {
                m.settings = AuthStore.getInstance().account
                // With no settings or widget, null is compared to the uuid, so a non-null uuid is
                // never in use. A null uuid throws at the !! below.
                val inUse = m.settings?.infoCardWidget?.itemUuid == s1its
                m.adapter.decorationChange(s1its!!, inUse)
                return Unit
            }
        }
    }
}
