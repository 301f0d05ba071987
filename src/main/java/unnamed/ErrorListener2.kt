package unnamed

/** The error listener [AlphaVideoPlayer] sets on its player ([AbstractBaseHelper.listener]). */
interface ErrorListener2
