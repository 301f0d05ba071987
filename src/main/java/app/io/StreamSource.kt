package app.io

import java.io.IOException
import java.io.InputStream

/**
 * A source of bytes that can be opened more than once, such as a file, with its length.
 */
interface StreamSource {
    /** Opens a new stream; the caller closes it. */
    @Throws(IOException::class)
    fun openStream(): InputStream

    fun size(): Long
}
