package unnamed

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * The app's named Compose text styles. Callers take one as it is or copy it with their own size.
 * Colours are left unset, so the surrounding content colour applies.
 */
object AppTextStyles {
    /** The same object, for Java callers that read it as a static field. */
    @JvmField
    val instance: AppTextStyles = this

    val default = TextStyle(fontSize = 14.sp)

    val regular = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Normal)

    val body = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Normal, lineHeight = 20.sp)

    val caption = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Normal)

    val title = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Bold)

    val headline = TextStyle(fontSize = 24.sp, fontWeight = FontWeight.Bold)

    val actionLabel = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium)

    val dialogTitle = TextStyle(fontSize = 17.sp, fontWeight = FontWeight.Bold)

    val dialogMessage = TextStyle(fontSize = 15.sp, fontWeight = FontWeight.Normal, lineHeight = 22.sp)
}
