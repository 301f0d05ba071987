/*
 * Captures the arguments of a Compose FlowRow or FlowColumn call so the call can be made later
 * when invoked with a Composer and an int. The constructor used decides kind. The one taking
 * Alignment.Vertical sets 1 for FlowRow, and the one taking Alignment.Horizontal sets 0 for
 * FlowColumn. Both store the alignment in a single Object field, and invoke casts it back
 * according to kind before calling the matching library lambda through callLibraryLambda.
 */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.FlowLayoutKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class FlowLayoutComposable implements Function2 {
    /**
     * A kind of 0 selects FlowColumn; every other value, including 1, takes the default FlowRow
     * branch.
     */
    public final byte kind;
    /**
     * Holds an Alignment.Horizontal for kind 0 and an Alignment.Vertical for kind 1. A mismatch
     * would surface only at the cast in invoke.
     */
    public final Object alignment;
    public final Arrangement.Horizontal horizontalArrangement;
    public final Modifier modifier;
    public final int maxItemsInEachRow;
    public final int maxLines;
    /**
     * overflow and changed are forwarded in that order, just before the Composer.
     */
    public final int overflow;
    public final Function3 content;
    public final int changed;
    public final Arrangement.Vertical verticalArrangement;

    /**
     * Parameters follow the FlowRow order, horizontal arrangement first. The two constructors
     * differ only in their parameter types, so overload resolution decides the kind.
     */
    public FlowLayoutComposable(Modifier modifier, Arrangement.Horizontal horizontalArrangement, Arrangement.Vertical verticalArrangement, Alignment.Vertical alignment, int maxItemsInEachRow, int maxLines, Function3 content, int overflow, int changed) {
        this.kind = (byte) 1;
        this.modifier = modifier;
        this.horizontalArrangement = horizontalArrangement;
        this.verticalArrangement = verticalArrangement;
        this.alignment = alignment;
        this.maxItemsInEachRow = maxItemsInEachRow;
        this.maxLines = maxLines;
        this.content = content;
        this.overflow = overflow;
        this.changed = changed;
    }

    /**
     * Parameters follow the FlowColumn order, vertical arrangement first.
     */
    public FlowLayoutComposable(Modifier modifier, Arrangement.Vertical verticalArrangement, Arrangement.Horizontal horizontalArrangement, Alignment.Horizontal alignment, int maxItemsInEachRow, int maxLines, Function3 content, int overflow, int changed) {
        this.kind = (byte) 0;
        this.modifier = modifier;
        this.verticalArrangement = verticalArrangement;
        this.horizontalArrangement = horizontalArrangement;
        this.alignment = alignment;
        this.maxItemsInEachRow = maxItemsInEachRow;
        this.maxLines = maxLines;
        this.content = content;
        this.overflow = overflow;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (kind) {
            case 0:
                {
                    Alignment.Horizontal horizontalAlignment = (Alignment.Horizontal) alignment;
                    Composer composer = (Composer) composerArg;
                    int changedFlags = (Integer) changedArg;
                    // The column call passes verticalArrangement before horizontalArrangement. The
                    // captured changed field goes before the composer, and the incoming flags go
                    // after it.
                    return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.layout.FlowLayoutKt", "FlowColumn$lambda$3", modifier, verticalArrangement, horizontalArrangement, horizontalAlignment, maxItemsInEachRow, maxLines, content, overflow, this.changed, composer, changedFlags);
                }
            default:
                {
                    Alignment.Vertical verticalAlignment = (Alignment.Vertical) alignment;
                    Composer composer = (Composer) composerArg;
                    int changedFlags = (Integer) changedArg;
                    // The row call mirrors the column call with the two arrangements swapped. As
                    // with the column call, the compiler does not check the target name string.
                    return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.layout.FlowLayoutKt", "FlowRow$lambda$3", modifier, horizontalArrangement, verticalArrangement, verticalAlignment, maxItemsInEachRow, maxLines, content, overflow, this.changed, composer, changedFlags);
                }
        }
    }
}
