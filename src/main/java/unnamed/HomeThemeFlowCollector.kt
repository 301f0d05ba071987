package unnamed

import com.velvoto.crucio.base.instances.DecorationThemeManager
import com.velvoto.crucio.feature.home.HomeFragment
import kotlinx.coroutines.flow.FlowCollector

/** Keeps the navigation bar binder on the current decoration theme while its binding exists. */
class HomeThemeFlowCollector(private val fragment: HomeFragment) : FlowCollector<DecorationThemeManager.Theme> {
    override suspend fun emit(value: DecorationThemeManager.Theme) {
        val binder = fragment.navigationBarBinder
        if (binder.binding != null) {
            binder.theme = value
        }
    }
}
