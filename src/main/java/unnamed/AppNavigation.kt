package unnamed

import android.app.Activity
import com.velvoto.crucio.feature.decoration.store.DecorationStoreActivity

/**
 * Screen openers the profile pages call. The product store of the profile decoration page is the
 * decoration store (DecorationStoreActivity); with no type it opens on its first tab.
 */
object AppNavigation {
    @JvmStatic
    fun openProductStore(activity: Activity) {
        DecorationStoreActivity.start(activity, null)
    }
}
