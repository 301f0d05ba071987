package unnamed

import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat

/** The union of the system-bar and IME insets: editor screens pad their bottom by it so content stays above the keyboard. */
val WindowInsetsCompat.systemBarsAndImeInsets: Insets
    get() = getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime())

/** Call form of [systemBarsAndImeInsets]. */
fun WindowInsetsCompat.systemBarsAndImeInsets(): Insets = systemBarsAndImeInsets
