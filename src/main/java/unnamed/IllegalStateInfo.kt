package unnamed

/** Raises this text as the message of an IllegalStateException (a refusal the server explained). */
fun String.throwIllegalStateWithInfo(): Nothing = throw IllegalStateException(this)
