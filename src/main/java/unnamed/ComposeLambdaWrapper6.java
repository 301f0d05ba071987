/*
 * Picks one of many composable lambda bodies by the byte given at construction, so one Function2
 * class can serve as many distinct lambdas. Each call receives a Composer and a boxed
 * changed-flags integer. Cases 0 to 19 decide whether to run or skip, wrap their body in optional
 * trace events, and compose scaffolds, bottom sheets, text labels, icons or icon buttons. Those
 * bodies read lambdas held in static fields of ComposableSingletons4 or ComposableSingletons and
 * pass them as slot contents. The remaining cases hand both arguments to a library lambda named by
 * class and method through LibraryLambdasKt.callLibraryLambda and return whatever it yields.
 */
package unnamed;

import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.OnBackPressedDispatcherOwner;
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner;
import androidx.compose.material3.ComposableSingletons$TabRowKt;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.material3.IconKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.layout.ComposableSingletons$SubcomposeLayoutKt;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.style.TextOverflow;

import com.velvoto.theme.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Behaviour is fixed per instance: $arity is final and is set only by the constructor, so a given
 * instance runs the same case on every invocation.
 */
public final class ComposeLambdaWrapper6 implements Function2 {
    /**
     * Selects the branch in invoke; the values 0 to 28 each have their own case, and every other
     * byte, negative ones included, reaches the default branch.
     */
    public final byte $arity;

