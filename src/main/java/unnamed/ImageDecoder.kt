/*
 * Identifies an image format from the leading bytes of a stream or file by comparing them against
 * fixed signatures. detect reads up to bufferSize bytes into a buffer, and the companion's
 * identify then splits the work: a RIFF/WEBP header goes to identifyWebp, and anything else goes
 * to identifyOther, which tries each format in a fixed order and returns the first match. The
 * companion also holds one lazily built shared instance that its detect and detectFromPath forward
 * to. A match that yields TIFF_SIGNATURE_ONLY is reported to callers as UNKNOWN.
 */
package unnamed

import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream

/**
 * 图片format解析器
 */
class ImageDecoder private constructor() {
    private val signatures = MagicSignatures()

    /**
     * Number of header bytes read per detection, taken from the signature table; every check below
     * looks only within the first len of these bytes.
     */
    val bufferSize: Int = signatures.bufferSize

    fun detect(stream: InputStream): DecodedImageResult {
        val size = this.bufferSize
        val buf = ByteArray(size)
        val len: Int
        // With mark support, the reset in finally pushes the read bytes back, so the caller can
        // still decode the stream from its start; without mark support those bytes stay consumed.
        if (stream.markSupported()) {
            try {
                stream.mark(size)
                len = StreamUtils2.readFully(stream, buf, size)
            } finally {
                stream.reset()
            }
        } else {
            len = StreamUtils2.readFully(stream, buf, size)
        }
        val f = ImageDecoder.identify(buf, len)
        // identifyOther can return TIFF_SIGNATURE_ONLY, but callers never see that value and get
        // UNKNOWN instead.
        if (f == TIFF_SIGNATURE_ONLY) {
            return DecodedImageResult.UNKNOWN
        }
        return f
    }

    /**
     * An IOException while opening or while reading becomes UNKNOWN, and once the stream is opened
     * it is closed quietly whichever way the method exits.
     */
    fun detectFromPath(path: String): DecodedImageResult {
        val stream: InputStream
        try {
            stream = FileInputStream(path)
        } catch (e: IOException) {
            return DecodedImageResult.UNKNOWN
        }
        try {
            return detect(stream)
        } catch (e: IOException) {
            return DecodedImageResult.UNKNOWN
        } finally {
            IoUtils.closeQuietly(stream)
        }
    }

    companion object {
        /**
         * Built once on first access under a lock, so all threads share the same decoder.
         */
        val instance: ImageDecoder by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            create()
        }

        fun create(): ImageDecoder {
            return ImageDecoder()
        }

        fun detect(stream: InputStream): DecodedImageResult {
            return instance.detect(stream)
        }

        fun detectFromPath(path: String): DecodedImageResult {
            return instance.detectFromPath(path)
        }

        private fun identify(buf: ByteArray, len: Int): DecodedImageResult {
            val isWebp = len >= 20 &&
                    SignatureBytes.matchesAt(0, buf, SignatureBytes.riff) &&
                    SignatureBytes.matchesAt(8, buf, SignatureBytes.webp)
            return if (isWebp) {
                identifyWebp(buf, len)
            } else {
                identifyOther(buf, len)
            }
        }

        private fun identifyWebp(buf: ByteArray, len: Int): DecodedImageResult {
            // Repeats the caller's header test and throws IllegalStateException if this method is
            // reached without a RIFF/WEBP header.
            check(
                len >= 20 &&
                    SignatureBytes.matchesAt(0, buf, SignatureBytes.riff) &&
                    SignatureBytes.matchesAt(8, buf, SignatureBytes.webp)
            )
            if (SignatureBytes.matchesAt(12, buf, SignatureBytes.vp8Lossy)) {
                return WEBP_LOSSY
            }
            if (SignatureBytes.matchesAt(12, buf, SignatureBytes.vp8Lossless)) {
                return WEBP_LOSSLESS
            }

            // VP8X 展开格式扩展字节检查
            if (len < 21 || !SignatureBytes.matchesAt(12, buf, SignatureBytes.vp8x)) {
                return DecodedImageResult.UNKNOWN
            }
            // Bit 0x02 decides animation and takes priority over alpha; for example, flag byte
            // 0x12 gives WEBP_ANIMATED, 0x10 gives WEBP_EXTENDED_ALPHA and 0x00 gives
            // WEBP_EXTENDED.
            val isAnimated = (buf[20].toInt() and 0x02) == 0x02
            val hasAlpha = (buf[20].toInt() and 0x10) == 0x10
            if (isAnimated) {
                return WEBP_ANIMATED
            }
            return if (hasAlpha) WEBP_EXTENDED_ALPHA else WEBP_EXTENDED
        }

        private fun identifyOther(buf: ByteArray, len: Int): DecodedImageResult {
            // Checks run in this order and the first match wins; each is guarded by len so that a
            // short read never matches on unread buffer bytes.
            val jpeg = MagicSignatures.jpeg
            if (len >= jpeg.size && ByteArrayUtil.matchesAt(0, buf, jpeg)) return JPEG

            val png = MagicSignatures.png
            if (len >= png.size && ByteArrayUtil.matchesAt(0, buf, png)) return PNG

            if (len >= 6 &&
                (
                    ByteArrayUtil.startsWith(buf, MagicSignatures.gif87) ||
                        ByteArrayUtil.startsWith(buf, MagicSignatures.gif89)
                    )
            ) {
                return GIF
            }

            val bmp = MagicSignatures.bmp
            if (len >= bmp.size && ByteArrayUtil.matchesAt(0, buf, bmp)) return BMP

            val ico = MagicSignatures.ico
            if (len >= ico.size && ByteArrayUtil.matchesAt(0, buf, ico)) return ICO

            // A match here returns AVIF before the HEIC brand loop below is reached.
            if (isHeif(buf, len)) return AVIF

            // buf[3] is the signed low byte of the box size, so values of 0x80 and above are
            // negative and fail this test.
            if (len >= 12 && buf[3] >= 8 && ByteArrayUtil.matchesAt(4, buf, MagicSignatures.ftypBrands)) {
                for (brand in MagicSignatures.heifBrands) {
                    if (ByteArrayUtil.matchesAt(8, buf, brand)) {
                        return HEIC
                    }
                }
            }

            // A rawHeader match returns before the TIFF tests run.
            if (len >= 4 && ByteArrayUtil.startsWith(buf, MagicSignatures.rawHeader)) {
                return TIFF_SIGNATURE_ONLY
            }

            if (len >= MagicSignatures.tiffMinLength) {
                if (ByteArrayUtil.startsWith(buf, MagicSignatures.tiffLittleEndian) ||
                    ByteArrayUtil.startsWith(buf, MagicSignatures.tiffBigEndian)
                ) {
                    return TIFF
                }
            }
            return DecodedImageResult.UNKNOWN
        }

        /**
         * 检测是否为 HEIF 族格式
         */
        private fun isHeif(buf: ByteArray, len: Int): Boolean {
            if (len < 12) {
                return false
            }
            // 读取 box 大小
            val boxSize = if (buf.size < 4) {
                -1
            } else {
                ((buf[0].toInt() and 0xFF) shl 24) or
                        ((buf[1].toInt() and 0xFF) shl 16) or
                        ((buf[2].toInt() and 0xFF) shl 8) or
                        (buf[3].toInt() and 0xFF)
            }
            return boxSize >= 8 &&
                    ByteArrayUtil.matchesAt(4, buf, MagicSignatures.heifFtyp) &&
                    ByteArrayUtil.matchesAt(8, buf, MagicSignatures.ftypMajor)
        }
    }
}
