/*
 * Registered as a saved-state provider, it starts the helper's save on the main coroutine scope
 * without waiting for it. It then returns a Bundle holding the helper's current state.
 */
package li.etc.paging.common

import android.os.Bundle
import androidx.savedstate.SavedStateRegistry
import kotlinx.coroutines.launch
import unnamed.MainCoroutineScope

/**
 * LazyCachedDataState在SavedState里的记录器
 */
class LazyCachedDataStateProvider(val cachedDataHelper: LazyCachedDataHelper)
    : SavedStateRegistry.SavedStateProvider {

    override fun saveState(): Bundle {
        MainCoroutineScope.launch {
            cachedDataHelper.save()
        }
        return Bundle().apply {
            putParcelable("LazyCachedData.STATE_DATA", cachedDataHelper.state)
        }
    }

}
