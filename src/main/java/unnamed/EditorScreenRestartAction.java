/*
 * A Compose restart lambda shared by several screens. The type byte picks which composable is
 * invoked again with the given Composer when its recompose scope restarts. Each call returns Unit,
 * except the ReportDrawn branch, which returns the library lambda's result.
 */
package unnamed;

import androidx.activity.compose.ReportDrawnKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.velvoto.crucio.feature.setting.SettingFragmentKt;
import com.velvoto.crucio.feature.video_highlight.ugc.select_story.VideoHighlightUgcSelectChapterComposeKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class EditorScreenRestartAction implements Function2 {

    /**
     * These are the changed flags captured from the original call. Most branches set bit 0 and
     * pass the result through updateChangedFlags, so a captured 4 goes in as 5.
     */
    public final int changedFlags;
    /**
     * The selector runs as follows: 0 is the about screen, 1 the playground screen, 2 the
     * playground content, 3 the persona editor, 4 the ReportDrawn library lambda and 5 the
     * settings screen. Any other value invokes the select-chapter top bar again.
     */
    public final byte type;

    public EditorScreenRestartAction(int changedFlags, byte type) {
        this.type = type;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        Integer changed = (Integer) p2;
        switch (this.type) {
            case 0:
                changed.intValue();
                AboutComposablesKt.AboutScreen(composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 1:
                changed.intValue();
                PlaygroundComposeFragmentKt.PlaygroundComposeScreen(composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 2:
                changed.intValue();
                PlaygroundComposeFragmentKt.PlaygroundComposeContent(composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 3:
                changed.intValue();
                ProfilePersonaEditorLayoutKt.editorScreen(composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 4:
                // Unlike the other branches, this one passes the captured flags unchanged,
                // together with the caller's changed value, through LibraryLambdasKt, and casts
                // its result to Unit.
                int changedValue = changed;
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.activity.compose.ReportDrawnKt", "ReportDrawn$lambda$1", this.changedFlags, composer, changedValue);
            case 5:
                changed.intValue();
                SettingFragmentKt.settingScreen(composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            default:
                changed.intValue();
                VideoHighlightUgcSelectChapterComposeKt.SelectChapterTopBar(composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
        }
    }
}
