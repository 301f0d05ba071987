package unnamed

/**
 * The story's theme colour, read by the AIIF container's background: its collection's cover
 * dominant colour ("RRGGBB" without '#'), or null when it has none or it is not a colour.
 */
val StoryComposite.color: Int?
    get() = collection.coverDominantColor
        ?.takeIf { it.isNotBlank() }
        ?.let { runCatching { ColorLuminance.parseColor(it) }.getOrNull() }
