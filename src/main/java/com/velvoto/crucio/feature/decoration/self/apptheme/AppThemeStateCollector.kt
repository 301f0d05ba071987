/*
 * Handles decoration-state events for the theme page, ignoring any whose key differs from
 * fragment.themeKey. For a matching event it refreshes which adapter entry shows as in use and
 * toggles the default item's badge. It then resolves the selected model and stores it on the
 * fragment and the view model.
 */
package com.velvoto.crucio.feature.decoration.self.apptheme

import com.velvoto.crucio.base.instances.DecorationThemeManager
import com.velvoto.crucio.feature.decoration.self.Decoration
import kotlinx.coroutines.flow.FlowCollector

class AppThemeStateCollector(
    val fragment: SelfDecorationAppThemePageFragment,
) : FlowCollector<Decoration> {

    override suspend fun emit(value: Decoration) {
        handleState(value)
    }

    suspend fun handleState(state: Decoration) {
        if (state.key != fragment.themeKey) return

        // The adapter update is joined, so the badge change and the getUsingModel lookup below run
        // only after it completes.
        val usingThemeKey = DecorationThemeManager.getCurrentTheme().uuid
        // The default theme is passed to the adapter as no key
        fragment.pageAdapter.updateUsingState(
            usingThemeKey.takeUnless { key -> key == "default" }
        ).join()

        val isDefault = usingThemeKey == "default"
        fragment.defaultItemAdapter.setBadgeVisible(isDefault)

        val selectedState = when (state) {
            is Decoration.Normal -> fragment.pageAdapter.getUsingModel(state.data.decorationItem.uuid)
            is Decoration.NamedDecoration -> state
            is Decoration.WidgetDecoration -> fragment.defaultItemAdapter.model
        }

        // If the resolved model is null, themeItem and the view model's selection stay unchanged.
        selectedState?.let { model ->
            fragment.themeItem = model
            fragment.viewModel.selectDecoration(model)
        }
    }
}
