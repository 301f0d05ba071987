package unnamed

import androidx.compose.runtime.mutableStateOf
import app.lanravel.skypaging.SkyPager

/**
 * Holds state for one pager screen; currentPage starts null until a page is set.
 */
class SkyPagerViewState {
    var currentPage: PageState? = null
    val config = mutableStateOf(ItemSnapshotList<Item<String>>())
    val skyPager = mutableStateOf(SkyPager.initialStates)
}
