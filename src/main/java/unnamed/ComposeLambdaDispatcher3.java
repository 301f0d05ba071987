/*
 * Runs one of many three-argument lambda bodies, chosen by the type byte fixed at construction.
 * Types 0 to 2 take a MeasureScope, Measurable and Constraints and forward them, with a class name
 * and method name, to LibraryLambdasKt.callLibraryLambda. Type 3 only casts and unboxes its
 * arguments before returning Unit. Types 4 to 10 are local composable bodies. Each takes a
 * RowScope, a Composer and an Integer of changed flags, and either emits one Text or Icon or skips
 * its group. Every other type forwards the same kind of composer arguments to library singleton
 * bodies through callLibraryLambda.
 */
package unnamed;

import androidx.compose.foundation.contextmenu.ComposableSingletons$ContextMenuUiKt;
import androidx.compose.foundation.contextmenu.ContextMenuColors;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.text.ComposableSingletons$BasicTextFieldKt;
import androidx.compose.foundation.text.ComposableSingletons$CoreTextFieldKt;
import androidx.compose.material3.AppBarMenuState;
import androidx.compose.material3.BadgeKt;
import androidx.compose.material3.ComposableSingletons$AppBarColumnKt;
import androidx.compose.material3.ComposableSingletons$AppBarKt;
import androidx.compose.material3.ComposableSingletons$AppBarRowKt;
import androidx.compose.material3.ComposableSingletons$BottomSheetScaffoldKt;
import androidx.compose.material3.IconKt;
import androidx.compose.material3.SnackbarHostState;
import androidx.compose.material3.TextKt;
import androidx.compose.material3.internal.AccessibilityUtilKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.layout.Measurable;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.unit.Constraints;

import com.velvoto.compose.theme.core.ThemeButton;
import com.velvoto.crucio.R;


import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import li.etc.widget.placeholder.BaseEmptyView;

// Shared dispatcher for compiled composable and measure lambdas, selected by type.
public final class ComposeLambdaDispatcher3 implements Function3 {
    /**
     * Selects the branch of invoke. Values 0 to 28 have their own case. Every other byte,
     * including negative ones, goes to the default CoreTextField forwarding.
     */
    public final byte type;

