/*
 * One Function1 whose behaviour depends on kind. Most kinds cast the argument and pass it, with
 * the shared MutableState, to a Compose library lambda named by class and method. Kind 10 fills a
 * LazyListScope, and kind 11 writes a Boolean straight into the state. The argument must have the
 * type its kind expects, or the cast throws ClassCastException. Any kind outside 0 to 12 goes to
 * the last branch.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.text.modifiers.TextAnnotatedStringNode
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.layout.LayoutCoordinates

// One function object for several callbacks bound to the same state; kind selects the callback
class ComposeCallback(
    private val onFingerprintDetected: MutableState<Boolean>,
    private val kind: Byte,
) : Function1<Any, Any?> {

    override fun invoke(p1: Any): Any? {
        // The R8 library lambdas are called by their real names (callLibraryLambda). Where several
        // lambdas of one shape exist (cases 0/9, 4-7) they do the same thing: store the value in the
        // state.
        when (kind.toInt()) {
            // Each cast has to match what the named lambda takes. For example, kind 2 needs a
            // TextSubstitutionValue, kind 3 a List, and kinds 4 to 7 a Boolean.
            0 -> return callLibraryLambda("androidx.compose.foundation.text.contextmenu.internal.PlatformDefaultTextContextMenuProviders_androidKt", "ProvideBothDefaultProviders\$lambda\$4\$0\$0", onFingerprintDetected, p1 as LayoutCoordinates)
            1 -> return callLibraryLambda("androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProviderKt", "ProvideBasicTextContextMenu\$lambda\$4\$0\$0", onFingerprintDetected, p1 as LayoutCoordinates)
            2 -> return callLibraryLambda("androidx.compose.foundation.text.BasicTextKt", "BasicText_CL7eQgs\$lambda\$5\$0", onFingerprintDetected, p1 as TextAnnotatedStringNode.TextSubstitutionValue)
            3 -> return callLibraryLambda("androidx.compose.foundation.text.BasicTextKt", "LayoutWithLinksAndInlineContent_Qznsdbo\$lambda\$4\$0", onFingerprintDetected, p1 as List<*>)
            4 -> return callLibraryLambda("androidx.compose.material3.FloatingToolbarKt", "VerticalFloatingToolbar_NTTHHFE\$lambda\$4\$0", onFingerprintDetected, p1 as Boolean)
            5 -> return callLibraryLambda("androidx.compose.material3.FloatingToolbarKt", "HorizontalFloatingToolbar_LJWHXA8\$lambda\$7\$0", onFingerprintDetected, p1 as Boolean)
            6 -> return callLibraryLambda("androidx.compose.material3.FloatingToolbarKt", "HorizontalFloatingToolbar_ekznXB8\$lambda\$4\$0", onFingerprintDetected, p1 as Boolean)
            7 -> return callLibraryLambda("androidx.compose.material3.FloatingToolbarKt", "VerticalFloatingToolbar_LJWHXA8\$lambda\$7\$0", onFingerprintDetected, p1 as Boolean)
            // Kinds 8, 12 and 13 are material3's three (MutableState, LayoutCoordinates) lambdas in
            // class order (Label after FloatingToolbar; TooltipBox's two in creation order).
            8 -> return callLibraryLambda("androidx.compose.material3.LabelKt", "Label\$lambda\$4\$0\$0", onFingerprintDetected, p1 as LayoutCoordinates)
            9 -> return callLibraryLambda("androidx.compose.foundation.text.contextmenu.internal.AndroidTextContextMenuToolbarProvider_androidKt", "ProvidePlatformTextContextMenuToolbar\$lambda\$5\$0\$0", onFingerprintDetected, p1 as LayoutCoordinates)
            // Adds thirteen rows in this order: firstItem, one item tied to the state, ten
            // repeatedItem rows, then lastItem.
            10 -> {
                val scope = p1 as LazyListScope
                scope.item(content = ComposableHolder.firstItem)
                // The middle row wraps a TaggedFunction3 with tag 29 and the same MutableState, so
                // this row is built from the state this callback holds.
                scope.item(
                    content = composableLambdaInstance(
                        69007377,
                        true,
                        TaggedFunction3(onFingerprintDetected, 29.toByte()),
                    ) as @Composable LazyItemScope.() -> Unit
                )
                scope.items(10, itemContent = ComposableHolder.repeatedItem)
                scope.item(content = ComposableHolder.lastItem)
                return Unit
            }
            11 -> {
                // Unlike kinds 4 to 7, this writes the state directly instead of going through a
                // library lambda.
                onFingerprintDetected.value = p1 as Boolean
                return Unit
            }
            12 -> return callLibraryLambda("androidx.compose.material3.TooltipKt", "TooltipBox\$lambda\$2\$0\$0", onFingerprintDetected, p1 as LayoutCoordinates)
            // Stores the anchor's position on screen rather than its coordinates.
            else -> return callLibraryLambda("androidx.compose.material3.TooltipKt", "TooltipBox\$lambda\$12\$0\$0", onFingerprintDetected, p1 as LayoutCoordinates)
        }
    }
}
