package unnamed

/**
 * The host of the story3 detail adaptations binder (Story3DetailAboutFragment.AboutListener). The
 * binder only holds it: an adaptation tap goes through ClickDispatcher2's default case, which casts
 * it back to the fragment's listener to collapse the detail panel and open the story.
 */
interface Story3AdaptationCallback
