package unnamed

import java.io.File

/**
 * Equality and hashing use only file, so two keys for the same File collapse into one cache entry.
 */
class FileKey private constructor(val file: File) : CacheResource {
    companion object;

    override fun equals(other: Any?): Boolean {
        return other is FileKey && file == other.file
    }

    override fun hashCode(): Int {
        return file.hashCode()
    }
}
