/*
 * Wraps the placement step of Material 3's TabRow subcompose layout as a PlacementScope callback,
 * holding the measure scope, constraints, selected index, tab count and content lambdas that step
 * reads.
 */
package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.unit.Constraints
import kotlin.jvm.internal.Ref

// Placement block of the tab row layout.
class TabRowPlacementLambda(
    val models: ArrayList<Any?>,
    val measureScope: SubcomposeMeasureScope,
    val content: Function2<Composer, Int, Unit>,
    val indexRef: Ref.IntRef,
    val constraints: Constraints,
    val selectedIndex: Int,
    val itemContent: Function3<Any?, Composer, Int, Unit>,
    val items: ArrayList<Any?>,
    val tabCount: Int,
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        // Passes every stored value, followed by the placement scope, to callLibraryLambda along
        // with the target class and lambda name, so the argument order has to match that lambda's
        // parameters.
        callLibraryLambda("androidx.compose.material3.TabRowKt", "TabRowWithSubcomposeImpl_DTcfvLk\$lambda\$0\$0\$0\$3", models, measureScope, content, indexRef, constraints, selectedIndex, itemContent, items, tabCount, scope)
    }
}
