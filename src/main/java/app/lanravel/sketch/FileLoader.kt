/*
 * Loads a sketch by passing its fixed image and JSON files to the default file loader.
 */
package app.lanravel.sketch

import java.io.File
import sketch.SketchDrawable

class FileLoader(
        private val imageFile: File,
        private val jsonFile: File
) : SketchLoader {
  override fun load(): SketchDrawable? {
    return SketchLoader.DefaultLoader.loadFromFiles(imageFile, jsonFile)
  }
}
