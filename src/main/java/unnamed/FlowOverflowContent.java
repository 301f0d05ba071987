/*
 * Wraps one of twelve indicator lambdas from the Compose flow layouts in a Function2 picked by
 * classId. Each receives the captured FlowLayoutOverflowState and content lambda plus the Composer
 * and changed flags. Cases come in groups of three per layout, in the order ContextualFlowColumn,
 * ContextualFlowRow, FlowColumn and FlowRow. Within each group the expandIndicator lambda comes
 * first, followed by the two expandOrCollapseIndicator branches. The library result is returned
 * unchanged.
 */
package unnamed;

import androidx.compose.foundation.layout.ContextualFlowColumnOverflow;
import androidx.compose.foundation.layout.ContextualFlowRowOverflow;
import androidx.compose.foundation.layout.FlowColumnOverflow;
import androidx.compose.foundation.layout.FlowLayoutOverflowState;
import androidx.compose.foundation.layout.FlowRowOverflow;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class FlowOverflowContent implements Function2 {
    /**
     * Expected range is 0 to 11; any unmatched value, including negatives, reaches the default
     * case.
     */
    public final byte classId;
    public final FlowLayoutOverflowState overflowState;
    /**
     * Passed unchanged to whichever library lambda the classId selects.
     */
    public final Function3 content;

    public FlowOverflowContent(FlowLayoutOverflowState flowLayoutOverflowState, Function3 function3, byte classId) {
        this.classId = classId;
        this.overflowState = flowLayoutOverflowState;
        this.content = function3;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        // The layout group is classId / 3 and the position within it is classId % 3. Example:
        // classId 4 gives group 1 (ContextualFlowRow) and position 1, so it runs the first
        // expandOrCollapseIndicator branch of that layout.
        switch (this.classId) {
            case 0:
                // The changed argument must be a boxed Integer or the unboxing throws.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.layout.ContextualFlowColumnOverflow$Companion", "expandIndicator$lambda$0$0", this.overflowState, this.content, (Composer) composer, ((Integer) changed).intValue());
            case 1:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.layout.ContextualFlowColumnOverflow$Companion", "expandOrCollapseIndicator__jt2gSs$lambda$1$0$0", this.overflowState, this.content, (Composer) composer, ((Integer) changed).intValue());
            case 2:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.layout.ContextualFlowColumnOverflow$Companion", "expandOrCollapseIndicator__jt2gSs$lambda$1$1$0", this.overflowState, this.content, (Composer) composer, ((Integer) changed).intValue());
            case 3:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.layout.ContextualFlowRowOverflow$Companion", "expandIndicator$lambda$0$0", this.overflowState, this.content, (Composer) composer, ((Integer) changed).intValue());
            case 4:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.layout.ContextualFlowRowOverflow$Companion", "expandOrCollapseIndicator__jt2gSs$lambda$1$0$0", this.overflowState, this.content, (Composer) composer, ((Integer) changed).intValue());
            case 5:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.layout.ContextualFlowRowOverflow$Companion", "expandOrCollapseIndicator__jt2gSs$lambda$1$1$0", this.overflowState, this.content, (Composer) composer, ((Integer) changed).intValue());
            // Cases 6 to 8 move from the contextual layouts to the plain FlowColumn overflow.
            case 6:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.layout.FlowColumnOverflow$Companion", "expandIndicator$lambda$0$0", this.overflowState, this.content, (Composer) composer, ((Integer) changed).intValue());
            case 7:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.layout.FlowColumnOverflow$Companion", "expandOrCollapseIndicator__jt2gSs$lambda$1$0$0", this.overflowState, this.content, (Composer) composer, ((Integer) changed).intValue());
            case 8:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.layout.FlowColumnOverflow$Companion", "expandOrCollapseIndicator__jt2gSs$lambda$1$1$0", this.overflowState, this.content, (Composer) composer, ((Integer) changed).intValue());
            case 9:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.layout.FlowRowOverflow$Companion", "expandIndicator$lambda$0$0", this.overflowState, this.content, (Composer) composer, ((Integer) changed).intValue());
            case 10:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.layout.FlowRowOverflow$Companion", "expandOrCollapseIndicator__jt2gSs$lambda$1$0$0", this.overflowState, this.content, (Composer) composer, ((Integer) changed).intValue());
            // Reached for 11 and any other unmatched value; it runs the second
            // expandOrCollapseIndicator branch of FlowRowOverflow.
            default:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.layout.FlowRowOverflow$Companion", "expandOrCollapseIndicator__jt2gSs$lambda$1$1$0", this.overflowState, this.content, (Composer) composer, ((Integer) changed).intValue());
        }
    }
}
