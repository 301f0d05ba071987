/*
 * Holds a file path, a ScaleType and a looping flag that defaults to off.
 */
package unnamed

import com.ss.ugc.android.alpha_player.model.ScaleType

data class DataSource(
    val filePath: String,
    val scaleType: ScaleType,
    val isLooping: Boolean = false,
)
