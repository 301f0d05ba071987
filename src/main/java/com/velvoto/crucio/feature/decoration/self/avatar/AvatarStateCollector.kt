/*
 * Handles decoration-state events for the avatar page when the key matches fragment.themeKey. It
 * refreshes the adapter's in-use marker from the account's avatar widget and shows the default
 * badge when no avatar item is set. It then records the resolved model on the fragment and the
 * view model.
 */
package com.velvoto.crucio.feature.decoration.self.avatar

import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.feature.decoration.self.Decoration
import kotlinx.coroutines.flow.FlowCollector

class AvatarStateCollector(
    val fragment: SelfDecorationAvatarPageFragment,
) : FlowCollector<Decoration> {

    override suspend fun emit(value: Decoration) {
        handleState(value)
    }

    suspend fun handleState(state: Decoration) {
        if (state.key != fragment.themeKey) return

        val usingAvatarKey = AuthStore.getInstance().account?.avatarWidget?.itemUuid
        fragment.pageAdapter.updateUsingState(usingAvatarKey).join()

        // A null or empty item uuid both count as the default avatar, so the badge shows in either
        // case.
        val isDefault = usingAvatarKey.isNullOrEmpty()
        fragment.defaultItemAdapter.setBadgeVisible(isDefault)

        val selectedState = when (state) {
            is Decoration.Normal -> fragment.pageAdapter.getUsingModel(state.data.decorationItem.uuid)
            is Decoration.NamedDecoration -> state
            is Decoration.WidgetDecoration -> fragment.defaultItemAdapter.model
        }

        selectedState?.let { model ->
            fragment.avatarItem = model
            fragment.viewModel.selectDecoration(model)
        }
    }
}
