/*
 * Wraps a shared Ref.ObjectRef and a byte selector in a one-argument function. The function passes
 * the ref and its argument to one of several library lambdas, either named by class and method for
 * callLibraryLambda or called directly. The selector is fixed at construction, so each instance
 * always reaches the same target.
 */
package unnamed

import androidx.compose.foundation.layout.FlowLayoutKt
import androidx.compose.ui.input.pointer.HoverIconModifierNode
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.node.TraversableNode
import androidx.compose.ui.platform.AndroidComposeView
import androidx.room.AmbiguousColumnResolver
import kotlin.jvm.internal.Ref
import kotlinx.serialization.json.JsonElement

class RefInvokeFunction(val ref: Ref.ObjectRef<*>, val function:Byte):Function1<Any?,Any?> {

    override fun invoke(p1: Any?):Any? {
        // Codes 0 to 8 pick a target; every other byte, negatives included, reaches the JSON tree
        // encoder lambda.
        return when(function.toInt()){
            0->{
                // The casts here and below throw ClassCastException when the argument has the
                // wrong type, before any target runs.
                callLibraryLambda("androidx.room.AmbiguousColumnResolver", "resolve\$lambda\$19", ref,p1 as List<*>)
            }
            1->{
                callLibraryLambda("androidx.compose.ui.platform.AndroidComposeView", "focusSearch\$lambda\$1", ref,p1 )
            }
            2->{
                callLibraryLambda("androidx.compose.foundation.ClickableKt", "hasWaitingParent\$lambda\$0", ref,p1)
            }
            3->{
                FlowLayoutKt.d(ref,p1 as Placeable)
            }
            4->{
                FlowLayoutKt.f(ref,p1 as Placeable)
            }
            5->{
                HoverIconModifierNode.d(ref,p1)
            }
            6->{
                HoverIconModifierNode.e(ref,p1)
            }
            7->{
                HoverIconModifierNode.c(ref,p1 )
            }
            8->{
                callLibraryLambda("androidx.compose.ui.input.nestedscroll.NestedScrollNodeKt", "findNearestAttachedAncestor\$lambda\$0", ref,p1 as TraversableNode)
            }else->{
            callLibraryLambda("kotlinx.serialization.json.internal.TreeJsonEncoderKt", "writeJson\$lambda\$0", ref,p1 as JsonElement)
            }
        }
    }
}
