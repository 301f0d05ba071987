/*
 * Replays a FlowRow or FlowColumn call as a Compose lambda taking a Composer and an int flag. Each
 * constructor fixes the kind, 1 for rows and 0 for columns, and invoke uses it to cast the shared
 * alignment and overflow fields back to the matching row or column type before calling the library
 * lambda by name. Rows and columns pass their two arrangements in opposite order, matching each
 * constructor's parameter list.
 */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.FlowColumnOverflow;
import androidx.compose.foundation.layout.FlowLayoutKt;
import androidx.compose.foundation.layout.FlowLayoutOverflow;
import androidx.compose.foundation.layout.FlowRowOverflow;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class FlowLayoutLambda implements Function2 {
    public final Modifier modifier;
    public final Arrangement.Horizontal horizontal;
    public final Arrangement.Vertical vertical;
    /**
     * Holds an Alignment.Vertical for rows or an Alignment.Horizontal for columns, so it is typed
     * as Object and cast in invoke.
     */
    public final Object alignment;
    public final int maxItemsInEachRow;
    public final int maxLines;
    /**
     * Stored as the common FlowLayoutOverflow type; invoke narrows it to FlowRowOverflow or
     * FlowColumnOverflow by kind.
     */
    public final FlowLayoutOverflow overflow;
    public final Function3 content;
    public final int changed;
    public final int changed2;
    public final byte kind;

    /**
     * Row constructor: sets kind 1, which invoke's default branch treats as FlowRow.
     */
    public FlowLayoutLambda(Modifier modifier, Arrangement.Horizontal horizontal, Arrangement.Vertical vertical, Alignment.Vertical verticalAlignment, int maxItemsInEachRow, int maxLines, FlowRowOverflow flowRowOverflow, Function3 content, int changed, int changed2) {
        this.kind = (byte) 1;
        this.modifier = modifier;
        this.horizontal = horizontal;
        this.vertical = vertical;
        this.alignment = verticalAlignment;
        this.maxItemsInEachRow = maxItemsInEachRow;
        this.maxLines = maxLines;
        this.overflow = flowRowOverflow;
        this.content = content;
        this.changed = changed;
        this.changed2 = changed2;
    }

    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        // kind is final and each constructor sets it together with alignment and overflow of the
        // matching types, so the casts below line up with what was stored.
        switch (this.kind) {
            case 0:
                // Column order: the vertical arrangement comes before the horizontal one, the
                // reverse of the row call below.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.layout.FlowLayoutKt", "FlowColumn$lambda$2", this.modifier, this.vertical, this.horizontal, (Alignment.Horizontal) this.alignment, this.maxItemsInEachRow, this.maxLines, (FlowColumnOverflow) this.overflow, this.content, this.changed, this.changed2, (Composer) composer, ((Integer) changedFlags).intValue());
            default:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.layout.FlowLayoutKt", "FlowRow$lambda$2", this.modifier, this.horizontal, this.vertical, (Alignment.Vertical) this.alignment, this.maxItemsInEachRow, this.maxLines, (FlowRowOverflow) this.overflow, this.content, this.changed, this.changed2, (Composer) composer, ((Integer) changedFlags).intValue());
        }
    }

    /**
     * Column constructor: sets kind 0, matching case 0 in invoke.
     */
    public FlowLayoutLambda(Modifier modifier, Arrangement.Vertical vertical, Arrangement.Horizontal horizontal, Alignment.Horizontal horizontalAlignment, int maxItemsInEachRow, int maxLines, FlowColumnOverflow flowColumnOverflow, Function3 content, int changed, int changed2) {
        this.kind = (byte) 0;
        this.modifier = modifier;
        this.vertical = vertical;
        this.horizontal = horizontal;
        this.alignment = horizontalAlignment;
        this.maxItemsInEachRow = maxItemsInEachRow;
        this.maxLines = maxLines;
        this.overflow = flowColumnOverflow;
        this.content = content;
        this.changed = changed;
        this.changed2 = changed2;
    }
}
