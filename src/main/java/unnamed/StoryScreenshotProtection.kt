package unnamed

/**
 * Short-text stories block screen capture (Story3ActivityFlowCollector sets FLAG_SECURE for them
 * alone), so their screen may not be captured, and a screen recording of them may not be shared.
 */
val StoryComposite.isScreenshotProtected: Boolean
    get() = story.interactionType in arrayOf("short_text")

fun StoryComposite.isRecordRestricted(): Boolean = isScreenshotProtected
