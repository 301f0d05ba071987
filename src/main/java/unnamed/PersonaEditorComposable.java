/*
 * Provides two composable lambdas for the persona editor screen, chosen by kind. The default kind
 * passes the current UI state and a refresh action to EmptyCompose. As that call's content, it
 * passes a remembered composable lambda built from a kind 0 instance that shares the same view
 * model and State objects. Kind 0 draws the editor content from the editor state, but only when
 * the UI state is Content. Because both read the State values at composition time, changes to
 * either State reach whichever branch reads them.
 */
package unnamed;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.velvoto.crucio.feature.profile.persona.ComposableSingletons;
import com.velvoto.crucio.feature.profile.persona.PersonaRefreshAction;
import com.velvoto.crucio.feature.profile.persona.ProfilePersonaEditorViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class PersonaEditorComposable implements Function3 {
    public final byte kind;
    public final State editorState;
    public final State uiState;
    public final ProfilePersonaEditorViewModel viewModel;

    /**
     * Kind 0 selects the inner content lambda, and any other value selects the outer wrapper.
     */
    public PersonaEditorComposable(ProfilePersonaEditorViewModel viewModel, State uiState, State editorState, byte kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.uiState = uiState;
        this.editorState = editorState;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.kind) {
            case 0: {
                BoxScope scope = (BoxScope) obj;
                Composer composer = (Composer) obj2;
                int changed = (Integer) obj3;
                ComposableSingletons.ProfilePersonaEditorFragmentKt singletons = ComposableSingletons.ProfilePersonaEditorFragmentKt.INSTANCE;
                scope.getClass();
                // Work runs unless changed & 0x11 equals 16. For example, changed = 18 gives 16,
                // so the first argument is false and the composer may skip to the group end.
                // Changed = 17 or 0 gives true.
                if (composer.shouldExecute((changed & 0x11) != 16, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1968309865, changed, -1, "com.velvoto.crucio.feature.profile.persona.ComposableSingletons$ProfilePersonaEditorFragmentKt.lambda$-1812039718.<anonymous>.<anonymous>.<anonymous> (ProfilePersonaEditorFragment.kt:154)");
                    }
                    // The two branches use distinct replace-group keys, so switching between
                    // Content and another state swaps groups instead of reusing slots. The empty
                    // group keeps the group structure balanced.
                    if (((UiState) this.uiState.getValue()) instanceof UiState.Content) {
                        composer.startReplaceGroup(1269369888);
                        ProfileSettingBean profileSettingBean = (ProfileSettingBean) this.editorState.getValue();
                        // Each callback is kept across recompositions and rebuilt only when the
                        // view model instance changes or no value is stored yet, which keeps the
                        // callbacks stable. The two rememberedValue reads consume slots in order,
                        // so swapping the blocks would hand each one the other's cached value.
                        boolean changedInstance2 = composer.changedInstance(this.viewModel);
                        Object rememberedValue2 = composer.rememberedValue();
                        if (changedInstance2 || rememberedValue2 == Composer.Companion.getEmpty()) {
                            rememberedValue2 = new ChipSemanticsMapper(this.viewModel);
                            composer.updateRememberedValue(rememberedValue2);
                        }
                        Function1 function1 = (Function1) rememberedValue2;
                        boolean changedInstance3 = composer.changedInstance(this.viewModel);
                        Object rememberedValue3 = composer.rememberedValue();
                        if (changedInstance3 || rememberedValue3 == Composer.Companion.getEmpty()) {
                            rememberedValue3 = new DispatchingLambda(this.viewModel, (byte) 29);
                            composer.updateRememberedValue(rememberedValue3);
                        }
                        // The trailing 0 is the changed mask passed down to the content.
                        ProfilePersonaEditorLayoutKt.ProfilePersonaEditorContent(profileSettingBean, function1, (Function1) rememberedValue3, composer, 0);
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(1269687979);
                        composer.endReplaceGroup();
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // When execution is not needed, skipping keeps the previously emitted content.
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                BoxScope scope = (BoxScope) obj;
                Composer composer = (Composer) obj2;
                int changed = (Integer) obj3;
                ComposableSingletons.ProfilePersonaEditorFragmentKt singletons = ComposableSingletons.ProfilePersonaEditorFragmentKt.INSTANCE;
                scope.getClass();
                if (composer.shouldExecute((changed & 0x11) != 16, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1336475752, changed, -1, "com.velvoto.crucio.feature.profile.persona.ComposableSingletons$ProfilePersonaEditorFragmentKt.lambda$-1812039718.<anonymous>.<anonymous> (ProfilePersonaEditorFragment.kt:153)");
                    }
                    // This is the wrapper branch, reached for any kind other than 0.
                    UiState uiState = (UiState) this.uiState.getValue();
                    boolean changedInstance = composer.changedInstance(this.viewModel);
                    Object rememberedValue = composer.rememberedValue();
                    if (changedInstance || rememberedValue == Composer.Companion.getEmpty()) {
                        rememberedValue = new PersonaRefreshAction(this.viewModel);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    // The key -1968309865 matches the trace key used in kind 0.
                    // rememberComposableLambda keeps one lambda instance across recompositions
                    // while taking the newly built kind 0 block.
                    EmptyComposeKt.EmptyCompose(uiState, (Function0) rememberedValue, null, null, null, null, (Function3) ComposableLambdaKt.rememberComposableLambda(-1968309865, true, new PersonaEditorComposable(this.viewModel, this.uiState, this.editorState, (byte) 0), composer, 54), composer, 1572872, 60);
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
