/*
 * Defers a tab data fetch to the app theme tab fragment when invoked.
 */
package com.velvoto.crucio.feature.decoration.store.apptheme

class FetchTabDataAction(private val fragment: DecorationStoreAppThemeTabFragment) : () -> Unit {
    override fun invoke() {
        fragment.fetchTabData()
    }
}
