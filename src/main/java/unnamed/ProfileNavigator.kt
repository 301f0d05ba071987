package unnamed

import li.etc.unicorn.UnicornManager
import li.etc.unicorn.events.UniExEvent
import li.etc.unicorn.widget.UniExView

/**
 * The story lists' UniEx tracking for a collection row, carried by the list's ExtraParams (module
 * title, session, collection, story and position): the same events as
 * analytics2.GlobalCollectionTrack, which does this for TrackData. Params without a complete target
 * (hasRequiredKeys) are not tracked, and an exposure view bound with them loses its event name.
 */
object ProfileNavigator {
    private const val EXPOSURE_EVENT = "GlobalCollectionExposure"
    private const val CLICK_EVENT = "GlobalCollectionClick"

    @JvmStatic
    fun getInstance(): ProfileNavigator = this

    /** Reports [view]'s exposure with [params]. */
    @JvmStatic
    fun bind(view: UniExView, params: ExtraParams) {
        if (!params.hasRequiredKeys()) {
            view.eventName = null
            return
        }
        view.eventName = EXPOSURE_EVENT
        view.getTrackProperties().apply {
            clear()
            putAll(params.getParamMap())
        }
    }

    @JvmStatic
    fun bindTo(view: UniExView, params: ExtraParams) = bind(view, params)

    @JvmStatic
    fun bindTrackEvent(view: UniExView, params: ExtraParams) = bind(view, params)

    /** Reports a click on the row [params] describe; exposures running so far are finished first. */
    @JvmStatic
    fun track(params: ExtraParams) {
        if (!params.hasRequiredKeys()) {
            return
        }
        UniExEvent.finishTrack()
        UnicornManager.tracker.track(CLICK_EVENT, params.getParamMap())
    }

    @JvmStatic
    fun navigate(params: ExtraParams) = track(params)

    @JvmStatic
    fun openWithParams(params: ExtraParams) = track(params)
}
