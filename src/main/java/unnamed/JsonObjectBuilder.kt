package unnamed

/** The JSON body builder the api objects name (put/putString/putNumber, toString()): JsonObjectBuilder2. */
typealias JsonObjectBuilder = JsonObjectBuilder2
