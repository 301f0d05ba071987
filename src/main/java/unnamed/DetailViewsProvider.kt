package unnamed

/**
 * Marks the holders, binders and adapters of the detail and feed screens that provide their own
 * views to the page.
 */
interface DetailViewsProvider
