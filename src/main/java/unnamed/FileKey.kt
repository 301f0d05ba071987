/*
 * Exposes a file as a binary resource: each openStream call opens a new stream, read loads the
 * whole file, and size reports its length. Equality and hashing follow the wrapped File.
 */
package unnamed

import com.facebook.binaryresource.BinaryResource
import java.io.File
import java.io.FileInputStream
import java.io.InputStream

class FileKey private constructor(val file: File) : BinaryResource {
    companion object;

    override fun openStream(): InputStream = FileInputStream(file)

    override fun read(): ByteArray = file.readBytes()

    override fun size(): Long = file.length()

    override fun equals(other: Any?): Boolean {
        return other is FileKey && file == other.file
    }

    override fun hashCode(): Int {
        return file.hashCode()
    }
}
