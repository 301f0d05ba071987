package unnamed

/** The playback-event listener [AlphaVideoPlayer] sets on its player ([AbstractBaseHelper.navigator]). */
interface PlaybackListener
