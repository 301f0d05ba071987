package unnamed

/**
 * The host of the story detail's pick collection binder (Story3DetailAboutFragment's AboutActionListener).
 * The binder only holds it; no member is called on it.
 */
interface PickCollectionCallback
