package unnamed

/**
 * The track params of a list that carries none. Adapters start with the one shared instance and
 * skip session handling while they still hold it.
 */
class EmptyTrackData private constructor() : ExtraParams() {
    companion object {
        @JvmField
        val EMPTY = EmptyTrackData()

        /** The same shared instance as [EMPTY], under the name the older adapters read. */
        @JvmField
        val d: EmptyTrackData = EMPTY
    }
}
