/*
 * Either forwards an analytics event to one of four static helpers of DefaultAnalyticsCollector,
 * picked by opcode, or reacts to scrolling of a detail screen by fading a floating bar in or out.
 * Both roles read the same constructor fields: target is cast to the type that role expects, and
 * flag is either handed on or used as a guard. On the scroll path the floating bar's isActivated
 * property is the shown/hidden latch, so each crossing of the threshold starts one animation
 * rather than one per scroll event.
 */
package unnamed

import androidx.core.widget.NestedScrollView
import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector

import com.velvoto.crucio.feature.milerex.detail.MilerexDetailFragment

/**
 * Serves two roles, chosen by the caller. As a ListenerSet.Event, the target is an EventTime and
 * the flag is passed through. As a scroll listener, the target is a MilerexDetailFragment and the
 * flag gates the handling.
 */
class ListenerAdapter(
    val target: Any,
    val flag: Boolean,
    val opcode: Byte
) : ListenerSet.Event<Any>, NestedScrollView.OnScrollChangeListener {

    override fun invoke(listener: Any) {
        // Opcodes 0, 1 and 2 select their own helper; every other byte value, negative ones
        // included, falls to U. A target that is not an EventTime, or a listener that is not an
        // AnalyticsListener, throws ClassCastException.
        when (opcode.toInt()) {
            0 -> {
                val eventTime = target as AnalyticsListener.EventTime
                DefaultAnalyticsCollector.F(eventTime, flag, listener as AnalyticsListener)
            }

            1 -> {
                val eventTime = target as AnalyticsListener.EventTime
                DefaultAnalyticsCollector.M(eventTime, flag, listener as AnalyticsListener)
            }

            2 -> {
                val eventTime = target as AnalyticsListener.EventTime
                DefaultAnalyticsCollector.t0(eventTime, flag, listener as AnalyticsListener)
            }

            else -> {
                val eventTime = target as AnalyticsListener.EventTime
                DefaultAnalyticsCollector.U(eventTime, flag, listener as AnalyticsListener)
            }
        }
    }

    override fun onScrollChange(
        view: NestedScrollView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        val fragment = target as MilerexDetailFragment
        val holder = MilerexDetailFragment.Companion
        if (FragmentViewChecks.isViewAlive(fragment) && flag) {
            val repository = fragment.repository
            // No fade happens while the detail data is empty, so the bar keeps whatever state it
            // last had.
            if (!repository.detailState().data.isEmpty()) {
                // Fade the floating bar in once the header sections have scrolled away
                val height = fragment.binding.headerLayout.root.height
                // Worked threshold: summary 300 px, header 200 px and offset 50 px give 550;
                // scrollY 551 shows the bar, while 550 or less takes the hide branch.
                if (scrollY > fragment.binding.summaryLayout.root.height + height + fragment.scrollThresholdOffset) {
                    if (!fragment.binding.floatingBar.isActivated) {
                        fragment.binding.floatingBar.isActivated = true
                        fragment.binding.floatingBar.animate().alpha(1.0f).setDuration(100L).setListener(FloatingBarShownListener(fragment)).start()
                        return
                    }
                } else if (fragment.binding.floatingBar.isActivated) {
                    fragment.binding.floatingBar.isActivated = false
                    fragment.binding.floatingBar.animate().alpha(0.0f).setDuration(100L).setListener(FloatingBarHiddenListener(fragment)).start()
                }
            }
        }
    }
}
