/*
 * Runs one of several two-argument functions, chosen by a byte tag fixed at construction and
 * dispatched by the switch in invoke. Tags 0 to 14 are composable bodies: each gets a Composer and
 * an Integer of changed flags, asks shouldExecute whether to run, wraps its work in optional trace
 * events, and otherwise skips its group. Several of these bodies keep their click or dismiss
 * callbacks in remembered slots, so each run passes the same instances. Tags 15 to 26, and every
 * tag not listed, forward their two arguments by class and method name to callLibraryLambda and
 * return its result. Tag 27 copies system insets into a View's vertical padding, and tag 28 only
 * checks that both of its strings are non-null.
 */
package unnamed;

import android.view.View;

import androidx.compose.material3.ComposableSingletons$WideNavigationRail_androidKt;
import androidx.compose.material3.DrawerState;
import androidx.compose.material3.IconKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.ComposableSingletons$Wrapper_androidKt;
import androidx.compose.ui.platform.ViewConfiguration;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;
import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

import com.velvoto.compose.theme.core.AppAlertDialogs;
import com.velvoto.compose.theme.core.ThemeButton;
import com.velvoto.compose.theme.core.ThemeButtonStyles;
import com.velvoto.crucio.feature.decoration.store.DecorationStoreActivity;
import com.velvoto.crucio.feature.video_highlight.ugc.select_story.VideoHighlightUgcSelectChapterComposeKt;
import com.velvoto.theme.R;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineContextKt;

/**
 * Instances differ only by classId, which is final, so a given object always runs the same case on
 * every call.
 */
public final class ComposeLambdaDispatcher implements Function2 {
    /**
     * Branch selector read by invoke. Values 0 to 28 pick a listed case; any other byte value,
     * negatives included, falls to the default branch.
     */
    public final byte classId;

    public ComposeLambdaDispatcher(byte b) {
        this.classId = b;
    }

