/*
 * Renders one row of a Compose lazy list of VideoHighlightChapter items as a Kotlin Function4
 * taking the item scope, index, composer and change flags. It checks which inputs changed and
 * skips the body when the composer says nothing needs to run. Otherwise it shows ChapterItem with
 * a remembered click action.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.velvoto.crucio.feature.video_highlight.ugc.select_story.VideoHighlightUgcSelectChapterComposeKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

public final class SelectableItemsContent implements Function4 {
    public final List items;
    public final Function1 onItemClick;

    public SelectableItemsContent(List items, Function1 onItemClick) {
        this.items = items;
        this.onItemClick = onItemClick;
    }

    @Override // kotlin.jvm.functions.Function4
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        int dirty;
        LazyItemScope lazyItemScope = (LazyItemScope) obj;
        int index = ((Number) obj2).intValue();
        Composer composer = (Composer) obj3;
        int changedFlags = ((Number) obj4).intValue();
        // When the scope's change state is unknown (the bits masked by 6 are zero),
        // composer.changed decides it and 4 or 2 is recorded; the index is handled the same way
        // with mask 48 and the values 32 or 16.
        if ((changedFlags & 6) == 0) {
            dirty = (composer.changed(lazyItemScope) ? 4 : 2) | changedFlags;
        } else {
            dirty = changedFlags;
        }
        if ((changedFlags & 48) == 0) {
            dirty |= composer.changed(index) ? 32 : 16;
        }
        // For example, flags of 0 with an unchanged scope and a changed index give a dirty value
        // of 2 | 32 = 34, and 34 & 147 is 2, not 146, so the body runs.
        if (composer.shouldExecute((dirty & 147) != 146, dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(802480018, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:179)");
            }
            VideoHighlightChapter videoHighlightChapter = (VideoHighlightChapter) this.items.get(index);
            composer.startReplaceGroup(-281034676);
            Function1 function1 = this.onItemClick;
            // The bitwise | evaluates both changed calls on every pass, which keeps the composer's
            // slot reads in the same order each time.
            boolean changed = composer.changed(function1) | composer.changed(videoHighlightChapter);
            Object rememberedValue = composer.rememberedValue();
            // ChapterSelectAction is rebuilt only when the callback or the chapter changed or
            // nothing is remembered yet, so ChapterItem gets the same lambda object across
            // unchanged recompositions.
            if (changed || rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = new ChapterSelectAction(function1, videoHighlightChapter);
                composer.updateRememberedValue(rememberedValue);
            }
            VideoHighlightUgcSelectChapterComposeKt.ChapterItem(videoHighlightChapter, (Function0) rememberedValue, composer, 0);
            composer.endReplaceGroup();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
