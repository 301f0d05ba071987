package unnamed

import java.io.File

/**
 * The two files a sketch is drawn from: the packed frame image and the JSON layer config that
 * places its main layer and animation frames.
 */
data class SketchRequest(
    val imageFile: File,
    val jsonFile: File,
)
