package unnamed

/**
 * The host of the story3 detail header binder (Story3DetailFragment's DetailChangeListener); the
 * binder only holds it, and the header's milerex entry is wired by Story3DetailStateCollector.
 */
interface Story3DetailHeaderCallback
