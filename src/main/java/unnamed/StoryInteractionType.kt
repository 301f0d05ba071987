package unnamed

/** Checks on a story's interaction_type ("text", "long_text", "ai_interactive", ...). */
object StoryInteractionType {
    /** True when [type] is one of [types]; a null type matches none. */
    fun isOneOf(type: String?, vararg types: String): Boolean = type != null && type in types
}
