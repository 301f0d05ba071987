package unnamed

/**
 * The chunk names of a WebP file ("RIFF" at 0, "WEBP" at 8, the first chunk at 12) and the test
 * that one of them stands at an offset of a header.
 */
object SignatureBytes {
    @JvmField
    val riff: ByteArray = ByteArrayUtil.getAsciiBytes("RIFF")

    @JvmField
    val webp: ByteArray = ByteArrayUtil.getAsciiBytes("WEBP")

    @JvmField
    val vp8Lossy: ByteArray = ByteArrayUtil.getAsciiBytes("VP8 ")

    @JvmField
    val vp8Lossless: ByteArray = ByteArrayUtil.getAsciiBytes("VP8L")

    @JvmField
    val vp8x: ByteArray = ByteArrayUtil.getAsciiBytes("VP8X")

    @JvmStatic
    fun matchesAt(offset: Int, buf: ByteArray, signature: ByteArray): Boolean =
        ByteArrayUtil.matchesAt(offset, buf, signature)
}
