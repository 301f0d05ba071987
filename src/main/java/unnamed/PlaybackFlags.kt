/*
 * Holds mutable playback flags, all false by default, and an index that starts at -1.
 */
package unnamed

class PlaybackFlags {
    var enabled: Boolean = false
    var visible: Boolean = false
    var expanded: Boolean = false
    var index: Int = -1

    companion object
}
