/*
 * Serves as a two-argument composable callback. Its kind byte picks which content is recomposed
 * with the captured receiver, argument and changed mask. invoke receives the Composer and a boxed
 * Integer.
 */
package unnamed;

import androidx.compose.animation.core.Transition;
import androidx.compose.material3.ButtonGroupMenuState;
import androidx.compose.material3.ToggleableButtonGroupItem;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import com.velvoto.crucio.feature.video_highlight.ugc.select_story.VideoHighlightUgcSelectChapterComposeKt;

public final class ComposeLambda8 implements Function2 {
    public final byte kind;
    public final Object receiver;
    public final Object argument;
    /**
     * Changed bitmask captured from the original call and passed on at each invocation.
     */
    public final int changed;

    public ComposeLambda8(Object receiver, Object argument, int changed, byte mode) {
        this.kind = mode;
        this.receiver = receiver;
        this.argument = argument;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        byte b = this.kind;
        int n = this.changed;
        Object context = this.argument;
        Object self = this.receiver;
        // Kinds 0 and 1 forward to library lambdas with the mask unchanged. Kind 2 draws the
        // chapter list, and any other value draws a single chapter item.
        switch (b) {
            case 0:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ToggleableButtonGroupItem", "MenuContent$lambda$2", (ToggleableButtonGroupItem) self, (ButtonGroupMenuState) context, n,
                        (Composer) obj, (Integer) obj2);
            case 1:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.animation.core.Transition", "animateTo$lambda$3", (Transition) self, context, n, (Composer) obj, (Integer) obj2);
            case 2: {
                ((Integer) obj2).intValue();
                VideoHighlightUgcSelectChapterComposeKt.ChapterListContent((List) self, (Function1) context, (Composer) obj,
                        RecomposeScopeImplKt.updateChangedFlags(n | 1));
                return Unit.INSTANCE;
            }
            default: {
                ((Integer) obj2).intValue();
                VideoHighlightUgcSelectChapterComposeKt.ChapterItem((VideoHighlightChapter) self, (Function0) context,
                        (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(n | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
