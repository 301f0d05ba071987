/*
 * Holds a pager's Compose state; config and skyPager trigger recomposition, while currentPage is a
 * plain, unobserved reference.
 */
package unnamed

import androidx.compose.runtime.mutableStateOf
import app.lanravel.skypaging.SkyPager

class SkyPagerViewState {
    var currentPage: UiReceiver? = null
    val config = mutableStateOf(ItemSnapshotList())
    val skyPager = mutableStateOf(SkyPager.initialStates)
}
