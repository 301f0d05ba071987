/*
 * Function4 item-content lambda whose three captured objects mean different things per variant
 * byte. Variants 0 and 1 read them as a CarouselState, a CarouselPageSize and page content, and
 * forward them with the pager scope, page, Composer and flags to two carousel lambdas called by
 * name. Any other variant reads them as a list of tag groups, a Function1 and a click Function1.
 * It then composes the tag group at the given index, followed by a 24 dp spacer.
 */
package unnamed;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.foundation.pager.PagerScope;
import androidx.compose.material3.carousel.CarouselKt;
import androidx.compose.material3.carousel.CarouselPageSize;
import androidx.compose.material3.carousel.CarouselState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.Dp;

import java.util.List;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

public final class PagerItemLambda implements Function4 {
    public final byte variant;
    public final Object state;
    public final Object pageSize;
    public final Function content;

    public PagerItemLambda(Object state, Object pageSize, Function content, byte variant) {
        this.variant = variant;
        this.state = state;
        this.pageSize = pageSize;
        this.content = content;
    }

    @Override // kotlin.jvm.functions.Function4
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        int variant = this.variant;
        Function function = this.content;
        Object pageSize = this.pageSize;
        Object state = this.state;
        switch (variant) {
            // Library lambdas R8 merged here under letters the served jar lacks; no code of the tree builds these kinds. Kept as written, bound by name.
            case 0:
                CarouselState carouselState = (CarouselState) state;
                CarouselPageSize carouselPageSize = (CarouselPageSize) pageSize;
                PagerScope pagerScope = (PagerScope) obj;
                int page = ((Integer) obj2).intValue();
                Composer composer = (Composer) obj3;
                int changedFlags = ((Integer) obj4).intValue();
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.carousel.CarouselKt", "l", carouselState, carouselPageSize, (Function4) function, pagerScope, Integer.valueOf(page), composer, Integer.valueOf(changedFlags));
            case 1:
                CarouselState carouselState2 = (CarouselState) state;
                CarouselPageSize carouselPageSize2 = (CarouselPageSize) pageSize;
                PagerScope pagerScope2 = (PagerScope) obj;
                int page2 = ((Integer) obj2).intValue();
                Composer composer2 = (Composer) obj3;
                int changedFlags2 = ((Integer) obj4).intValue();
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.carousel.CarouselKt", "c", carouselState2, carouselPageSize2, (Function4) function, pagerScope2, Integer.valueOf(page2), composer2, Integer.valueOf(changedFlags2));
            default:
                List tagGroups = (List) state;
                Function1 function1 = (Function1) pageSize;
                Function1 onItemClick = (Function1) function;
                LazyItemScope lazyItemScope = (LazyItemScope) obj;
                int index = ((Integer) obj2).intValue();
                Composer composer3 = (Composer) obj3;
                int flags = ((Integer) obj4).intValue();
                // The item scope is only null-checked and is not used further.
                lazyItemScope.getClass();
                // If the caller left the index bits (mask 48) unset, the index's change state is
                // filled in here: 32 when the composer reports it changed, 16 when not. For
                // example, flags 0 with a changed index become 32.
                if ((flags & 48) == 0) {
                    flags |= composer3.changed(index) ? 32 : 16;
                }
                // Composition is skipped only when bits 0, 4 and 7 (mask 145) equal 144. For
                // example, flags 144 skip, while flags 160 run, because 160 & 145 is 128.
                if (composer3.shouldExecute((flags & 145) != 144, flags & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-198296174, flags, -1, "com.velvoto.crucio.feature.tag.editor.RecommendTagsSection.<anonymous>.<anonymous>.<anonymous> (TagEditorFragment.kt:376)");
                    }
                    // The index must lie inside tagGroups, or get throws
                    // IndexOutOfBoundsException.
                    StringEvent stringEvent = (StringEvent) tagGroups.get(index);
                    // The click action is rebuilt and remembered only when the click function or
                    // this row's item changed, or nothing is stored yet. Otherwise the remembered
                    // ActionInvoker2 is reused, so the section does not get a new lambda on each
                    // recomposition.
                    boolean changed = composer3.changed(onItemClick) | composer3.changedInstance(stringEvent);
                    Object rememberedValue = composer3.rememberedValue();
                    if (changed || rememberedValue == Composer.Companion.getEmpty()) {
                        rememberedValue = new ActionInvoker2(onItemClick, stringEvent, (byte) 25);
                        composer3.updateRememberedValue(rememberedValue);
                    }
                    TagEditorComposables.TagGroupSection(stringEvent, function1, (Function0) rememberedValue, composer3, 8);
                    // The 24 dp height comes from SizeKt's height function, called by name on
                    // Modifier.Companion.
                    SpacerKt.Spacer((Modifier) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.layout.SizeKt", "height-3ABfNKs", Modifier.Companion, 24.0f), composer3, 6);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // Skipping keeps the composer's previous output for this group.
                    composer3.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
