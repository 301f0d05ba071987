/*
 * Defines how a sketch is obtained. The default loader builds a sketch from a JSON description
 * file and an image file.
 */
package app.lanravel.sketch

import android.graphics.BitmapFactory
import androidx.annotation.WorkerThread
import java.io.File
import sketch.SketchDrawable
import sketch.SketchParser

interface SketchLoader {
  fun load(): SketchDrawable?

  companion object DefaultLoader {
    // Blocks on file I/O. It returns null if parsing yields nothing, if the image can't be
    // decoded, or if any exception is thrown, in which case the stack trace is printed.
    @WorkerThread
    fun loadFromFiles(imageFile: File, jsonFile: File): SketchDrawable? {
      return try {
        val infoText = jsonFile.inputStream().buffered().use {
          it.readBytes().toString(Charsets.UTF_8)
        }
        val info = SketchParser.parse(infoText) ?: return null
        val bytes = imageFile.inputStream().buffered().use {
          BitmapFactory.decodeStream(it)
        } ?: return null
        SketchDrawable(bytes, info)
      } catch (e: Exception) {
        e.printStackTrace()
        null
      }
    }
  }

}
