package compress

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.util.zip.GZIPInputStream
import java.util.zip.InflaterInputStream

/** Decompresses socket payloads (gzip, or zlib when there is no gzip header) into UTF-8 text. */
object CompressUtils {
    @JvmStatic
    fun decompress(data: ByteArray): String {
        val isGzip = data.size >= 2 && data[0] == 0x1f.toByte() && data[1] == 0x8b.toByte()
        val input = if (isGzip) GZIPInputStream(ByteArrayInputStream(data)) else InflaterInputStream(ByteArrayInputStream(data))
        val out = ByteArrayOutputStream()
        input.use { it.copyTo(out) }
        return out.toString(Charsets.UTF_8.name())
    }
}
