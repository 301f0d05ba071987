/*
 * Acts as one (Composer, Int) function for many composable bodies; the byte lambdaId fixed at
 * construction picks which one invoke runs. Ids 0 to 5 run app screens directly: each decides from
 * the changed flags whether to execute or skip its group, wraps the work in trace events while a
 * trace is in progress, remembers the callbacks it needs in the composer's slots, and returns
 * Unit. Ids 6 to 28 and the default pass the composer and flags unchanged to a library lambda,
 * named by class and method, through LibraryLambdasKt.callLibraryLambda.
 */
package unnamed;

import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.OnBackPressedDispatcherOwner;
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner;
import androidx.compose.animation.ComposableSingletons$CapturedAnimatedVisibilityKt;
import androidx.compose.material3.ComposableSingletons$AppBarKt;
import androidx.compose.material3.ComposableSingletons$BottomSheetKt;
import androidx.compose.material3.ComposableSingletons$BottomSheetScaffoldKt;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.material3.IconKt;
import androidx.compose.material3.internal.ComposableSingletons$BasicEdgeToEdgeDialog_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.window.ComposableSingletons$AndroidDialog_androidKt;
import androidx.compose.ui.window.ComposableSingletons$AndroidPopup_androidKt;

import com.velvoto.theme.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposableLambdaRouter2 implements Function2 {
    /**
     * Set once per instance, so an instance always runs the same branch. The values 0 to 28 each
     * have their own case, and every other byte, negative ones included, runs the default.
     */
    public final byte lambdaId;

    public ComposableLambdaRouter2(byte lambdaId) {
        this.lambdaId = lambdaId;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.lambdaId) {
            case 0: {
                // Every branch casts its arguments: composerArg must be a Composer and changedArg
                // a non-null Integer, or the cast or the unboxing throws before any work is done.
                Composer composer = (Composer) composerArg;
                int intValue = (Integer) changedArg;
                com.velvoto.crucio.feature.setting.about.ComposableSingletons singletons = com.velvoto.crucio.feature.setting.about.ComposableSingletons.INSTANCE;
                // executes is false only when the low two bits of the flags are exactly 2: flags 6
                // (binary 110) give false, and flags 3 give true. shouldExecute weighs this
                // together with bit 0 to choose between running the body and skipping the group.
                // Cases 1 to 5 repeat the same test.
                boolean executes = (intValue & 3) != 2;
                if (composer.shouldExecute(executes, intValue & 1)) {
                    // Both the start and the end of the trace event are guarded by
                    // isTraceInProgress, so nothing is recorded while tracing is off.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1438808042, intValue, -1, "com.velvoto.crucio.feature.setting.about.ComposableSingletons$AboutFragmentKt.lambda$1438808042.<anonymous> (AboutFragment.kt:273)");
                    }
                    // Icon-ww6aTOc(Painter, ...) is not a Java name; its restart lambda runs the same call.
                    LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.IconKt", "Icon_ww6aTOc$lambda$5", PainterResources_androidKt.painterResource(R.drawable.ic_theme_arrow_back, composer, 0), null, null, 0L, Painter.$stable | 48, 12, composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // Skipping keeps what this group emitted on its previous run, so the body is
                    // not executed again and no Icon call is made.
                    composer.skipToGroupEnd();
                }
                // Unit is returned whether the body ran or was skipped.
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) composerArg;
                int intValue = (Integer) changedArg;
                com.velvoto.crucio.feature.setting.about.ComposableSingletons singletons = com.velvoto.crucio.feature.setting.about.ComposableSingletons.INSTANCE;
                boolean executes = (intValue & 3) != 2;
                if (composer.shouldExecute(executes, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-823580852, intValue, -1, "com.velvoto.crucio.feature.setting.about.ComposableSingletons$AboutFragmentKt.lambda$-823580852.<anonymous> (AboutFragment.kt:268)");
                    }
                    // The dispatcher owner comes from the composition local. A null owner gives a
                    // null dispatcher, and that null is still passed on to BackPressedAction.
                    OnBackPressedDispatcherOwner onBackPressedDispatcherOwner = LocalOnBackPressedDispatcherOwner.INSTANCE.getCurrent(composer, 6);
                    OnBackPressedDispatcher onBackPressedDispatcher = onBackPressedDispatcherOwner != null ? onBackPressedDispatcherOwner.getOnBackPressedDispatcher() : null;
                    // changedInstance runs before rememberedValue on every execution because the
                    // composer reads its slots in call order. Dropping or reordering either call
                    // would misalign every later slot read in this group.
                    boolean changedInstance = composer.changedInstance(onBackPressedDispatcher);
                    Object rememberedValue = composer.rememberedValue();
                    // A new BackPressedAction is built only when the dispatcher instance differs
                    // from the last run or the slot is still empty; otherwise the remembered one
                    // is reused, so IconButton gets the same click object across recompositions.
                    if (changedInstance || rememberedValue == Composer.Companion.getEmpty()) {
                        rememberedValue = new BackPressedAction(onBackPressedDispatcher, (byte) 0);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    // The remembered action becomes IconButton's click handler, and lambda 3 of
                    // the setting.about singletons is its content.
                    IconButtonKt.IconButton((Function0) rememberedValue, null, false, null, null, null, (Function2) singletons.getLambda3(), composer, 1572864, 62);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer) composerArg;
                int intValue = (Integer) changedArg;
                com.velvoto.crucio.feature.setting.about.ComposableSingletons singletons = com.velvoto.crucio.feature.setting.about.ComposableSingletons.INSTANCE;
                boolean executes = (intValue & 3) != 2;
                if (composer.shouldExecute(executes, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1520952206, intValue, -1, "com.velvoto.crucio.feature.setting.about.ComposableSingletons$AboutFragmentKt.lambda$-1520952206.<anonymous> (AboutFragment.kt:108)");
                    }
                    // The scaffold gets null and zero for its leading options and lambda 2 of the
                    // same singletons as its content. Nothing is remembered in this case, so no
                    // slot is read before the call.
                    SimpleScaffoldKt.simpleScaffold(null, null, null, null, 0L, 0L, singletons.getLambda2(), composer, 1572864, 63);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 3: {
                Composer composer = (Composer) composerArg;
                int intValue = (Integer) changedArg;
                ComposableLambdas singletons = ComposableLambdas.instance;
                boolean executes = (intValue & 3) != 2;
                if (composer.shouldExecute(executes, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1162515169, intValue, -1, "com.velvoto.crucio.feature.ai_character_ugc.popup.ComposableSingletons$AiCharacterUgcSubmitCopyrightDialogKt.lambda$1162515169.<anonymous> (AiCharacterUgcSubmitCopyrightDialog.kt:80)");
                    }
                    // Two rememberedValue calls in a row read two successive slots, so
                    // firstCallback and secondCallback are separate values. Each one is created
                    // only while its slot is empty, which keeps both instances the same for as
                    // long as this composition lives.
                    Object firstCallback = composer.rememberedValue();
                    Composer.Companion companion = Composer.Companion;
                    if (firstCallback == companion.getEmpty()) {
                        firstCallback = new ListSerializerFactory((byte) 26);
                        composer.updateRememberedValue(firstCallback);
                    }
                    Function0 firstAction = (Function0) firstCallback;
                    Object secondCallback = composer.rememberedValue();
                    if (secondCallback == companion.getEmpty()) {
                        secondCallback = new ListSerializerFactory((byte) 27);
                        composer.updateRememberedValue(secondCallback);
                    }
                    CopyrightDialogContent.AiCharacterUgcSubmitCopyrightScreen(firstAction, (Function0) secondCallback, composer, 54);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 4: {
                Composer composer = (Composer) composerArg;
                int intValue = (Integer) changedArg;
                ComposableSingletons3 singletons = ComposableSingletons3.INSTANCE;
                boolean executes = (intValue & 3) != 2;
                if (composer.shouldExecute(executes, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1240849799, intValue, -1, "com.velvoto.crucio.feature.ai_character_ugc.popup.ComposableSingletons$AiCharacterUgcWritingDialogKt.lambda$1240849799.<anonymous> (AiCharacterUgcWritingDialog.kt:101)");
                    }
                    // The bean is built again on every run of the body rather than remembered. It
                    // holds fixed strings, mostly null or false fields, zero longs, empty lists
                    // and 1.0f. Only the two callbacks below keep their identity across runs.
                    AiCharacterBean aiCharacterBean = new AiCharacterBean("test", null, false, false, null, 0L, null, 0L, "", "test", null, null, null, null, null, null, null, null, null, null, null, null, false, false, null, null, null, null, null, false, kotlin.collections.CollectionsKt.emptyList(), false, null, kotlin.collections.CollectionsKt.emptyList(), null, 1.0f, 0, null, null, false, null, null);
                    Object firstCallback = composer.rememberedValue();
                    Composer.Companion companion = Composer.Companion;
                    if (firstCallback == companion.getEmpty()) {
                        firstCallback = new ListSerializerFactory((byte) 28);
                        composer.updateRememberedValue(firstCallback);
                    }
                    Function0 firstAction = (Function0) firstCallback;
                    Object secondCallback = composer.rememberedValue();
                    if (secondCallback == companion.getEmpty()) {
                        // Unlike the other callbacks here, this one is cast to Function1 at the
                        // call, so the ChipSemanticsMapper built with id 9 must implement
                        // Function1 or the cast throws.
                        secondCallback = new ChipSemanticsMapper((byte) 9);
                        composer.updateRememberedValue(secondCallback);
                    }
                    AiCharacterUgcWritingDialog2Kt.AiCharacterUgcWritingScreen(aiCharacterBean, 5, firstAction, (Function1) secondCallback, composer, 3510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 5: {
                Composer composer = (Composer) composerArg;
                int intValue = (Integer) changedArg;
                AuditConfirmLambdas singletons = AuditConfirmLambdas.instance;
                boolean executes = (intValue & 3) != 2;
                if (composer.shouldExecute(executes, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(418083729, intValue, -1, "com.velvoto.crucio.feature.ai_chat.chat_common.view.ComposableSingletons$AiChatAuditConfirmDialogKt.lambda$418083729.<anonymous> (AiChatAuditConfirmDialog.kt:70)");
                    }
                    // This case uses the same two-slot pattern as case 3, with
                    // ListSerializerFactory id 29 as the first callback and ValueSupplier id 0 as
                    // the second.
                    Object firstCallback = composer.rememberedValue();
                    Composer.Companion companion = Composer.Companion;
                    if (firstCallback == companion.getEmpty()) {
                        firstCallback = new ListSerializerFactory((byte) 29);
                        composer.updateRememberedValue(firstCallback);
                    }
                    Function0 firstAction = (Function0) firstCallback;
                    Object secondCallback = composer.rememberedValue();
                    if (secondCallback == companion.getEmpty()) {
                        secondCallback = new ValueSupplier((byte) 0);
                        composer.updateRememberedValue(secondCallback);
                    }
                    AuditConfirmDialogKtKt.AiChatAuditConfirmScreen(firstAction, (Function0) secondCallback, composer, 54);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 6:
                // From here on the composer and flags are passed on unchanged, and the library
                // lambda's return value is cast to Unit, so any other non-null result would throw
                // ClassCastException.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.window.ComposableSingletons$AndroidDialog_androidKt", "lambda_210148896$lambda$0", (Composer) composerArg, (Integer) changedArg);
            case 7:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.window.ComposableSingletons$AndroidPopup_androidKt", "lambda__1131826196$lambda$0", (Composer) composerArg, (Integer) changedArg);
            // Cases 8 to 23: the sixteen (Composer, Int) lambdas of AppBar's singletons all have the
            // same empty body and differ only in their trace key; they are taken in declaration order.
            case 8:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ComposableSingletons$AppBarKt", "lambda_657782987$lambda$0", (Composer) composerArg, (Integer) changedArg);
            case 9:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ComposableSingletons$AppBarKt", "lambda_2094288676$lambda$0", (Composer) composerArg, (Integer) changedArg);
            case 10:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ComposableSingletons$AppBarKt", "lambda_575301698$lambda$0", (Composer) composerArg, (Integer) changedArg);
            case 11:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ComposableSingletons$AppBarKt", "lambda__684072357$lambda$0", (Composer) composerArg, (Integer) changedArg);
            case 12:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ComposableSingletons$AppBarKt", "lambda__1609649717$lambda$0", (Composer) composerArg, (Integer) changedArg);
            case 13:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ComposableSingletons$AppBarKt", "lambda__229000834$lambda$0", (Composer) composerArg, (Integer) changedArg);
            case 14:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ComposableSingletons$AppBarKt", "lambda__185842620$lambda$0", (Composer) composerArg, (Integer) changedArg);
            case 15:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ComposableSingletons$AppBarKt", "lambda__790317886$lambda$0", (Composer) composerArg, (Integer) changedArg);
            case 16:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ComposableSingletons$AppBarKt", "lambda__1926007989$lambda$0", (Composer) composerArg, (Integer) changedArg);
            case 17:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ComposableSingletons$AppBarKt", "lambda__1230986050$lambda$0", (Composer) composerArg, (Integer) changedArg);
            case 18:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ComposableSingletons$AppBarKt", "lambda__780193532$lambda$0", (Composer) composerArg, (Integer) changedArg);
            case 19:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ComposableSingletons$AppBarKt", "lambda__661145402$lambda$0", (Composer) composerArg, (Integer) changedArg);
            case 20:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ComposableSingletons$AppBarKt", "lambda__1113422563$lambda$0", (Composer) composerArg, (Integer) changedArg);
            case 21:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ComposableSingletons$AppBarKt", "lambda_1767216677$lambda$0", (Composer) composerArg, (Integer) changedArg);
            case 22:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ComposableSingletons$AppBarKt", "lambda_1667436307$lambda$0", (Composer) composerArg, (Integer) changedArg);
            case 23:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ComposableSingletons$AppBarKt", "lambda__286467726$lambda$0", (Composer) composerArg, (Integer) changedArg);
            // Case 24 targets the internal edge-to-edge dialog singletons and uses the same
            // forwarding as the cases above.
            case 24:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.internal.ComposableSingletons$BasicEdgeToEdgeDialog_androidKt", "lambda_453789431$lambda$0", (Composer) composerArg, (Integer) changedArg);
            // Cases 25 and 26 reach two bottom-sheet lambdas, and cases 27 and 28 reach two
            // bottom-sheet-scaffold lambdas.
            case 25:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ComposableSingletons$BottomSheetKt", "lambda__1568572631$lambda$0", (Composer) composerArg, (Integer) changedArg);
            case 26:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ComposableSingletons$BottomSheetKt", "lambda_412247037$lambda$0", (Composer) composerArg, (Integer) changedArg);
            case 27:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ComposableSingletons$BottomSheetScaffoldKt", "lambda__788244078$lambda$0", (Composer) composerArg, (Integer) changedArg);
            case 28:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ComposableSingletons$BottomSheetScaffoldKt", "lambda_1392012807$lambda$0", (Composer) composerArg, (Integer) changedArg);
            // The default serves the animated-visibility lambda and also takes 29 and above and
            // every negative id, so an out-of-range id runs this branch instead of failing.
            default:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.animation.ComposableSingletons$CapturedAnimatedVisibilityKt", "lambda__649244732$lambda$0", (Composer) composerArg, (Integer) changedArg);
        }
    }
}
