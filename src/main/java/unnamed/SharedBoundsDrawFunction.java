/*
 * Captures six values from SharedBoundsNode's drawing code. When called with a DrawScope, it
 * forwards them and that scope to the library lambda
 * drawContentWithLookaheadAnimationDebug$lambda$1 through LibraryLambdasKt.callLibraryLambda.
 */
package unnamed;

import androidx.compose.animation.SharedBoundsNode;

import kotlin.jvm.functions.Function1;

public final class SharedBoundsDrawFunction implements Function1 {
    public final androidx.compose.ui.graphics.drawscope.ContentDrawScope contentDrawScope;
    public final androidx.compose.animation.SharedBoundsNode sharedBoundsNode;
    public final androidx.compose.animation.LookaheadAnimationVisualDebugConfig visualDebugConfig;
    public final float progress;
    public final androidx.compose.animation.TargetData targetData;
    public final androidx.compose.ui.geometry.Rect boundsRect;

    @Override
    public final java.lang.Object invoke(java.lang.Object drawScope) {
        // The content draw scope goes first here even though the constructor takes it last. The
        // incoming argument is cast to DrawScope and appended last, and the lambda's result is
        // returned unchanged.
        return LibraryLambdasKt.callLibraryLambda("androidx.compose.animation.SharedBoundsNode", "drawContentWithLookaheadAnimationDebug$lambda$1", 
                contentDrawScope,
                sharedBoundsNode,
                visualDebugConfig,
                progress,
                targetData,
                boundsRect,
                (androidx.compose.ui.graphics.drawscope.DrawScope)drawScope
        );
    }

    /**
     * The parameter order differs from the call order: node, config, progress, target data,
     * bounds, and then the content draw scope.
     */
    public SharedBoundsDrawFunction(
            // shared-bounds-node-lambda
            androidx.compose.animation.SharedBoundsNode sharedBoundsNode,
            androidx.compose.animation.LookaheadAnimationVisualDebugConfig visualDebugConfig,
            float progress,
            androidx.compose.animation.TargetData targetData,
            androidx.compose.ui.geometry.Rect boundsRect,
            androidx.compose.ui.graphics.drawscope.ContentDrawScope contentDrawScope
    ) {
        this.contentDrawScope = contentDrawScope;
        this.sharedBoundsNode = sharedBoundsNode;
        this.visualDebugConfig = visualDebugConfig;
        this.progress = progress;
        this.targetData = targetData;
        this.boundsRect = boundsRect;
    }
}
