package li.etc.c.p

/**
 * The app's native payload codec [T] under the name its Kotlin callers use: the ticket store
 * (AuthStore) and the response bodies sent with X-Crucio-Codec 1 and 2.
 */
object PayloadDecoder {
    @JvmStatic
    fun decode(origin: ByteArray?): ByteArray = T.d(origin)

    @JvmStatic
    fun decrypt(origin: ByteArray?): ByteArray = T.d(origin)

    @JvmStatic
    fun encode(origin: ByteArray?): ByteArray = T.e(origin)
}
