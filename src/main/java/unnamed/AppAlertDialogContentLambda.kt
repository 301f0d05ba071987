/*
 * Wraps one composable body so it runs inside a Box laid out in a Column. The caseId picks the
 * modifier: 0 gives side and bottom padding, and any other value gives a non-filling weight with
 * bottom padding. Each branch checks the change flags to decide whether to skip, and wraps its
 * work in trace events while tracing is on. It then calls boxContent, which creates or reuses the
 * layout node, updates its properties, emits the content as children and closes the node.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package unnamed

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp

class AppAlertDialogContentLambda(
    private val columnScope: ColumnScope,
    private val content: ComposableLambda,
    private val caseId: Byte
) : Function2<Composer?, Int?, Unit> {
    override operator fun invoke(composer: Composer?, intValue: Int?) {
        when (caseId) {
        0.toByte() -> {
            // Kotlin's infix and binds tighter than !=, so the body runs unless the low two bits
            // equal 2. The low bit is passed as the force flag.
            if (composer!!.shouldExecute(intValue!! and 3 != 2, intValue and 1)) {
                if (isTraceInProgress()) {
                    // Trace start and end calls are paired, so each branch's traced work stays
                    // balanced.
                    traceEventStart(1778715255, intValue, -1, "com.velvoto.compose.theme.core.AppAlertDialogContent.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ThemeDialog.kt:216)")
                }
                val modifier = with(columnScope) {
                    Modifier.padding(start = 10.dp, end = 10.dp, bottom = 15.dp)
                        .align(Alignment.CenterHorizontally)
                }
                boxContent(composer, modifier)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                // Skipping reuses the output from the previous composition for this group.
                composer.skipToGroupEnd()
            }
        }

        else -> {
            if (composer!!.shouldExecute(intValue!! and 3 != 2, intValue and 1)) {
                if (isTraceInProgress()) {
                    traceEventStart(318755822, intValue, -1, "com.velvoto.compose.theme.core.AppAlertDialogContent.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ThemeDialog.kt:234)")
                }
                val modifier = with(columnScope) {
                    // With fill set to false, the Box may take up to its weighted share of the
                    // remaining height but is not stretched to fill it.
                    Modifier.weight(1.0f, false)
                        .padding(bottom = 20.dp)
                        .align(Alignment.CenterHorizontally)
                }
                boxContent(composer, modifier)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        }
        }
    }

    // Emits a top-start aligned Box node with the given modifier and places the content inside it
    private fun boxContent(composer: Composer, modifier: Modifier) {
        // This is the Box policy with top-start child alignment and without passing minimum
        // constraints down to children.
        val measurePolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
        val compositeKeyHash = composer.compositeKeyHashCode.hashCode()
        val localMap = composer.currentCompositionLocalMap
        // materialize: the public form of the inlined Layout's materializeModifier (internal here).
        val materialized = composer.materialize(modifier)
        val factory = ComposeUiNode.Constructor
        // Emitting a node requires an applier, and the call fails here when none is set.
        if (composer.applier == null) {
            invalidApplier()
        }
        composer.startReusableNode()
        // On first insertion a new node is built from the factory; on recomposition the existing
        // node at this slot is reused.
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        // Updater writes each value on insertion and otherwise only when it differs from the
        // stored one.
        val updater = Updater<ComposeUiNode>(composer)
        updater.set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
        updater.set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
        updater.set(compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
        updater.set(materialized, ComposeUiNode.SetModifier)
        // The content is called with zero change flags, so its children attach to this node before
        // endNode closes it.
        content.invoke(composer, 0)
        composer.endNode()
    }
}
