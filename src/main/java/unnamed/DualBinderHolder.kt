package unnamed

/** Holds a section's two actions (StoryDetailAboutFragment.ActionPair). */
interface DualBinderHolder
