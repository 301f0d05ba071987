package unnamed

import java.io.ByteArrayInputStream
import java.util.zip.GZIPInputStream

/**
 * Turns a decoded response payload (X-Crucio-Codec 1 and 2) into its UTF-8 text. The codec may hand
 * the payload over still gzipped or already inflated; both read the same.
 */
object FileUtils {

    @JvmStatic
    fun bytesToString(bytes: ByteArray): String = gunzipToString(bytes)

    @JvmStatic
    fun toText(bytes: ByteArray): String = bytesToString(bytes)

    @JvmStatic
    fun decode(bytes: ByteArray): String = bytesToString(bytes)

    @JvmStatic
    fun decodeToString(bytes: ByteArray): String = bytesToString(bytes)

    @JvmStatic
    fun asString(bytes: ByteArray): String = bytesToString(bytes)

    @JvmStatic
    fun decodeString(bytes: ByteArray): String = bytesToString(bytes)

    @JvmStatic
    fun fromBytes(bytes: ByteArray): String = bytesToString(bytes)

    @JvmStatic
    fun readText(bytes: ByteArray): String = bytesToString(bytes)

    /**
     * Gunzips the payload and reads it as UTF-8. A payload the codec has already inflated (no gzip
     * header) is read as it is.
     */
    @JvmStatic
    fun gunzipToString(bytes: ByteArray): String {
        val gzipped = bytes.size >= 2 && bytes[0] == 0x1f.toByte() && bytes[1] == 0x8b.toByte()
        if (!gzipped) {
            return String(bytes, Charsets.UTF_8)
        }
        return String(GZIPInputStream(ByteArrayInputStream(bytes)).use { it.readBytes() }, Charsets.UTF_8)
    }
}

fun ByteArray.gunzipToString(): String = FileUtils.gunzipToString(this)