    /**
     * The two arguments are untyped, and each case casts them to the types it expects. Passing the
     * wrong kinds for a tag throws ClassCastException before any work is done. In the composable
     * cases, a null changed flag fails when it is unboxed to int.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // classId selects which of the merged lambdas runs
        switch (this.classId) {
            // Composable body that shows one fixed text through the library Text lambda, which
            // callLibraryLambda reaches by class and method name.
            case 0:
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                ComposableLambdaHolder singletons = ComposableLambdaHolder.INSTANCE;
                // shouldExecute gets whether the low two bits of the flags differ from 2, plus bit
                // 0. When it returns false, the body is not run and the group is skipped instead;
                // every composable case below uses the same gate.
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    // The start here and the end after the call are each guarded by the tracing
                    // check, so an event is opened and closed only while tracing is on. The
                    // numeric key and the label only tag the trace entry.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-172218417, changed, -1, "com.velvoto.crucio.feature.tag.editor.ComposableSingletons$TagEditorFragmentKt.lambda$-172218417.<anonymous> (TagEditorFragment.kt:191)");
                    }
                    // Cases 3, 4 and 12 make this same call, with only the text changed. Every
                    // other argument, including the trailing integers 6, 0 and 262142, is
                    // identical across them.
                    LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.TextKt", "Text_Nvy7gAk$lambda$1", "添加标签", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, 6, 0, 262142, composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // Skipping leaves what the group emitted on its last run in place. This path
                    // returns Unit just like the executed path does.
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Composable body that draws the back-arrow drawable as an icon. The painter is loaded
            // through painterResource with this same composer, so loading it is part of this
            // group's work.
            case 1:
                Composer composer2 = (Composer) obj;
                int changed2 = (Integer) obj2;
                ComposableLambdaHolder singletons2 = ComposableLambdaHolder.INSTANCE;
                if (composer2.shouldExecute((changed2 & 3) != 2, changed2 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(965466869, changed2, -1, "com.velvoto.crucio.feature.tag.editor.ComposableSingletons$TagEditorFragmentKt.lambda$965466869.<anonymous> (TagEditorFragment.kt:185)");
                    }
                    // The stability bits of Painter are ORed with 48 to form one of the flag
                    // arguments. Case 13 repeats this exact call.
                    LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.IconKt", "Icon_ww6aTOc$lambda$5", PainterResources_androidKt.painterResource(R.drawable.ic_theme_arrow_back, composer2, 0), null, null, 0L, Painter.$stable | 48, 12, composer2, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Text body like case 0, but with a different message. It also differs in three of the
            // trailing integers: a 1 in place of a 0, and flag words 24576 and 245758 in place of
            // 0 and 262142.
            case 2:
                Composer composer3 = (Composer) obj;
                int changed3 = (Integer) obj2;
                ComposableLambdaHolder singletons3 = ComposableLambdaHolder.INSTANCE;
                if (composer3.shouldExecute((changed3 & 3) != 2, changed3 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(390532503, changed3, -1, "com.velvoto.crucio.feature.tag.editor.ComposableSingletons$TagEditorFragmentKt.lambda$390532503.<anonymous> (TagEditorFragment.kt:313)");
                    }
                    LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.TextKt", "Text_Nvy7gAk$lambda$1", "仅限输入中文、英文和数字哦～", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 1, 0, null, null, 6, 24576, 245758, composer3, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer3.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Cases 3 to 8 share the dialog trace labels. Cases 3 and 4 show fixed texts, 5 and 6
            // draw buttons, 7 shows a full alert dialog and 8 a simple one.
            case 3:
                Composer composer4 = (Composer) obj;
                int changed4 = (Integer) obj2;
                ThemeButtonStyles styles4 = ThemeButtonStyles.INSTANCE;
                if (composer4.shouldExecute((changed4 & 3) != 2, changed4 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1222866476, changed4, -1, "com.velvoto.compose.theme.core.ComposableSingletons$ThemeDialogKt.lambda$-1222866476.<anonymous> (ThemeDialog.kt:36)");
                    }
                    LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.TextKt", "Text_Nvy7gAk$lambda$1", "标题标题", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, 6, 0, 262142, composer4, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer4.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 4:
                Composer composer5 = (Composer) obj;
                int changed5 = (Integer) obj2;
                ThemeButtonStyles styles5 = ThemeButtonStyles.INSTANCE;
                if (composer5.shouldExecute((changed5 & 3) != 2, changed5 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1528501005, changed5, -1, "com.velvoto.compose.theme.core.ComposableSingletons$ThemeDialogKt.lambda$-1528501005.<anonymous> (ThemeDialog.kt:37)");
                    }
                    LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.TextKt", "Text_Nvy7gAk$lambda$1", "消息消息消息...", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, 6, 0, 262142, composer5, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer5.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 5:
                Composer composer6 = (Composer) obj;
                int changed6 = (Integer) obj2;
                ThemeButtonStyles styles6 = ThemeButtonStyles.INSTANCE;
                if (composer6.shouldExecute((changed6 & 3) != 2, changed6 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1834135534, changed6, -1, "com.velvoto.compose.theme.core.ComposableSingletons$ThemeDialogKt.lambda$-1834135534.<anonymous> (ThemeDialog.kt:39)");
                    }
                    // On the first execution the slot holds the Empty marker, so a new
                    // ValueSupplier is created and stored. Later executions read back that same
                    // object, so the button gets an identical onClick each time. Remembered slots
                    // are matched by their position in the group, so this read must run on every
                    // execution and before the Button call.
                    Object onClick = composer6.rememberedValue();
                    if (onClick == Composer.Companion.getEmpty()) {
                        onClick = new ValueSupplier((byte) 6);
                        composer6.updateRememberedValue(onClick);
                    }
                    // The trailing 25 is the default mask of ThemeButton.Button's seven parameters:
                    // modifier, enabled and contentPadding take their defaults; the changed flags
                    // are 0 (not known), so the button compares its arguments itself.
                    ThemeButton.INSTANCE.Button(null, ThemeButton.ThemeStyle.ACCENT_1_FILL, ThemeButton.ThemeSize.Large, false, null, (Function0) onClick, (kotlin.jvm.functions.Function3) ThemeButtonStyles.lambda3, composer6, 0, 25);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer6.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Same shape as case 5, with three differences: the FADE_5 style, a remembered
            // ValueSupplier tagged 7, and lambda5 as the content argument.
            case 6:
                Composer composer7 = (Composer) obj;
                int changed7 = (Integer) obj2;
                ThemeButtonStyles styles7 = ThemeButtonStyles.INSTANCE;
                if (composer7.shouldExecute((changed7 & 3) != 2, changed7 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-2139770063, changed7, -1, "com.velvoto.compose.theme.core.ComposableSingletons$ThemeDialogKt.lambda$-2139770063.<anonymous> (ThemeDialog.kt:46)");
                    }
                    Object onClick2 = composer7.rememberedValue();
                    if (onClick2 == Composer.Companion.getEmpty()) {
                        onClick2 = new ValueSupplier((byte) 7);
                        composer7.updateRememberedValue(onClick2);
                    }
                    // The trailing 0 and 25 match case 5, so the same arguments are left to their
                    // defaults here.
                    ThemeButton.INSTANCE.Button(null, ThemeButton.ThemeStyle.FADE_5, ThemeButton.ThemeSize.Large, false, null, (Function0) onClick2, (kotlin.jvm.functions.Function3) ThemeButtonStyles.lambda5, composer7, 0, 25);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer7.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Full alert dialog. Its dismiss callback is a remembered ValueSupplier tagged 8, four
            // lambdas held by ThemeButtonStyles fill its composable slots, and true is passed as
            // its seventh argument.
            case 7:
                Composer composer8 = (Composer) obj;
                int changed8 = (Integer) obj2;
                ThemeButtonStyles styles8 = ThemeButtonStyles.INSTANCE;
                if (composer8.shouldExecute((changed8 & 3) != 2, changed8 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(411545862, changed8, -1, "com.velvoto.compose.theme.core.ComposableSingletons$ThemeDialogKt.lambda$411545862.<anonymous> (ThemeDialog.kt:36)");
                    }
                    Object onDismiss = composer8.rememberedValue();
                    if (onDismiss == Composer.Companion.getEmpty()) {
                        onDismiss = new ValueSupplier((byte) 8);
                        composer8.updateRememberedValue(onDismiss);
                    }
                    AppAlertDialogs.AppAlertDialog((Function0) onDismiss, null, (Function2) ThemeButtonStyles.lambda1, (Function2) ThemeButtonStyles.lambda2, (Function2) ThemeButtonStyles.lambda4, (Function2) ThemeButtonStyles.lambda6, true, null, 0L, 0L, 0L, null, composer8, 1797510, 0, 3970);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer8.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Simple alert dialog with a fixed message. It uses two remembered callbacks: the
            // dismiss supplier tagged 9 and the confirm supplier tagged 5.
            case 8:
                Composer composer9 = (Composer) obj;
                int changed9 = (Integer) obj2;
                ThemeButtonStyles styles9 = ThemeButtonStyles.INSTANCE;
                if (composer9.shouldExecute((changed9 & 3) != 2, changed9 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-588695372, changed9, -1, "com.velvoto.compose.theme.core.ComposableSingletons$ThemeDialogKt.lambda$-588695372.<anonymous> (ThemeDialog.kt:60)");
                    }
                    Object onDismiss2 = composer9.rememberedValue();
                    if (onDismiss2 == Composer.Companion.getEmpty()) {
                        onDismiss2 = new ValueSupplier((byte) 9);
                        composer9.updateRememberedValue(onDismiss2);
                    }
                    Function0 dismissFunction = (Function0) onDismiss2;
                    // This is the second remembered slot in the group. Slots are read in order, so
                    // dismiss must come first and confirm second on every run. Swapping the two
                    // blocks would hand each callback the other's stored object, and since both
                    // are ValueSupplier the cast would not catch it.
                    Object onConfirm = composer9.rememberedValue();
                    if (onConfirm == Composer.Companion.getEmpty()) {
                        onConfirm = new ValueSupplier((byte) 5);
                        composer9.updateRememberedValue(onConfirm);
                    }
                    AppAlertDialogs.AppSimpleAlertDialog(dismissFunction, (Function0) onConfirm, "消息消息消息...", true, composer9, 1600566, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer9.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Draws the chapter selection screen. It passes null as the first argument and 0 and 1
            // as the trailing integers.
            case 9:
                Composer composer10 = (Composer) obj;
                int changed10 = (Integer) obj2;
                ComposableSingletons2 singletons10 = ComposableSingletons2.INSTANCE;
                if (composer10.shouldExecute((changed10 & 3) != 2, changed10 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1307567540, changed10, -1, "com.velvoto.crucio.feature.video_highlight.ugc.select_story.ComposableSingletons$VideoHighlightUgcSelectChapterFragmentKt.lambda$1307567540.<anonymous> (VideoHighlightUgcSelectChapterFragment.kt:72)");
                    }
                    VideoHighlightUgcSelectChapterComposeKt.SelectChapterScreen(null, composer10, 0, 1);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer10.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Wraps lambda1 held by ComposableSingletons2 in PersonaScaffold, with true as the
            // first argument and 54 as the flag word.
            case 10:
                Composer composer11 = (Composer) obj;
                int changed11 = (Integer) obj2;
                ComposableSingletons2 singletons11 = ComposableSingletons2.INSTANCE;
                if (composer11.shouldExecute((changed11 & 3) != 2, changed11 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1709988458, changed11, -1, "com.velvoto.crucio.feature.video_highlight.ugc.select_story.ComposableSingletons$VideoHighlightUgcSelectChapterFragmentKt.lambda$1709988458.<anonymous> (VideoHighlightUgcSelectChapterFragment.kt:71)");
                    }
                    PersonaScaffold.Scaffold(true, ComposableSingletons2.lambda1, composer11, 54, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer11.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Draws the chapter selection top bar, taking only the composer and a zero flag word.
            case 11:
                Composer composer12 = (Composer) obj;
                int changed12 = (Integer) obj2;
                ComposableSingletons2 singletons12 = ComposableSingletons2.INSTANCE;
                if (composer12.shouldExecute((changed12 & 3) != 2, changed12 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-2025670495, changed12, -1, "com.velvoto.crucio.feature.video_highlight.ugc.select_story.ComposableSingletons$VideoHighlightUgcSelectChapterFragmentKt.lambda$-2025670495.<anonymous> (VideoHighlightUgcSelectChapterFragment.kt:133)");
                    }
                    VideoHighlightUgcSelectChapterComposeKt.SelectChapterTopBar(composer12, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer12.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Text body for the chapter selection title. It uses the same argument set as case 0.
            case 12:
                Composer composer13 = (Composer) obj;
                int changed13 = (Integer) obj2;
                ComposableSingletons2 singletons13 = ComposableSingletons2.INSTANCE;
                if (composer13.shouldExecute((changed13 & 3) != 2, changed13 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1659291640, changed13, -1, "com.velvoto.crucio.feature.video_highlight.ugc.select_story.ComposableSingletons$VideoHighlightUgcSelectChapterFragmentKt.lambda$-1659291640.<anonymous> (VideoHighlightUgcSelectChapterFragment.kt:165)");
                    }
                    LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.TextKt", "Text_Nvy7gAk$lambda$1", "选章节", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, 6, 0, 262142, composer13, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer13.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Icon body identical to case 1: the same back-arrow drawable and the same flag
            // arguments.
            case 13:
                Composer composer14 = (Composer) obj;
                int changed14 = (Integer) obj2;
                ComposableSingletons2 singletons14 = ComposableSingletons2.INSTANCE;
                if (composer14.shouldExecute((changed14 & 3) != 2, changed14 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1507923362, changed14, -1, "com.velvoto.crucio.feature.video_highlight.ugc.select_story.ComposableSingletons$VideoHighlightUgcSelectChapterFragmentKt.lambda$1507923362.<anonymous> (VideoHighlightUgcSelectChapterFragment.kt:158)");
                    }
                    LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.IconKt", "Icon_ww6aTOc$lambda$5", PainterResources_androidKt.painterResource(R.drawable.ic_theme_arrow_back, composer14, 0), null, null, 0L, Painter.$stable | 48, 12, composer14, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer14.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Renders the chapter content with fixed sample data instead of live state. The data
            // is a Content state built with false and three chapters with ids "1" to "3", indexes
            // 0 to 2 and their own flag combinations.
            case 14:
                Composer composer15 = (Composer) obj;
                int changed15 = (Integer) obj2;
                ComposableSingletons2 singletons15 = ComposableSingletons2.INSTANCE;
                if (composer15.shouldExecute((changed15 & 3) != 2, changed15 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(319701056, changed15, -1, "com.velvoto.crucio.feature.video_highlight.ugc.select_story.ComposableSingletons$VideoHighlightUgcSelectChapterFragmentKt.lambda$319701056.<anonymous> (VideoHighlightUgcSelectChapterFragment.kt:272)");
                    }
                    UiState.Content content = new UiState.Content(false);
                    List chapters = CollectionsKt.listOf(new VideoHighlightChapter("1", 0, "初识", true, false, true), new VideoHighlightChapter("2", 1, "再遇", false, true, false), new VideoHighlightChapter("3", 2, "结束", false, false, false));
                    Object onAction = composer15.rememberedValue();
                    if (onAction == Composer.Companion.getEmpty()) {
                        onAction = new ValueSupplier((byte) 10);
                        composer15.updateRememberedValue(onAction);
                    }
                    Function0 actionFunction = (Function0) onAction;
                    // Remembered slots are read in this order: action supplier, item mapper,
                    // second action supplier. The item callback is a one-argument
                    // ChipSemanticsMapper tagged 11, while the third slot is a ValueSupplier also
                    // tagged 11. The byte is the same, but the classes differ.
                    Object onItemAction = composer15.rememberedValue();
                    if (onItemAction == Composer.Companion.getEmpty()) {
                        onItemAction = new ChipSemanticsMapper((byte) 11);
                        composer15.updateRememberedValue(onItemAction);
                    }
                    Function1 itemFunction = (Function1) onItemAction;
                    Object onAction2 = composer15.rememberedValue();
                    if (onAction2 == Composer.Companion.getEmpty()) {
                        onAction2 = new ValueSupplier((byte) 11);
                        composer15.updateRememberedValue(onAction2);
                    }
                    // The chapters list is built anew on every execution, while the three
                    // callbacks come from remembered slots and keep their identity.
                    VideoHighlightUgcSelectChapterComposeKt.SelectChapterContent(content, chapters, actionFunction, itemFunction, (Function0) onAction2, composer15, 28080);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer15.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // From here on, the cases compose nothing themselves. Each passes a class name, a
            // method name and its two cast arguments to callLibraryLambda, then casts the returned
            // object to the expected result type. A result of any other type would throw
            // ClassCastException.
            case 15:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ComposableSingletons$WideNavigationRail_androidKt", "lambda_2011757776$lambda$0", (Composer) obj, (Integer) obj2);
            case 16:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.platform.ComposableSingletons$Wrapper_androidKt", "lambda__1759434350$lambda$0", (Composer) obj, (Integer) obj2);
            // Cases 17 to 23 each pair a ComposeUiNode with one value: a modifier, density,
            // composition locals, measure policy, layout direction, view configuration or
            // composite key hash. Each forwards that pair to the matching setter lambda on the
            // companion.
            case 17:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.node.ComposeUiNode$Companion", "SetModifier$lambda$0", (ComposeUiNode) obj, (Modifier) obj2);
            case 18:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.node.ComposeUiNode$Companion", "SetDensity$lambda$0", (ComposeUiNode) obj, (Density) obj2);
            case 19:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.node.ComposeUiNode$Companion", "SetResolvedCompositionLocals$lambda$0", (ComposeUiNode) obj, (CompositionLocalMap) obj2);
            case 20:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.node.ComposeUiNode$Companion", "SetMeasurePolicy$lambda$0", (ComposeUiNode) obj, (MeasurePolicy) obj2);
            case 21:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.node.ComposeUiNode$Companion", "SetLayoutDirection$lambda$0", (ComposeUiNode) obj, (LayoutDirection) obj2);
            case 22:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.node.ComposeUiNode$Companion", "SetViewConfiguration$lambda$0", (ComposeUiNode) obj, (ViewConfiguration) obj2);
            case 23:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.node.ComposeUiNode$Companion", "SetCompositeKeyHash$lambda$0", (ComposeUiNode) obj, (Integer) obj2);
            // Cases 24 to 26 each take an accumulated value and one CoroutineContext.Element. Case
            // 24 returns a CoroutineContext, 25 a Boolean, and 26 a CoroutineContext from the
            // foldCopies lambda.
            case 24:
                return (kotlin.coroutines.CoroutineContext) LibraryLambdasKt.callLibraryLambda("kotlin.coroutines.CoroutineContext$DefaultImpls", "plus$lambda$0", (CoroutineContext) obj, (CoroutineContext.Element) obj2);
            case 25:
                return (Boolean) LibraryLambdasKt.callLibraryLambda("kotlinx.coroutines.CoroutineContextKt", "hasCopyableElements$lambda$0", (Boolean) obj, (CoroutineContext.Element) obj2);
            case 26:
                return (kotlin.coroutines.CoroutineContext) LibraryLambdasKt.callLibraryLambda("kotlinx.coroutines.CoroutineContextKt", "foldCopies$lambda$1", (CoroutineContext) obj, (CoroutineContext.Element) obj2);
            // Insets handler for a View. It replaces the top and bottom padding with the system
            // insets and keeps the existing left and right padding.
            case 27:
                View view = (View) obj;
                WindowInsetsCompat windowInset = (WindowInsetsCompat) obj2;
                DecorationStoreActivity.Companion companion = DecorationStoreActivity.Companion;
                // The same WindowInsetsCompat is passed as both the second and third arguments,
                // and only the top and bottom of the result are used.
                Insets system = CommonUtils2.getSystemInsets(view, windowInset, windowInset);
                // For example, with left and right padding of 16 and system insets of top 48 and
                // bottom 24, the padding becomes 16, 48, 16, 24. Any earlier top and bottom
                // padding is overwritten, not added to.
                view.setPadding(view.getPaddingLeft(), system.top, view.getPaddingRight(), system.bottom);
                return Unit.INSTANCE;
            // Both casts accept null, so the getClass calls that follow are what throw
            // NullPointerException on a null string. When both strings are present, nothing else
            // happens.
            case 28:
                String str = (String) obj;
                String str2 = (String) obj2;
                str.getClass();
                str2.getClass();
                return Unit.INSTANCE;
            // Catches every tag not listed above, so an out-of-range tag reaches the DrawerState
            // saver. It throws ClassCastException unless its arguments really are a SaverScope and
            // a DrawerState. The result is returned without a cast.
            default:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.DrawerState$Companion", "Saver$lambda$0", (SaverScope) obj, (DrawerState) obj2);
        }
    }
}
