package unnamed

/**
 * A screen that carries a map of values for its statistics (screen tracking).
 */
interface MapProvider {
    /**
     * The screen's own values; a screen that keeps them for its lifetime overrides this with a
     * held map, otherwise each read gives a new empty map.
     */
    val map: MutableMap<Any?, Any?>
        get() = mutableMapOf()

    /**
     * The params reported with the screen; by default its map.
     */
    fun getStatisticsParams(): Map<*, *> = map
}
