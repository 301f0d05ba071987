/*
 * Adapts one three-argument function object to three unrelated callbacks, picked by the kind byte.
 * Kind 0 runs a composable body: it emits one Box-style layout node that fills the screen and is
 * padded by window insets, then composes the loading, empty or error slot that fits the current
 * UiState. Kind 1 and every other kind value only cast their captured values and arguments, then
 * hand them to callLibraryLambda by class and member name. The five captured fields mean different
 * things in each branch, so their types must match what that branch casts.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package unnamed

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.SearchBarKt
import androidx.compose.material3.SearchBarState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/**
 * Shared body for three captured lambdas, selected by [kind].
 */
class LambdaAdapter(
    val state: Any?,
    val contentA: Any?,
    val contentB: Any?,
    val contentC: Any?,
    val onRetry: Any?,
    val kind: Byte
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * The casts below throw ClassCastException if the constructor arguments or call arguments do
     * not have the types this kind expects.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = when (kind.toInt()) {
        0 -> {
            val s = state as UiState
            val loadingContent = contentA as ComposableLambda
            val emptyContent = contentB as ComposableLambda
            val errorContent = contentC as ComposableLambda
            val retry = onRetry as Function0<*>
            p1 as AnimatedVisibilityScope
            val composer = p2 as Composer
            val changed = p3 as Int
            // Bits 0 and 4 of changed decide whether the body may be skipped. For example, changed
            // = 16 gives 16 and 0x11 = 16, so the first argument is false and the composer may
            // skip, while changed = 17 forces execution.
            if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        133915474, changed, -1,
                        "com.velvoto.crucio.ui.emptyview.EmptyCompose.<anonymous>.<anonymous> (EmptyCompose.kt:60)"
                    )
                }
                val modifier = Modifier.fillMaxSize()
                val insetsModifier = modifier.windowInsetsPadding(WindowInsetsProvider.windowInsets(composer))
                val policy = maybeCachedBoxMeasurePolicy(Alignment.Center, false)
                // Read before the node starts, so the new node gets the hash of the group it sits
                // in.
                val hashCode = composer.compositeKeyHashCode.hashCode()
                val currentCompositionLocalMap = composer.currentCompositionLocalMap
                val materialized = composer.materialize(insetsModifier)
                val companion = ComposeUiNode.Companion
                val constructor = companion.Constructor
                // A null applier means this composer cannot build UI nodes, so invalidApplier is
                // called before any node is started.
                if (composer.applier == null) {
                    invalidApplier()
                }
                composer.startReusableNode()
                // A new layout node is built only the first time this position is composed; on
                // recomposition the existing node is reused.
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                val updater = Updater<ComposeUiNode>(composer)
                ComposeNodeSetup.setMeasurePolicyAndLocals(companion, updater, policy, updater, currentCompositionLocalMap)
                updater.set(materialized, ComposeNodeKeys.applyCompositeKeyHash(companion, updater, hashCode, updater))
                val instance = BoxScopeInstance
                // Loading and Error render only while visible; Empty always renders, and any other
                // state, or a hidden one, renders nothing inside the Box.
                if (s is UiState.Loading && s.visible) {
                    // Each branch uses its own group key, so switching between states replaces
                    // that slot's content instead of reusing it.
                    composer.startReplaceGroup(985606393)
                    loadingContent.invoke(instance, composer, 6)
                    composer.endReplaceGroup()
                } else if (s is UiState.Empty) {
                    composer.startReplaceGroup(985608411)
                    emptyContent.invoke(instance, composer, 6)
                    composer.endReplaceGroup()
                } else if (s is UiState.Error && s.visible) {
                    composer.startReplaceGroup(985610988)
                    errorContent.invoke(instance, s, retry, composer, 6)
                    composer.endReplaceGroup()
                } else {
                    // An empty group keeps the group structure consistent when no content slot
                    // applies.
                    composer.startReplaceGroup(489233108)
                    composer.endReplaceGroup()
                }
                // Closes the node opened by startReusableNode, after all slot content has been
                // emitted as its children.
                composer.endNode()
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                // When skipping, the group's earlier output is kept unchanged.
                composer.skipToGroupEnd()
            }
            Unit
        }

        // In this branch the captured fields hold shapes, density, search bar state and a mutable
        // height, and the call arguments supply the outline Path, Size and LayoutDirection.
        1 -> {
            val path = state as Shape
            val inputShape = contentA as Shape
            val density = contentB as Density
            val searchBarState = contentC as SearchBarState
            val topBarHeight = onRetry as MutableState<*>
            val outline = p1 as Path
            val size = p2 as Size
            val layoutDirection = p3 as LayoutDirection
            callLibraryLambda("androidx.compose.material3.SearchBarKt", "FullScreenSearchBarLayout_c1T38dM\$lambda\$6\$0", path, inputShape, density, searchBarState, topBarHeight, outline, size, layoutDirection)
        }

        else -> {
            // Every kind other than 0 and 1 lands here, where the captured fields describe a
            // shared-bounds transition.
            val animatedVisibilityScope = state as AnimatedVisibilityScope
            val enter = contentA as EnterTransition
            val exit = contentB as ExitTransition
            val sharedContentState = contentC as SharedTransitionScope.SharedContentState
            val resizeMode = onRetry as SharedTransitionScope.ResizeMode
            val sharedModifier = p1 as Modifier
            val composer = p2 as Composer
            val composeId = p3 as Int
            callLibraryLambda("androidx.compose.animation.SharedTransitionScopeImpl", "sharedBounds\$lambda\$1", 
                animatedVisibilityScope, enter, exit, sharedContentState, resizeMode,
                sharedModifier, composer, composeId
            )
        }
    }
}
