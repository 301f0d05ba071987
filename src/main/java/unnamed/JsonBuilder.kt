package unnamed

/** The JSON body builder TagApi names (putString, toString()): JsonObjectBuilder2. */
typealias JsonBuilder = JsonObjectBuilder2
