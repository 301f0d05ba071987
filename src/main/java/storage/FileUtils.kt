package storage

import java.io.InputStream

/**
 * Text reads for bundled files such as the city list asset.
 */
object FileUtils {
    /** Reads the rest of the stream as UTF-8 text; the caller keeps ownership and closes it. */
    fun readString(inputStream: InputStream): String = inputStream.bufferedReader(Charsets.UTF_8).readText()
}
