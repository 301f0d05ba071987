package unnamed

import com.velvoto.crucio.feature.notify.moment.NotifyMomentPageFragment
import com.velvoto.crucio.feature.moment.adapter.notify.NotifyMomentPageAdapter

/**
 * The moment-notice page's callbacks, by kind: 0 pull-to-refresh, 1 the footer's retry, 2 the
 * empty view's reconnect, 3 builds the list adapter, 4 builds the adapter's track params.
 */
class NotifyMomentPageActions(private val fragment: NotifyMomentPageFragment, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> fragment.adapter.refresh()
        1 -> fragment.adapter.retry()
        2 -> fragment.adapter.refresh()
        3 -> NotifyMomentPageAdapter(
            fragment.extraLazy.value as ExtraParams,
            MomentConfig(maxCollapsedLines = 5),
            NotifyMomentPageFragment.AdapterCallback(fragment)
        )
        else -> ParamsBuilder("圈子提醒")
    }
}
