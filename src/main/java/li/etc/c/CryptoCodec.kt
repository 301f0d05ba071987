package li.etc.c

import li.etc.c.p.T

/**
 * The response codec (X-Crucio-Codec 1, and 2 after Base64): the payload goes through the app's
 * native decoder [T.d].
 */
class CryptoCodec private constructor() {

    object PayloadDecoder {
        @JvmStatic
        fun decode(payload: ByteArray): ByteArray = T.d(payload)

        @JvmStatic
        fun decrypt(payload: ByteArray): ByteArray = decode(payload)

        @JvmStatic
        fun xorDecrypt(payload: ByteArray): ByteArray = decode(payload)
    }

    companion object {
        @JvmField
        val instance = PayloadDecoder

        @JvmField
        val shared = PayloadDecoder

        @JvmField
        val INSTANCE = PayloadDecoder

        @JvmStatic
        fun decode(payload: ByteArray): ByteArray = PayloadDecoder.decode(payload)

        @JvmStatic
        fun decrypt(payload: ByteArray): ByteArray = PayloadDecoder.decode(payload)

        @JvmStatic
        fun decryptPayload(payload: ByteArray): ByteArray = PayloadDecoder.decode(payload)
    }
}
