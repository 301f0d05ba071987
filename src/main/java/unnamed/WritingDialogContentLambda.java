/*
 * Composable content for the AI character UGC writing dialog, written as a two-argument function
 * that takes a Composer and a change mask. Kind 0 builds the outer layer by wrapping a remembered
 * kind-1 instance of this same class in PersonaScaffold.Content. Kind 1 builds the inner screen.
 * It gets the activity-scoped AiCharacterUgcViewModel and remembers two callbacks. It then renders
 * AiCharacterUgcWritingScreen with the character, the int value and those callbacks. Both kinds
 * skip their body when the composer says it need not run.
 */
package unnamed;

import androidx.activity.ComponentActivity;
import androidx.activity.compose.LocalActivityKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.lifecycle.ViewModelStoreOwnerDefaults;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.compose.ViewModelKt;

import com.velvoto.crucio.feature.ai_character_ugc.AiCharacterUgcViewModel;
import com.velvoto.crucio.feature.ai_character_ugc.popup.AiCharacterUgcWritingDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final /* synthetic */ class WritingDialogContentLambda implements Function2 {
    public final /* synthetic */ byte $r8$classId;
    public final /* synthetic */ AiCharacterBean f$0;
    public final /* synthetic */ int f$1;
    public final /* synthetic */ AiCharacterUgcWritingDialog f$2;

    public /* synthetic */ WritingDialogContentLambda(AiCharacterBean aiCharacterBean, int i, AiCharacterUgcWritingDialog aiCharacterUgcWritingDialog, byte b) {
        this.$r8$classId = b;
        this.f$0 = aiCharacterBean;
        this.f$1 = i;
        this.f$2 = aiCharacterUgcWritingDialog;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        byte b = this.$r8$classId;
        AiCharacterUgcWritingDialog aiCharacterUgcWritingDialog = this.f$2;
        switch (b) {
            case 0:
                Composer composer = (Composer) obj;
                int changed = ((Number) obj2).intValue();
                // If (changed & 3) equals 2, the call is marked as skippable. For example, changed
                // = 2 passes false and bit 0 = 0, so shouldExecute may return false and the else
                // branch skips the group.
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(923235061, changed, -1, "com.velvoto.crucio.feature.ai_character_ugc.popup.AiCharacterUgcWritingDialog.onCreateView.<anonymous> (AiCharacterUgcWritingDialog.kt:70)");
                    }
                    // The inner content is a kind-1 copy of this lambda that carries the same
                    // character, int and dialog. It is remembered under key 1346020927, the same
                    // key kind 1 uses for its trace start.
                    PersonaScaffold.Content(false, ComposableLambdaKt.rememberComposableLambda(1346020927, true, new WritingDialogContentLambda(this.f$0, this.f$1, aiCharacterUgcWritingDialog, (byte) 1), composer, 54), composer, 48, 1);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                int changed2 = ((Number) obj2).intValue();
                // This uses the same skip test as kind 0, applied to this call's own change mask.
                if (composer2.shouldExecute((changed2 & 3) != 2, changed2 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1346020927, changed2, -1, "com.velvoto.crucio.feature.ai_character_ugc.popup.AiCharacterUgcWritingDialog.onCreateView.<anonymous>.<anonymous> (AiCharacterUgcWritingDialog.kt:71)");
                    }
                    // The view model comes from the activity supplied by LocalActivity, so its
                    // scope is that activity and not the dialog.
                    Object objConsume = composer2.consume(LocalActivityKt.getLocalActivity());
                    ComponentActivity componentActivity = (ComponentActivity) objConsume;
                    CreationExtras viewModelCreationExtras = ViewModelStoreOwnerDefaults.getViewModelCreationExtras(componentActivity);
                    KClass orCreateKotlinClass = Reflection.getOrCreateKotlinClass(AiCharacterUgcViewModel.class);
                    AiCharacterUgcViewModel aiCharacterUgcViewModel = (AiCharacterUgcViewModel) ViewModelKt.viewModel(orCreateKotlinClass, componentActivity, null, null, viewModelCreationExtras, composer2, 0, 0);
                    // The first callback is rebuilt only when the dialog instance has changed or
                    // nothing is remembered yet; otherwise the stored instance is reused across
                    // recompositions.
                    boolean zChangedInstance = composer2.changedInstance(aiCharacterUgcWritingDialog);
                    Object objRememberedValue = composer2.rememberedValue();
                    if (zChangedInstance || objRememberedValue == Composer.Companion.getEmpty()) {
                        // A CaseDispatcher of kind 20 holding the dialog becomes the no-argument
                        // function passed to the screen.
                        objRememberedValue = new CaseDispatcher(aiCharacterUgcWritingDialog, (byte) 20);
                        composer2.updateRememberedValue(objRememberedValue);
                    }
                    Function0 function0 = (Function0) objRememberedValue;
                    // The non-short-circuit | makes both changedInstance calls run on every pass,
                    // so a change to either the view model or the dialog rebuilds the second
                    // callback.
                    boolean zChangedInstance2 = composer2.changedInstance(aiCharacterUgcViewModel) | composer2.changedInstance(aiCharacterUgcWritingDialog);
                    Object objRememberedValue2 = composer2.rememberedValue();
                    if (zChangedInstance2 || objRememberedValue2 == Composer.Companion.getEmpty()) {
                        // A SwitchedInvokeFunction of kind 7 holding the view model and the dialog
                        // is used as the screen's one-argument function.
                        objRememberedValue2 = new SwitchedInvokeFunction(aiCharacterUgcViewModel, aiCharacterUgcWritingDialog, (byte) 7);
                        composer2.updateRememberedValue(objRememberedValue2);
                    }
                    AiCharacterUgcWritingDialog2Kt.AiCharacterUgcWritingScreen(this.f$0, this.f$1, function0, (Function1) objRememberedValue2, composer2, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