    /**
     * The type is the only state, so two instances built with the same type behave identically.
     */
    public ComposeLambdaDispatcher3(byte type) {
        this.type = type;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        byte b = this.type;
        // Starts true and is cleared only by the flag test inside cases 4 to 10. The forwarding
        // and measure cases never read it.
        boolean parametersChanged = true;
        switch (b) {
            // Library lambdas R8 merged here under letters the served jar lacks; no code of the tree builds these kinds. Kept as written, bound by name.
            case 0:
                // Types 0 and 1 name the same class with different method names, and return
                // callLibraryLambda's result as a plain Object.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.internal.AccessibilityUtilKt", "b", (MeasureScope) obj, (Measurable) obj2, (Constraints) obj3);
            case 1:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.internal.AccessibilityUtilKt", "d", (MeasureScope) obj, (Measurable) obj2, (Constraints) obj3);
            case 2:
                // Unlike types 0 and 1, this measure case casts the result to MeasureResult, so a
                // result of another type throws ClassCastException here.
                return (androidx.compose.ui.layout.MeasureResult) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.BadgeKt", "badgeBounds$lambda$0", (MeasureScope) obj, (Measurable) obj2, (Constraints) obj3);
            // The first two arguments are unboxed and the third is cast, so a null Integer or
            // Boolean throws NullPointerException and a wrong type throws ClassCastException;
            // otherwise Unit is returned.
            case 3:
                ((Integer) obj).intValue();
                ((Boolean) obj2).booleanValue();
                String str = (String) obj3;
                // The unused read of a BaseEmptyView holder field (not in the tree) is left out.
                return Unit.INSTANCE;
            case 4:
                RowScope rowScope = (RowScope) obj;
                Composer composer = (Composer) obj2;
                int intValue = ((Integer) obj3).intValue();
                ComposableLambdas composableLambdas = ComposableLambdas.instance;
                // Worked example: flags 16 give 16 & 17 = 16, so parametersChanged becomes false
                // and shouldExecute receives 0 as its second argument. Flags 17 give 17 & 17 = 17,
                // so it stays true. Only a value with bit 4 set and bit 0 clear turns it off.
                if ((intValue & 17) == 16) {
                    parametersChanged = false;
                }
                // Composer.shouldExecute decides whether the body runs now. When it returns false,
                // the else branch skips the whole group instead.
                if (composer.shouldExecute(parametersChanged, intValue & 1)) {
                    // Trace start and trace end each check isTraceInProgress on their own, once
                    // before the body and once after it.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(774963471, intValue, -1, "com.velvoto.crucio.feature.ai_character_ugc.popup.ComposableSingletons$AiCharacterUgcSubmitCopyrightDialogKt.lambda$774963471.<anonymous> (AiCharacterUgcSubmitCopyrightDialog.kt:133)");
                    }
                    // Resolves the confirm string through the composer inside composition before
                    // it is handed to Text.
                    String stringResource = StringResources_androidKt.stringResource(R.string.confirm, composer, 0);
                    ThemeButton.ButtonTextStyles.INSTANCE.getClass();
                    // Forwards the label and ThemeButton's Large text style to the library Text
                    // body by name. The other slots get null, zero or false, and 131070 is passed
                    // as given.
                    LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.TextKt", "Text_Nvy7gAk$lambda$1", stringResource, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, ThemeButton.ButtonTextStyles.INSTANCE.getTextStyle(ThemeButton.ThemeSize.Large), 0, 0, 131070, composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // Skipping must still move the composer past this group, or later groups would
                    // be read from the wrong slots.
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Cases 5 and 8 run the same close-icon body and differ only in their trace key. Cases
            // 4 and 7 both show the confirm label, but only case 4 passes a text style.
            case 5:
                RowScope rowScope2 = (RowScope) obj;
                Composer composer2 = (Composer) obj2;
                int intValue2 = ((Integer) obj3).intValue();
                ComposableLambdas composableLambdas2 = ComposableLambdas.instance;
                if ((intValue2 & 17) == 16) {
                    parametersChanged = false;
                }
                if (composer2.shouldExecute(parametersChanged, intValue2 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1380295749, intValue2, -1, "com.velvoto.crucio.feature.ai_character_ugc.popup.ComposableSingletons$AiCharacterUgcSubmitCopyrightDialogKt.lambda$1380295749.<anonymous> (AiCharacterUgcSubmitCopyrightDialog.kt:177)");
                    }
                    // Loads the close drawable as a Painter within composition and passes it to
                    // the library Icon body. The int from Painter.$stable | 48 and the trailing 12
                    // are passed unchanged.
                    LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.IconKt", "Icon_ww6aTOc$lambda$5", PainterResources_androidKt.painterResource(com.velvoto.theme.R.drawable.ic_theme_close, composer2, 0), null, null, 0L, Painter.$stable | 48, 12, composer2, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 6:
                RowScope rowScope3 = (RowScope) obj;
                Composer composer3 = (Composer) obj2;
                int intValue3 = ((Integer) obj3).intValue();
                ComposableSingletons3 composableSingletons3 = ComposableSingletons3.INSTANCE;
                if ((intValue3 & 17) == 16) {
                    parametersChanged = false;
                }
                if (composer3.shouldExecute(parametersChanged, intValue3 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1633310368, intValue3, -1, "com.velvoto.crucio.feature.ai_character_ugc.popup.ComposableSingletons$AiCharacterUgcWritingDialogKt.lambda$-1633310368.<anonymous> (AiCharacterUgcWritingDialog.kt:176)");
                    }
                    // Cancel label with null in the text-style slot where case 4 passes a
                    // TextStyle, and 262142 in place of case 4's 131070.
                    LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.TextKt", "Text_Nvy7gAk$lambda$1", StringResources_androidKt.stringResource(R.string.cancel, composer3, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, 0, 0, 262142, composer3, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer3.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 7:
                RowScope rowScope4 = (RowScope) obj;
                Composer composer4 = (Composer) obj2;
                int intValue4 = ((Integer) obj3).intValue();
                ComposableSingletons3 composableSingletons32 = ComposableSingletons3.INSTANCE;
                if ((intValue4 & 17) == 16) {
                    parametersChanged = false;
                }
                if (composer4.shouldExecute(parametersChanged, intValue4 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1341104521, intValue4, -1, "com.velvoto.crucio.feature.ai_character_ugc.popup.ComposableSingletons$AiCharacterUgcWritingDialogKt.lambda$1341104521.<anonymous> (AiCharacterUgcWritingDialog.kt:187)");
                    }
                    LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.TextKt", "Text_Nvy7gAk$lambda$1", StringResources_androidKt.stringResource(R.string.confirm, composer4, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, 0, 0, 262142, composer4, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer4.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 8:
                RowScope rowScope5 = (RowScope) obj;
                Composer composer5 = (Composer) obj2;
                int intValue5 = ((Integer) obj3).intValue();
                ComposableSingletons3 composableSingletons33 = ComposableSingletons3.INSTANCE;
                if ((intValue5 & 17) == 16) {
                    parametersChanged = false;
                }
                if (composer5.shouldExecute(parametersChanged, intValue5 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1237363518, intValue5, -1, "com.velvoto.crucio.feature.ai_character_ugc.popup.ComposableSingletons$AiCharacterUgcWritingDialogKt.lambda$-1237363518.<anonymous> (AiCharacterUgcWritingDialog.kt:203)");
                    }
                    LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.IconKt", "Icon_ww6aTOc$lambda$5", PainterResources_androidKt.painterResource(com.velvoto.theme.R.drawable.ic_theme_close, composer5, 0), null, null, 0L, Painter.$stable | 48, 12, composer5, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer5.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 9:
                RowScope rowScope6 = (RowScope) obj;
                Composer composer6 = (Composer) obj2;
                int intValue6 = ((Integer) obj3).intValue();
                AuditConfirmLambdas auditConfirmLambdas = AuditConfirmLambdas.instance;
                if ((intValue6 & 17) == 16) {
                    parametersChanged = false;
                }
                if (composer6.shouldExecute(parametersChanged, intValue6 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1949269807, intValue6, -1, "com.velvoto.crucio.feature.ai_chat.chat_common.view.ComposableSingletons$AiChatAuditConfirmDialogKt.lambda$1949269807.<anonymous> (AiChatAuditConfirmDialog.kt:124)");
                    }
                    // Passes a fixed literal label instead of a string resource, so it does not
                    // change with the app's localized resources. It also passes 6 where cases 6 to
                    // 8 pass 0.
                    LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.TextKt", "Text_Nvy7gAk$lambda$1", "已满18周岁", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, 6, 0, 262142, composer6, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer6.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 10:
                RowScope rowScope7 = (RowScope) obj;
                Composer composer7 = (Composer) obj2;
                int intValue7 = ((Integer) obj3).intValue();
                AuditConfirmLambdas auditConfirmLambdas2 = AuditConfirmLambdas.instance;
                if ((intValue7 & 17) == 16) {
                    parametersChanged = false;
                }
                if (composer7.shouldExecute(parametersChanged, intValue7 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(839438872, intValue7, -1, "com.velvoto.crucio.feature.ai_chat.chat_common.view.ComposableSingletons$AiChatAuditConfirmDialogKt.lambda$839438872.<anonymous> (AiChatAuditConfirmDialog.kt:135)");
                    }
                    // Second label of the same pair as case 9, built the same way with a different
                    // literal.
                    LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.TextKt", "Text_Nvy7gAk$lambda$1", "未满18周岁", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, 6, 0, 262142, composer7, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer7.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 11:
                // Types 11 to 28 forward to library singletons, passing the boxed Integer through
                // unchanged. The ten AppBar (RowScope) singletons (12-21) are all empty bodies.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ComposableSingletons$AppBarColumnKt", "lambda_479541071$lambda$0", (AppBarMenuState) obj, (Composer) obj2, (Integer) obj3);
            case 12:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ComposableSingletons$AppBarKt", "lambda__1270442071$lambda$0", (RowScope) obj, (Composer) obj2, (Integer) obj3);
            case 13:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ComposableSingletons$AppBarKt", "lambda__1342205566$lambda$0", (RowScope) obj, (Composer) obj2, (Integer) obj3);
            case 14:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ComposableSingletons$AppBarKt", "lambda__643931612$lambda$0", (RowScope) obj, (Composer) obj2, (Integer) obj3);
            case 15:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ComposableSingletons$AppBarKt", "lambda_2136598717$lambda$0", (RowScope) obj, (Composer) obj2, (Integer) obj3);
            case 16:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ComposableSingletons$AppBarKt", "lambda_968008621$lambda$0", (RowScope) obj, (Composer) obj2, (Integer) obj3);
            case 17:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ComposableSingletons$AppBarKt", "lambda__1276513184$lambda$0", (RowScope) obj, (Composer) obj2, (Integer) obj3);
            case 18:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ComposableSingletons$AppBarKt", "lambda_1113419554$lambda$0", (RowScope) obj, (Composer) obj2, (Integer) obj3);
            case 19:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ComposableSingletons$AppBarKt", "lambda_1921811868$lambda$0", (RowScope) obj, (Composer) obj2, (Integer) obj3);
            case 20:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ComposableSingletons$AppBarKt", "lambda__1846660506$lambda$0", (RowScope) obj, (Composer) obj2, (Integer) obj3);
            case 21:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ComposableSingletons$AppBarKt", "lambda__470693625$lambda$0", (RowScope) obj, (Composer) obj2, (Integer) obj3);
            case 22:
                // Like case 11, the receiver is an AppBarMenuState rather than a RowScope.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ComposableSingletons$AppBarRowKt", "lambda_1581062749$lambda$0", (AppBarMenuState) obj, (Composer) obj2, (Integer) obj3);
            case 23:
                // The text field lambdas take the content Function2 as their first argument. The
                // four BasicTextField singletons (23-26) have the same bytecode body.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.ComposableSingletons$BasicTextFieldKt", "lambda_444370233$lambda$0", (Function2) obj, (Composer) obj2, (Integer) obj3);
            case 24:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.ComposableSingletons$BasicTextFieldKt", "lambda__665310900$lambda$0", (Function2) obj, (Composer) obj2, (Integer) obj3);
            case 25:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.ComposableSingletons$BasicTextFieldKt", "lambda_759698998$lambda$0", (Function2) obj, (Composer) obj2, (Integer) obj3);
            case 26:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.ComposableSingletons$BasicTextFieldKt", "lambda_486633673$lambda$0", (Function2) obj, (Composer) obj2, (Integer) obj3);
            case 27:
                // The first argument must be a SnackbarHostState, or the cast throws
                // ClassCastException before the library body is reached.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ComposableSingletons$BottomSheetScaffoldKt", "lambda_1768941633$lambda$0", (SnackbarHostState) obj, (Composer) obj2, (Integer) obj3);
            case 28:
                // Context menu body that receives the ContextMenuColors as its first argument.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.contextmenu.ComposableSingletons$ContextMenuUiKt", "lambda__1455401925$lambda$0", (ContextMenuColors) obj, (Composer) obj2, (Integer) obj3);
            default:
                // Every type not matched above lands here. An unexpected type value therefore
                // forwards to the CoreTextField singleton, and obj must be a Function2 or the cast
                // throws ClassCastException.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.ComposableSingletons$CoreTextFieldKt", "lambda_559628295$lambda$0", (Function2) obj, (Composer) obj2, (Integer) obj3);
        }
    }
}
