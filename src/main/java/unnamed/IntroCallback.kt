package unnamed

/**
 * The host of an intro component or binder (AIIFDetailFragment's IntroCallback, Story3DetailAboutFragment's
 * AboutObserver). The components only hold it; their click handlers cast it back to the host's own class.
 */
interface IntroCallback

/** The name AIIFDetailFragment's intro callback implements. */
typealias IntroComponentCallback = IntroCallback
