package imagefiles

import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Writes bitmaps to image files.
 */
object ImageSaver {
    /**
     * Compresses [bitmap] in [format] at [quality] (0-100) into the file at [path], making its
     * folders, and returns that file. A failed write throws IOException.
     */
    @JvmStatic
    fun saveBitmap(bitmap: Bitmap, format: Bitmap.CompressFormat, quality: Int, path: String): File {
        val file = File(path)
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { out ->
            if (!bitmap.compress(format, quality, out)) {
                throw IOException("cannot write image file $path")
            }
        }
        return file
    }
}
