package unnamed

/**
 * The host of the story3 ugc preview toolbar binder; the toolbar's clicks go through its action
 * dispatcher, so the binder calls none of its members.
 */
interface Story3ToolbarBinderHolder