    /**
     * No range check is made, so an out-of-range byte is accepted here and only shows up at call
     * time by reaching the default delegate.
     */
    public ComposeLambdaWrapper6(byte b) {
        this.$arity = b;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        // Shared result for cases 0 to 19, which compose directly and have no value of their own
        // to return.
        Unit unit = Unit.INSTANCE;
        // Cases 0 to 19 follow one sequence: cast the arguments, read the holder instance, ask the
        // composer whether to execute, trace, compose, close the trace and return Unit; the later
        // cases skip all of that and delegate.
        switch (this.$arity) {
            case 0:
                Composer composer = (Composer) composerArg;
                // Only bits 0 and 1 of this packed value are looked at below; the rest are not
                // consulted by these cases.
                int intValue = ((Integer) changedArg).intValue();
                // Reading INSTANCE initializes ComposableSingletons4, whose static lambda fields
                // this case reads further down.
                ComposableSingletons4 composableSingletons4 = ComposableSingletons4.INSTANCE;
                // The first argument is true unless the low two bits equal 2, and bit 0 is passed
                // as the force flag; for example a changed value of 2 gives false with force bit
                // 0, so a composer that is skipping may skip, while 0 or 3 give true and the body
                // runs.
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    // isTraceInProgress is checked separately before the start and before the end,
                    // so a start event is only ever followed by its matching end within this one
                    // call; the integer key and label tag this body in a trace.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1246116147, intValue, -1, "com.velvoto.crucio.feature.setting.ComposableSingletons$SettingFragmentKt.lambda$-1246116147.<anonymous> (SettingFragment.kt:133)");
                    }
                    // Passes two ComposableSingletons4 lambdas to simpleScaffold as slot contents;
                    // the two trailing integers are flag words for that call and stay tied to its
                    // parameter order.
                    SimpleScaffoldKt.simpleScaffold(null, null, ComposableSingletons4.composableLambda5, null, 0L, 0L, ComposableSingletons4.composableLambda6, composer, 1573248, 59);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // When the body is skipped, skipToGroupEnd lets the composer keep what this
                    // group emitted on the previous pass instead of running it again.
                    composer.skipToGroupEnd();
                }
                return unit;
            case 1:
                Composer composer2 = (Composer) composerArg;
                int intValue2 = ((Integer) changedArg).intValue();
                ComposableSingletons4 composableSingletons42 = ComposableSingletons4.INSTANCE;
                if (composer2.shouldExecute((intValue2 & 3) != 2, intValue2 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(917729177, intValue2, -1, "com.velvoto.crucio.feature.setting.ComposableSingletons$SettingFragmentKt.lambda$917729177.<anonymous> (SettingFragment.kt:451)");
                    }
                    // The library Text lambda is reached by class and method name with a fixed
                    // label; the other arguments are zeros and nulls, and the last integers are
                    // flag words for that call.
                    LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.TextKt", "Text_Nvy7gAk$lambda$1", "输入Deeplink", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, 6, 0, 262142, composer2, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer2.skipToGroupEnd();
                }
                return unit;
            case 2:
                Composer composer3 = (Composer) composerArg;
                int intValue3 = ((Integer) changedArg).intValue();
                ComposableSingletons4 composableSingletons43 = ComposableSingletons4.INSTANCE;
                if (composer3.shouldExecute((intValue3 & 3) != 2, intValue3 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(73096898, intValue3, -1, "com.velvoto.crucio.feature.setting.ComposableSingletons$SettingFragmentKt.lambda$73096898.<anonymous> (SettingFragment.kt:515)");
                    }
                    // Same Text delegation as case 1, differing only in the fixed label passed.
                    LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.TextKt", "Text_Nvy7gAk$lambda$1", "输入AuthToken", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, 6, 0, 262142, composer3, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer3.skipToGroupEnd();
                }
                return unit;
            case 3:
                Composer composer4 = (Composer) composerArg;
                int intValue4 = ((Integer) changedArg).intValue();
                ComposableSingletons4 composableSingletons44 = ComposableSingletons4.INSTANCE;
                if (composer4.shouldExecute((intValue4 & 3) != 2, intValue4 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-345297832, intValue4, -1, "com.velvoto.crucio.feature.setting.ComposableSingletons$SettingFragmentKt.lambda$-345297832.<anonymous> (SettingFragment.kt:145)");
                    }
                    // Unlike cases 1 and 2, the label is looked up through stringResource on each
                    // run of the body, so it follows the current resources and configuration; the
                    // flag slot that holds 6 in cases 1 and 2 holds 0 here.
                    LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.TextKt", "Text_Nvy7gAk$lambda$1", StringResources_androidKt.stringResource(com.velvoto.crucio.R.string.setting, composer4, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, 0, 0, 262142, composer4, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer4.skipToGroupEnd();
                }
                return unit;
            case 4:
                Composer composer5 = (Composer) composerArg;
                int intValue5 = ((Integer) changedArg).intValue();
                ComposableSingletons4 composableSingletons45 = ComposableSingletons4.INSTANCE;
                if (composer5.shouldExecute((intValue5 & 3) != 2, intValue5 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-985807630, intValue5, -1, "com.velvoto.crucio.feature.setting.ComposableSingletons$SettingFragmentKt.lambda$-985807630.<anonymous> (SettingFragment.kt:140)");
                    }
                    // painterResource resolves the back-arrow drawable to a Painter inside the
                    // composition, and that Painter goes to the library Icon lambda as its image.
                    LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.IconKt", "Icon_ww6aTOc$lambda$5", PainterResources_androidKt.painterResource(R.drawable.ic_theme_arrow_back, composer5, 0), null, null, 0L, Painter.$stable | 48, 12, composer5, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer5.skipToGroupEnd();
                }
                return unit;
            case 5:
                Composer composer6 = (Composer) composerArg;
                int intValue6 = ((Integer) changedArg).intValue();
                ComposableSingletons4 composableSingletons46 = ComposableSingletons4.INSTANCE;
                if (composer6.shouldExecute((intValue6 & 3) != 2, intValue6 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(509170512, intValue6, -1, "com.velvoto.crucio.feature.setting.ComposableSingletons$SettingFragmentKt.lambda$509170512.<anonymous> (SettingFragment.kt:135)");
                    }
                    // Reads the nearest back-pressed dispatcher owner from the composition local;
                    // with no owner provided the dispatcher becomes null, and that null is still
                    // compared and handed to BackPressedAction.
                    OnBackPressedDispatcherOwner current = LocalOnBackPressedDispatcherOwner.INSTANCE.getCurrent(composer6, 6);
                    OnBackPressedDispatcher onBackPressedDispatcher = current != null ? current.getOnBackPressedDispatcher() : null;
                    // The click callback is rebuilt only when the dispatcher instance differs from
                    // the one seen last time or nothing has been remembered yet; e.g. the first
                    // pass finds Empty and creates one, later passes with the same dispatcher
                    // reuse it, and a new dispatcher replaces it.
                    boolean changedInstance = composer6.changedInstance(onBackPressedDispatcher);
                    Object rememberedValue = composer6.rememberedValue();
                    if (changedInstance || rememberedValue == Composer.Companion.getEmpty()) {
                        rememberedValue = new BackPressedAction(onBackPressedDispatcher, (byte) 3);
                        composer6.updateRememberedValue(rememberedValue);
                    }
                    // The remembered callback becomes the button's click action and a
                    // ComposableSingletons4 lambda supplies its content.
                    IconButtonKt.IconButton((Function0) rememberedValue, null, false, null, null, null, (Function2) ComposableSingletons4.composableLambda3, composer6, 1572864, 62);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer6.skipToGroupEnd();
                }
                return unit;
            case 6:
                Composer composer7 = (Composer) composerArg;
                int intValue7 = ((Integer) changedArg).intValue();
                ComposableSingletons4 composableSingletons47 = ComposableSingletons4.INSTANCE;
                if (composer7.shouldExecute((intValue7 & 3) != 2, intValue7 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-576561194, intValue7, -1, "com.velvoto.crucio.feature.setting.ComposableSingletons$SettingFragmentKt.lambda$-576561194.<anonymous> (SettingFragment.kt:134)");
                    }
                    // BottomSheet receives two slot lambdas read from ComposableSingletons4, in
                    // the order its parameters expect.
                    BottomSheetKt.BottomSheet((Function2) ComposableSingletons4.composableLambda2, (Function2) ComposableSingletons4.composableLambda4, null, composer7, 0, 4);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer7.skipToGroupEnd();
                }
                return unit;
            case 7:
                Composer composer8 = (Composer) composerArg;
                int intValue8 = ((Integer) changedArg).intValue();
                // Cases 7 to 10 use the ComposableSingletons5 holder and compose nothing: only the
                // skip decision and the paired trace events run, so the slot they fill stays
                // empty.
                ComposableSingletons5 composableSingletons5 = ComposableSingletons5.INSTANCE;
                if (composer8.shouldExecute((intValue8 & 3) != 2, intValue8 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1304801868, intValue8, -1, "com.velvoto.compose.theme.ui.ComposableSingletons$SimpleScaffoldKt.lambda$-1304801868.<anonymous> (SimpleScaffold.kt:18)");
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer8.skipToGroupEnd();
                }
                return unit;
            case 8:
                Composer composer9 = (Composer) composerArg;
                int intValue9 = ((Integer) changedArg).intValue();
                ComposableSingletons5 composableSingletons52 = ComposableSingletons5.INSTANCE;
                if (composer9.shouldExecute((intValue9 & 3) != 2, intValue9 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-816042332, intValue9, -1, "com.velvoto.compose.theme.ui.ComposableSingletons$SimpleScaffoldKt.lambda$-816042332.<anonymous> (SimpleScaffold.kt:19)");
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer9.skipToGroupEnd();
                }
                return unit;
            case 9:
                Composer composer10 = (Composer) composerArg;
                int intValue10 = ((Integer) changedArg).intValue();
                ComposableSingletons5 composableSingletons53 = ComposableSingletons5.INSTANCE;
                if (composer10.shouldExecute((intValue10 & 3) != 2, intValue10 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-221172225, intValue10, -1, "com.velvoto.compose.theme.ui.ComposableSingletons$SimpleScaffoldKt.lambda$-221172225.<anonymous> (SimpleScaffold.kt:37)");
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer10.skipToGroupEnd();
                }
                return unit;
            case 10:
                Composer composer11 = (Composer) composerArg;
                int intValue11 = ((Integer) changedArg).intValue();
                ComposableSingletons5 composableSingletons54 = ComposableSingletons5.INSTANCE;
                if (composer11.shouldExecute((intValue11 & 3) != 2, intValue11 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(631737103, intValue11, -1, "com.velvoto.compose.theme.ui.ComposableSingletons$SimpleScaffoldKt.lambda$631737103.<anonymous> (SimpleScaffold.kt:38)");
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer11.skipToGroupEnd();
                }
                return unit;
            case 11:
                Composer composer12 = (Composer) composerArg;
                int intValue12 = ((Integer) changedArg).intValue();
                // Cases 11 to 19 read the ComposableSingletons holder instead.
                ComposableSingletons composableSingletons = ComposableSingletons.INSTANCE;
                if (composer12.shouldExecute((intValue12 & 3) != 2, intValue12 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-705374557, intValue12, -1, "com.velvoto.compose.theme.ui.ComposableSingletons$SimpleTopbarKt.lambda$-705374557.<anonymous> (SimpleTopbar.kt:54)");
                    }
                    // Text that overflows is cut with an ellipsis, as the inline note on that
                    // argument says; the flag words differ from cases 1 to 3 because more
                    // arguments are set here.
                    LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.TextKt", "Text_Nvy7gAk$lambda$1", "标题标题标题标题标题标题", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 2 /* TextOverflow.Ellipsis */, false, 1, 0, null, null, 6, 24960, 241662, composer12, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer12.skipToGroupEnd();
                }
                return unit;
            case 12:
                Composer composer13 = (Composer) composerArg;
                int intValue13 = ((Integer) changedArg).intValue();
                ComposableSingletons composableSingletons2 = ComposableSingletons.INSTANCE;
                if (composer13.shouldExecute((intValue13 & 3) != 2, intValue13 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-207861707, intValue13, -1, "com.velvoto.compose.theme.ui.ComposableSingletons$SimpleTopbarKt.lambda$-207861707.<anonymous> (SimpleTopbar.kt:92)");
                    }
                    // Composes nothing; like cases 7 to 10, only the skip decision and tracing
                    // run.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer13.skipToGroupEnd();
                }
                return unit;
            case 13:
                Composer composer14 = (Composer) composerArg;
                int intValue14 = ((Integer) changedArg).intValue();
                ComposableSingletons composableSingletons3 = ComposableSingletons.INSTANCE;
                if (composer14.shouldExecute((intValue14 & 3) != 2, intValue14 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(66350247, intValue14, -1, "com.velvoto.compose.theme.ui.ComposableSingletons$SimpleTopbarKt.lambda$66350247.<anonymous> (SimpleTopbar.kt:58)");
                    }
                    // Same single-style delegation as case 11, with a longer fixed label.
                    LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.TextKt", "Text_Nvy7gAk$lambda$1", "子标题子标题子标题子标题子标题子标题子标题子标题子标题子标题", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 2 /* TextOverflow.Ellipsis */, false, 1, 0, null, null, 6, 24960, 241662, composer14, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer14.skipToGroupEnd();
                }
                return unit;
            case 14:
                Composer composer15 = (Composer) composerArg;
                int intValue15 = ((Integer) changedArg).intValue();
                ComposableSingletons composableSingletons10 = ComposableSingletons.INSTANCE;
                if (composer15.shouldExecute((intValue15 & 3) != 2, intValue15 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-706430903, intValue15, -1, "com.velvoto.compose.theme.ui.ComposableSingletons$SimpleTopbarKt.lambda$-706430903.<anonymous> (SimpleTopbar.kt:49)");
                    }
                    // Resolves the close drawable to a Painter and hands it to the library Icon
                    // lambda, as case 4 does for the back arrow.
                    LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.IconKt", "Icon_ww6aTOc$lambda$5", PainterResources_androidKt.painterResource(R.drawable.ic_theme_close, composer15, 0), null, null, 0L, Painter.$stable | 48, 12, composer15, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer15.skipToGroupEnd();
                }
                return unit;
            case 15:
                Composer composer16 = (Composer) composerArg;
                int intValue16 = ((Integer) changedArg).intValue();
                ComposableSingletons composableSingletons11 = ComposableSingletons.INSTANCE;
                if (composer16.shouldExecute((intValue16 & 3) != 2, intValue16 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(838075051, intValue16, -1, "com.velvoto.compose.theme.ui.ComposableSingletons$SimpleTopbarKt.lambda$838075051.<anonymous> (SimpleTopbar.kt:47)");
                    }
                    // Remembered with no key, so one ValueSupplier is created on the first pass
                    // and the same object is reused for as long as this group stays in the
                    // composition.
                    Object rememberedValue2 = composer16.rememberedValue();
                    if (rememberedValue2 == Composer.Companion.getEmpty()) {
                        rememberedValue2 = new ValueSupplier((byte) 4);
                        composer16.updateRememberedValue(rememberedValue2);
                    }
                    // The remembered supplier is cast to Function0 and serves as the click action;
                    // the icon content comes from ComposableSingletons.lambda3.
                    IconButtonKt.IconButton((Function0) rememberedValue2, null, false, null, null, null, (Function2) ComposableSingletons.lambda3, composer16, 1572870, 62);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer16.skipToGroupEnd();
                }
                return unit;
            case 16:
                Composer composer17 = (Composer) composerArg;
                int intValue17 = ((Integer) changedArg).intValue();
                ComposableSingletons composableSingletons6 = ComposableSingletons.INSTANCE;
                if (composer17.shouldExecute((intValue17 & 3) != 2, intValue17 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(101006064, intValue17, -1, "com.velvoto.compose.theme.ui.ComposableSingletons$SimpleTopbarKt.lambda$101006064.<anonymous> (SimpleTopbar.kt:66)");
                    }
                    // Same Icon delegation as case 14, using the confirm drawable.
                    LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.IconKt", "Icon_ww6aTOc$lambda$5", PainterResources_androidKt.painterResource(R.drawable.ic_theme_confirm, composer17, 0), null, null, 0L, Painter.$stable | 48, 12, composer17, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer17.skipToGroupEnd();
                }
                return unit;
            case 17:
                Composer composer18 = (Composer) composerArg;
                int intValue18 = ((Integer) changedArg).intValue();
                ComposableSingletons composableSingletons7 = ComposableSingletons.INSTANCE;
                if (composer18.shouldExecute((intValue18 & 3) != 2, intValue18 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(774793255, intValue18, -1, "com.velvoto.compose.theme.ui.ComposableSingletons$SimpleTopbarKt.lambda$774793255.<anonymous> (SimpleTopbar.kt:72)");
                    }
                    // Same Icon delegation again, with a drawable from the theme resources.
                    LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.IconKt", "Icon_ww6aTOc$lambda$5", PainterResources_androidKt.painterResource(R.drawable.ic_v5_more_daynight, composer18, 0), null, null, 0L, Painter.$stable | 48, 12, composer18, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer18.skipToGroupEnd();
                }
                return unit;
            case 18:
                Composer composer19 = (Composer) composerArg;
                int intValue19 = ((Integer) changedArg).intValue();
                ComposableSingletons composableSingletons8 = ComposableSingletons.INSTANCE;
                if (composer19.shouldExecute((intValue19 & 3) != 2, intValue19 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1079824357, intValue19, -1, "com.velvoto.compose.theme.ui.ComposableSingletons$SimpleTopbarKt.lambda$1079824357.<anonymous> (SimpleTopbar.kt:46)");
                    }
                    // Fills the four slots of BottomSheetWithSubtitle with ComposableSingletons
                    // lambdas; their order must line up with that composable's parameters.
                    BottomSheetWithSubtitleKt.BottomSheetWithSubtitle((Function2) ComposableSingletons.lambda1, (Function2) ComposableSingletons.lambda2, (Function2) ComposableSingletons.lambda4, (Function2) ComposableSingletons.lambda7, composer19, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer19.skipToGroupEnd();
                }
                return unit;
            case 19:
                Composer composer20 = (Composer) composerArg;
                int intValue20 = ((Integer) changedArg).intValue();
                ComposableSingletons composableSingletons9 = ComposableSingletons.INSTANCE;
                if (composer20.shouldExecute((intValue20 & 3) != 2, intValue20 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-201743098, intValue20, -1, "com.velvoto.compose.theme.ui.ComposableSingletons$SimpleTopbarKt.lambda$-201743098.<anonymous> (SimpleTopbar.kt:84)");
                    }
                    // Empty body; only the skip decision and the paired trace events run.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer20.skipToGroupEnd();
                }
                return unit;
            case 20:
                // From here on there is no skip check or tracing in this class: the Composer and
                // changed value go unchanged to a library lambda found by class and method name.
                // Only this case casts the result to Unit, so any other non-null result type
                // throws ClassCastException here.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.layout.ComposableSingletons$SubcomposeLayoutKt", "lambda_641200809$lambda$0", (Composer) composerArg, (Integer) changedArg);
            case 21:
                // Cases 21 to 28 forward to lambdas in the material3 TabRow holder and return
                // their result without a cast.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ComposableSingletons$TabRowKt", "lambda__1429684928$lambda$0", (Composer) composerArg, (Integer) changedArg);
            case 22:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ComposableSingletons$TabRowKt", "lambda__463596174$lambda$0", (Composer) composerArg, (Integer) changedArg);
            case 23:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ComposableSingletons$TabRowKt", "lambda__773954579$lambda$0", (Composer) composerArg, (Integer) changedArg);
            case 24:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ComposableSingletons$TabRowKt", "lambda_303717663$lambda$0", (Composer) composerArg, (Integer) changedArg);
            case 25:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ComposableSingletons$TabRowKt", "lambda_2075817209$lambda$0", (Composer) composerArg, (Integer) changedArg);
            case 26:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ComposableSingletons$TabRowKt", "lambda__306947391$lambda$0", (Composer) composerArg, (Integer) changedArg);
            case 27:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ComposableSingletons$TabRowKt", "lambda_1187266255$lambda$0", (Composer) composerArg, (Integer) changedArg);
            case 28:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ComposableSingletons$TabRowKt", "lambda__1132537920$lambda$0", (Composer) composerArg, (Integer) changedArg);
            default:
                // Catches every $arity outside 0 to 28, including negative bytes, and forwards to
                // one more TabRow lambda.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ComposableSingletons$TabRowKt", "lambda__358046007$lambda$0", (Composer) composerArg, (Integer) changedArg);
        }
    }
}
