/*
 * Wraps one of two okio zip extra-field callbacks as a function of header id and data size, with
 * the choice stored in mode. The two public constructors take the same types and differ only in
 * parameter order. Passing crc first gives mode 0, the central directory callback, and passing
 * source first gives mode 1, the local header callback.
 */
package unnamed

import kotlin.jvm.internal.Ref
import okio.BufferedSource

// mode selects which of the two okio zip extra-field callbacks is run
class ZipEntryReader private constructor(
    val mode: Byte,
    val crc: Ref.ObjectRef<*>,
    val source: BufferedSource,
    val compressedSize: Ref.ObjectRef<*>,
    val size: Ref.ObjectRef<*>
) : (Int, Long) -> Any? {

    constructor(
        crc: Ref.ObjectRef<*>,
        source: BufferedSource,
        compressedSize: Ref.ObjectRef<*>,
        size: Ref.ObjectRef<*>
    ) : this(0, crc, source, compressedSize, size)

    constructor(
        source: BufferedSource,
        crc: Ref.ObjectRef<*>,
        compressedSize: Ref.ObjectRef<*>,
        size: Ref.ObjectRef<*>
    ) : this(1, crc, source, compressedSize, size)

    override fun invoke(headerId: Int, dataSize: Long): Any? {
        // Each call forwards the same source and holders. Any mode other than 0 goes to the local
        // header callback.
        return when (mode.toInt()) {
            0 -> callLibraryLambda("okio.internal.ZipFilesKt", "readCentralDirectoryZipEntry\$lambda\$1\$0", crc, source, compressedSize, size, headerId, dataSize)
            else -> callLibraryLambda("okio.internal.ZipFilesKt", "readOrSkipLocalHeader\$lambda\$0", source, crc, compressedSize, size, headerId, dataSize)
        }
    }
}
