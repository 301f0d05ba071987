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

/**
 * Holds the arguments of one flow layout call; the constructor used sets kind and fixes the row or
 * column form.
 */
public final class FlowLayoutLambda implements Function2 {
    public final Modifier modifier;
    public final Arrangement.Horizontal horizontal;
    public final Arrangement.Vertical vertical;
    /**
     * Holds an Alignment.Vertical for rows or an Alignment.Horizontal for columns, and is cast
     * back according to kind.
     */
    public final Object alignment;
    public final int maxItemsInEachRow;
    public final int maxLines;
    /**
     * Holds a FlowRowOverflow or a FlowColumnOverflow, matching kind, so the casts in invoke hold.
     */
    public final FlowLayoutOverflow overflow;
    public final Function3 content;
    public final int changed;
    public final int changed2;
    public final byte kind;

    /**
     * Row form: sets kind to 1.
     */
    public FlowLayoutLambda(Modifier modifier, Arrangement.Horizontal horizontal, Arrangement.Vertical vertical, Alignment.Vertical vertical2, int i, int i2, FlowRowOverflow flowRowOverflow, Function3 function3, int i3, int i4) {
        this.kind = (byte) 1;
        this.modifier = modifier;
        this.horizontal = horizontal;
        this.vertical = vertical;
        this.alignment = vertical2;
        this.maxItemsInEachRow = i;
        this.maxLines = i2;
        this.overflow = flowRowOverflow;
        this.content = function3;
        this.changed = i3;
        this.changed2 = i4;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // Column form: the vertical arrangement comes before the horizontal one, the
                // reverse of the row call.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.layout.FlowLayoutKt", "FlowColumn$lambda$2", this.modifier, this.vertical, this.horizontal, (Alignment.Horizontal) this.alignment, this.maxItemsInEachRow, this.maxLines, (FlowColumnOverflow) this.overflow, this.content, this.changed, this.changed2, (Composer) obj, ((Integer) obj2).intValue());
            default:
                // Any kind other than 0 is treated as a row.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.layout.FlowLayoutKt", "FlowRow$lambda$2", this.modifier, this.horizontal, this.vertical, (Alignment.Vertical) this.alignment, this.maxItemsInEachRow, this.maxLines, (FlowRowOverflow) this.overflow, this.content, this.changed, this.changed2, (Composer) obj, ((Integer) obj2).intValue());
        }
    }

    /**
     * Column form: sets kind to 0. The argument order mirrors the row constructor, with vertical
     * first.
     */
    public FlowLayoutLambda(Modifier modifier, Arrangement.Vertical vertical, Arrangement.Horizontal horizontal, Alignment.Horizontal horizontal2, int i, int i2, FlowColumnOverflow flowColumnOverflow, Function3 function3, int i3, int i4) {
        this.kind = (byte) 0;
        this.modifier = modifier;
        this.vertical = vertical;
        this.horizontal = horizontal;
        this.alignment = horizontal2;
        this.maxItemsInEachRow = i;
        this.maxLines = i2;
        this.overflow = flowColumnOverflow;
        this.content = function3;
        this.changed = i3;
        this.changed2 = i4;
    }
}
