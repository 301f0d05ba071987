/*
 * Shared Compose rounded-corner shapes with fixed dp radii, built once when the object is first
 * accessed.
 */
package unnamed

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

object CornerShapes {
    /**
     * Each of these shapes rounds all four corners by the same radius.
     */
    val roundedShape6Dp = RoundedCornerShape(6.dp)
    val roundedShape8Dp = RoundedCornerShape(8.dp)
    val roundedShape10Dp = RoundedCornerShape(10.dp)
    val roundedShape12Dp = RoundedCornerShape(12.dp)

    init {
        RoundedCornerShape(14.dp)
    }

    val roundedShape16Dp = RoundedCornerShape(16.dp)
    val roundedShape20Dp = RoundedCornerShape(20.dp)
    val roundedShape24Dp = RoundedCornerShape(24.dp)
    val roundedShape30Dp = RoundedCornerShape(30.dp)

    init {
        RoundedCornerShape(
            topStart = 28.dp,
            topEnd = 28.dp,
            bottomEnd = 0.dp,
            bottomStart = 0.dp
        )
    }
}
