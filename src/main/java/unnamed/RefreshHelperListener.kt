package unnamed

import com.velvoto.crucio.ui.refreshlayout.RefreshHelper
import me.dkzwm.widget.srl.SmoothRefreshLayout

/**
 * Pull-to-refresh listener that RefreshHelper installs: a pull that starts refreshing runs the
 * helper's onFinish callback (the screen's reload). Load-more is disabled by RefreshHelper, so
 * onLoadingMore does nothing.
 */
class RefreshHelperListener(private val helper: RefreshHelper) : SmoothRefreshLayout.OnRefreshListener {
    override fun onRefreshing() {
        helper.onFinish?.invoke()
    }

    override fun onLoadingMore() {
    }
}
