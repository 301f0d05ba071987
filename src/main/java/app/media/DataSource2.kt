/*
 * Holds a video file path, its ScaleType and whether playback loops, which defaults to false.
 */
package app.media

import com.ss.ugc.android.alpha_player.model.ScaleType

data class DataSource2(
    val filePath: String,
    val scaleType: ScaleType,
    val isLooping: Boolean = false
) {
    override fun toString(): String =
        "DataSource(filePath=$filePath, scaleType=$scaleType, isLooping=$isLooping)"
}
