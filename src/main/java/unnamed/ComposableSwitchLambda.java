/*
 * Acts as a composable body that takes a Composer and a changed-flags Integer, routing by a mode
 * byte fixed at construction. Modes 0 to 2 pass the held function, the stored flags, the composer
 * and the incoming int to named library lambdas through LibraryLambdasKt.callLibraryLambda. Any
 * other mode renders the chapter-select bottom bar directly.
 */
package unnamed;

import androidx.activity.compose.ReportDrawnKt;
import androidx.compose.material3.ExposedDropdownMenu_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.velvoto.crucio.feature.video_highlight.ugc.select_story.VideoHighlightUgcSelectChapterComposeKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposableSwitchLambda implements Function2 {
    public final byte mode;
    public final Function0 function;
    public final int changedFlags;

    public ComposableSwitchLambda(Function0 function, int changedFlags, byte mode) {
        this.mode = mode;
        this.function = function;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        byte mode = this.mode;
        Composer composer = (Composer) first;
        Integer changed = (Integer) second;
        switch (mode) {
            case 0:
                int i = changed;
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ExposedDropdownMenu_androidKt", "OnPlatformWindowBoundsChange$lambda$0", function, changedFlags, composer, i);
            case 1:
                int i2 = changed;
                // Modes 1 and 2 call the same lambda name with the same arguments, so they behave
                // identically.
                return LibraryLambdasKt.callLibraryLambda("androidx.activity.compose.ReportDrawnKt", "ReportDrawnWhen$lambda$0", function, changedFlags, composer, i2);
            case 2:
                int i3 = changed;
                return LibraryLambdasKt.callLibraryLambda("androidx.activity.compose.ReportDrawnKt", "ReportDrawnWhen$lambda$0", function, changedFlags, composer, i3);
            default:
                changed.intValue();
                // The stored flags are ORed with 1 and passed through updateChangedFlags before
                // the bottom bar is composed. The incoming changed value is unboxed but plays no
                // part in this branch.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                VideoHighlightUgcSelectChapterComposeKt.SelectChapterBottomBar(function, composer, updateChangedFlags);
                return Unit.INSTANCE;
        }
    }
}
