package unnamed

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

/**
 * The rounded card the persona editor clips its rows to (ProfilePersonaEditorLayout). The radius is
 * the 14dp of the card shape CornerShapes builds without keeping.
 */
val RoundedCardShape = RoundedCornerShape(14.dp)
