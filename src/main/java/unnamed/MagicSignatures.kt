package unnamed

/**
 * The leading bytes by which [ImageDecoder] tells the image formats apart, and the number of bytes
 * it has to read to test them all.
 */
class MagicSignatures {
    /** The longest header any test reads: the extended WebP header with its flag byte (21). */
    val bufferSize: Int = maxOf(
        21,
        jpeg.size,
        png.size,
        gif87.size,
        bmp.size,
        ico.size,
        12,
        rawHeader.size,
        tiffMinLength
    )

    companion object {
        @JvmField
        val jpeg: ByteArray = byteArrayOf(0xFF.toByte(), 0xD8.toByte(), 0xFF.toByte())

        @JvmField
        val png: ByteArray = byteArrayOf(
            0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(),
            0x0D, 0x0A, 0x1A, 0x0A
        )

        @JvmField
        val gif87: ByteArray = ByteArrayUtil.getAsciiBytes("GIF87a")

        @JvmField
        val gif89: ByteArray = ByteArrayUtil.getAsciiBytes("GIF89a")

        @JvmField
        val bmp: ByteArray = ByteArrayUtil.getAsciiBytes("BM")

        @JvmField
        val ico: ByteArray = byteArrayOf(0x00, 0x00, 0x01, 0x00)

        /** The "ftyp" box name at offset 4 of an ISO media (HEIF/AVIF) file. */
        @JvmField
        val ftypBrands: ByteArray = ByteArrayUtil.getAsciiBytes("ftyp")

        /** The major brands at offset 8 that mark a HEIF image. */
        @JvmField
        val heifBrands: Array<ByteArray> = arrayOf(
            ByteArrayUtil.getAsciiBytes("heic"),
            ByteArrayUtil.getAsciiBytes("heix"),
            ByteArrayUtil.getAsciiBytes("hevc"),
            ByteArrayUtil.getAsciiBytes("hevx"),
            ByteArrayUtil.getAsciiBytes("mif1"),
            ByteArrayUtil.getAsciiBytes("msf1")
        )

        @JvmField
        val heifFtyp: ByteArray = ByteArrayUtil.getAsciiBytes("ftyp")

        /** The major brand at offset 8 that marks an AVIF image. */
        @JvmField
        val ftypMajor: ByteArray = ByteArrayUtil.getAsciiBytes("avif")

        /** The header of an Android binary XML file (a compiled drawable), which is no photo. */
        @JvmField
        val rawHeader: ByteArray = byteArrayOf(0x03, 0x00, 0x08, 0x00)

        @JvmField
        val tiffLittleEndian: ByteArray = byteArrayOf('I'.code.toByte(), 'I'.code.toByte(), 0x2A, 0x00)

        @JvmField
        val tiffBigEndian: ByteArray = byteArrayOf('M'.code.toByte(), 'M'.code.toByte(), 0x00, 0x2A)

        const val tiffMinLength: Int = 4
    }
}
