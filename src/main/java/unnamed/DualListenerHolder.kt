package unnamed

/** Holds two handlers of one fragment section (StoryDetailAboutFragment.BinderPair). */
interface DualListenerHolder
