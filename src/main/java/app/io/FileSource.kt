/*
 * Wraps a File as a StreamSource that can only be built through the factory methods. Equality and
 * hashing use only the wrapped File, so sources for equal paths match in sets and maps. Each
 * openStream call opens a new FileInputStream, which the caller must close.
 */
package app.io

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream

internal class FileSource private constructor(
    val file: File,
) : StreamSource {

    @Throws(IOException::class)
    override fun openStream(): InputStream {
        return FileInputStream(file)
    }

    override fun size(): Long {
        return file.length()
    }

    override fun equals(other: Any?): Boolean {
        return when {
            other != null && other is FileSource -> file == other.file
            else -> false
        }
    }

    override fun hashCode(): Int {
        return file.hashCode()
    }

    companion object {
        @JvmStatic
        fun of(file: File): FileSource {
            return FileSource(file)
        }

        @JvmStatic
        fun ofNullable(file: File?): FileSource? {
            return if (file == null) null else FileSource(file)
        }
    }
}
