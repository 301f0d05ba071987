package li.etc.c

import li.etc.c.p.T

/**
 * Restores a response body sent with X-Crucio-Codec 1 (or 2, after Base64) through the app's native
 * decoder [T.d].
 */
class ByteDecoder private constructor() {

    object Inflater {
        @JvmStatic
        fun decode(data: ByteArray): ByteArray = T.d(data)

        @JvmStatic
        fun inflate(data: ByteArray): ByteArray = decode(data)

        @JvmStatic
        fun decompress(data: ByteArray): ByteArray = decode(data)
    }

    companion object {
        @JvmField
        val instance = Inflater

        @JvmField
        val inflater = Inflater

        @JvmField
        val DEFAULT = Inflater

        @JvmStatic
        fun decode(data: ByteArray): ByteArray = Inflater.decode(data)

        @JvmStatic
        fun inflate(data: ByteArray): ByteArray = Inflater.decode(data)
    }
}
