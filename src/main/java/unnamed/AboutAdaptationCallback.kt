package unnamed

/**
 * The host of the story detail adaptations binder (StoryDetailAboutFragment.BinderCallback). The binder only
 * holds it: an adaptation tap casts it back to the fragment's callback to open the adapted story.
 */
interface AboutAdaptationCallback
