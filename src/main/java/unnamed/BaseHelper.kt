package unnamed

/**
 * A media player as [AlphaVideoPlayer] holds it (its third constructor argument); the players are
 * [AbstractBaseHelper]s, which carry the listeners the alpha player sets on them.
 */
interface BaseHelper
