package unnamed

/** Marks a branch that valid input never reaches (e.g. a pager position past the last page); throws if it is. */
fun unreachable(): Nothing = throw IllegalStateException("unreachable")

/** Expression form of CompatHelper.throwIllegalState: throws IllegalStateException(message), so a `when` branch can end with it. */
fun throwIllegalState(message: String): Nothing = throw IllegalStateException(message)
