/*
 * Wraps a file as a ResultState whose equality and hash depend on the file alone.
 */
package unnamed

import java.io.File

data class FileSuccessResult(
    val file: File,
) : ResultState {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is FileSuccessResult) {
            return false
        }

        if (file != other.file) return false

        return true
    }

    override fun hashCode(): Int {
        return file.hashCode()
    }

    /**
     * Prints as Success rather than the class name, e.g. Success(file=a.txt).
     */
    override fun toString(): String {
        return "Success(file=$file)"
    }

}
