package unnamed

/**
 * Both calls return Any?, so callers must cast or check the result themselves.
 */
interface ApiService {
    suspend fun requestWithParam(
        key: String,
        value: String
    ): Any?

    suspend fun requestToken(
        key: String,
        value: String
    ): Any?

}
