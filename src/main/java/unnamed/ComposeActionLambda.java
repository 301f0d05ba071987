/*
 * Packs several two-argument callbacks into one Function2, with the mode byte choosing the branch
 * and each branch closing over the same onAction. Modes 1, 2, 4 and the default are composable
 * content lambdas that draw a button or bottom bar wired to onAction. Modes 0 and 5 are item
 * handlers that store a picked index or react to a menu id. Mode 3 forwards to a library placement
 * lambda. The argument types differ per mode, so the casts only succeed when the caller passes the
 * types its mode expects.
 */
package unnamed;

import androidx.compose.animation.SharedTransitionScope;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.ui.layout.Placeable;

import com.velvoto.compose.theme.core.ThemeButton;
import com.velvoto.crucio.base.instances.AuthStore;
import com.velvoto.crucio.feature.video_highlight.ugc.select_story.VideoHighlightUgcSelectChapterComposeKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposeActionLambda implements Function2 {
    /**
     * Fixed per instance; any value outside 0–5 takes the default bottom-bar branch.
     */
    public final byte mode;
    public final Function0 onAction;

    public ComposeActionLambda(Function0 onAction, byte mode) {
        this.mode = mode;
        this.onAction = onAction;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        byte mode = this.mode;
        Function0 onAction = this.onAction;
        switch (mode) {
            case 0: {
                // The first argument is the chosen index; calling getClass on the second throws if
                // it is null, and its value is otherwise unused.
                int autoReadIndex = ((Integer) obj).intValue();
                ((Integer) obj2).getClass();
                // The index is written both to the in-memory account and to the key-value store
                // under auto_read_index, and onAction runs only after both writes.
                AuthStore.Companion.getAccount().setAutoReadIndex(autoReadIndex);
                MmkvStore.getStore().putInt("auto_read_index", autoReadIndex);
                onAction.invoke();
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) obj;
                int changed = ((Integer) obj2).intValue();
                // Compose skip check: with changed = 2, (2 & 3) != 2 is false and bit 0 is 0, so
                // the group may be skipped; with changed = 1 the first argument is true and the
                // body runs.
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    // Trace start and end are each guarded by the same check, so an end is only
                    // emitted alongside a start for this group's key and label.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(820932101, changed, -1, "com.velvoto.crucio.feature.setting.AuthTokenInputDialog.<anonymous> (SettingFragment.kt:547)");
                    }
                    ThemeButton themeButton = ThemeButton.INSTANCE;
                    ThemeButton.ThemeStyle themeStyle = ThemeButton.ThemeStyle.FADE_5;
                    ThemeButton.ThemeSize themeSize = ThemeButton.ThemeSize.Large;
                    // 25 is binary 11001, marking parameters 0, 3 and 4 as using their defaults,
                    // which is why null and false are passed there; onAction is the click handler
                    // and the label comes from a shared singleton lambda.
                    themeButton.Button(null, themeStyle, themeSize, false, null, onAction, (kotlin.jvm.functions.Function3) ComposableSingletons4.composableLambda14, composer, 0, 25);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer) obj;
                int changed = ((Integer) obj2).intValue();
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1773136886, changed, -1, "com.velvoto.crucio.feature.setting.DeeplinkInputDialog.<anonymous> (SettingFragment.kt:490)");
                    }
                    ThemeButton themeButton = ThemeButton.INSTANCE;
                    ThemeButton.ThemeStyle themeStyle = ThemeButton.ThemeStyle.FADE_5;
                    ThemeButton.ThemeSize themeSize = ThemeButton.ThemeSize.Large;
                    // Same button setup as mode 1, differing only in the label lambda and trace
                    // key.
                    themeButton.Button(null, themeStyle, themeSize, false, null, onAction, (kotlin.jvm.functions.Function3) ComposableSingletons4.composableLambda11, composer, 0, 25);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 3:
                // The library lambda's result is cast to Boolean, so it must return one or this
                // cast throws.
                return (Boolean) LibraryLambdasKt.callLibraryLambda("androidx.compose.animation.SharedTransitionScope", "skipToLookaheadPosition$lambda$2", onAction, (Placeable.PlacementScope) obj, (LayoutCoordinates) obj2);
            case 4: {
                Composer composer = (Composer) obj;
                int changed = ((Integer) obj2).intValue();
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(691942871, changed, -1, "com.velvoto.crucio.feature.tag.editor.TagEditorContent.<anonymous>.<anonymous>.<anonymous> (TagEditorFragment.kt:184)");
                    }
                    // 62 is binary 111110, so parameters 1 through 5 take their defaults and only
                    // onAction and the content lambda are actually supplied.
                    IconButtonKt.IconButton(onAction, null, false, null, null, null, (Function2) ComposableLambdaHolder.lambda2, composer, 1572864, 62);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 5: {
                // PopupMenu2's item click: (entity, index); the entity's menu id picks the entry.
                int menuId = ((PopupMenu2.PopupMenuEntity) obj).getMenuId();
                ((Integer) obj2).getClass();
                // onAction fires only when the menu id is exactly 0.
                if (menuId == 0) {
                    onAction.invoke();
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) obj;
                int changed = ((Integer) obj2).intValue();
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(2134714112, changed, -1, "com.velvoto.crucio.feature.video_highlight.ugc.select_story.SelectChapterContent.<anonymous> (VideoHighlightUgcSelectChapterFragment.kt:136)");
                    }
                    // Only the bottom bar is drawn here, with onAction passed straight through as
                    // its action.
                    VideoHighlightUgcSelectChapterComposeKt.SelectChapterBottomBar(onAction, composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
