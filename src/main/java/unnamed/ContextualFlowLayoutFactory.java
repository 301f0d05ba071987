/*
 * Wraps a row or column contextual flow layout as a two-argument function taking a composer and a
 * changed-flags int. It forwards every stored setting to a library layout lambda named by class
 * and method. The constructor chosen fixes type, 0 for a row and 1 for a column, and invoke uses
 * it to cast the shared alignment and overflow fields back to the matching types.
 */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ContextualFlowColumnOverflow;
import androidx.compose.foundation.layout.ContextualFlowLayoutKt;
import androidx.compose.foundation.layout.ContextualFlowRowOverflow;
import androidx.compose.foundation.layout.FlowLayoutOverflow;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

public final class ContextualFlowLayoutFactory implements Function2 {
    public final int flags;
    public final Modifier modifier;
    public final Arrangement.Horizontal horizontalArrangement;
    public final Arrangement.Vertical verticalArrangement;
    public final int lineSpacing;
    public final Function4 content;
    public final int maxLines;
    public final int maxItems;
    public final int spacing;
    /**
     * 0 from the row constructor, 1 from the column constructor; invoke treats any other value
     * like 0.
     */
    public final byte type;
    /**
     * Stored as Object because rows take Alignment.Vertical and columns take Alignment.Horizontal;
     * only type says which cast in invoke is valid.
     */
    public final Object alignment;
    /**
     * Holds ContextualFlowRowOverflow for rows and ContextualFlowColumnOverflow for columns, cast
     * back in invoke according to type.
     */
    public final FlowLayoutOverflow overflow;

    /**
     * Column form: the vertical arrangement comes first, matching the column lambda's parameter
     * order, and invoke repeats that order.
     */
    public ContextualFlowLayoutFactory(int flags, Modifier modifier, Arrangement.Vertical verticalArrangement, Arrangement.Horizontal horizontalArrangement, Alignment.Horizontal horizontalAlignment, int spacing, int lineSpacing, ContextualFlowColumnOverflow overflow, Function4 content, int maxLines, int maxItems) {
        this.type = 1;
        this.flags = flags;
        this.modifier = modifier;
        this.verticalArrangement = verticalArrangement;
        this.horizontalArrangement = horizontalArrangement;
        this.alignment = horizontalAlignment;
        this.spacing = spacing;
        this.lineSpacing = lineSpacing;
        this.overflow = overflow;
        this.content = content;
        this.maxLines = maxLines;
        this.maxItems = maxItems;
    }

    public ContextualFlowLayoutFactory(int flags, Modifier modifier, Arrangement.Horizontal horizontalArrangement, Arrangement.Vertical verticalArrangement, Alignment.Vertical verticalAlignment, int spacing, int lineSpacing, ContextualFlowRowOverflow overflow, Function4 content, int maxLines, int maxItems) {
        this.type = 0;
        this.flags = flags;
        this.modifier = modifier;
        this.horizontalArrangement = horizontalArrangement;
        this.verticalArrangement = verticalArrangement;
        this.alignment = verticalAlignment;
        this.spacing = spacing;
        this.lineSpacing = lineSpacing;
        this.overflow = overflow;
        this.content = content;
        this.maxLines = maxLines;
        this.maxItems = maxItems;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.type) {
            case 0:
            default:
                Alignment.Vertical vertical = (Alignment.Vertical) this.alignment;
                ContextualFlowRowOverflow contextualFlowRowOverflow = (ContextualFlowRowOverflow) this.overflow;
                Composer composer = (Composer) composerArg;
                // The second argument must be a boxed Integer and the first a Composer; anything
                // else throws ClassCastException here.
                int intValue = ((Integer) changedArg).intValue();
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.layout.ContextualFlowLayoutKt", "ContextualFlowRow$lambda$3", this.flags, this.modifier, this.horizontalArrangement, this.verticalArrangement, vertical, this.spacing, this.lineSpacing, contextualFlowRowOverflow, this.content, this.maxLines, this.maxItems, composer, intValue);
            case 1:
                Alignment.Horizontal horizontal = (Alignment.Horizontal) this.alignment;
                ContextualFlowColumnOverflow contextualFlowColumnOverflow = (ContextualFlowColumnOverflow) this.overflow;
                Composer columnComposer = (Composer) composerArg;
                int columnIntValue = ((Integer) changedArg).intValue();
                // Against the row call, the arrangement order is swapped here: vertical is passed
                // before horizontal.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.layout.ContextualFlowLayoutKt", "ContextualFlowColumn$lambda$3", this.flags, this.modifier, this.verticalArrangement, this.horizontalArrangement, horizontal, this.spacing, this.lineSpacing, contextualFlowColumnOverflow, this.content, this.maxLines, this.maxItems, columnComposer, columnIntValue);
        }
    }
}
