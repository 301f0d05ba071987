/*
 * Builds the persona editor screen as a composable body: it fetches the editor view model from the
 * current ViewModelStoreOwner and collects its UI state, its submitting flag and the account
 * setting flow as lifecycle-aware State objects. Two remembered listeners are launched as effects
 * keyed on the fragment manager, so they are rebuilt and relaunched only as their keys change. The
 * scaffold content gets the view model plus the UI and account states, and a loading dialog is
 * driven by the submitting flag.
 */
package com.velvoto.crucio.feature.profile.persona;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.ViewModelStoreOwnerDefaults;
import androidx.lifecycle.compose.FlowExtKt;
import androidx.lifecycle.compose.LocalLifecycleOwnerKt;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner;
import androidx.lifecycle.viewmodel.compose.ViewModelKt;

import com.velvoto.compose.theme.ui.LoadingComponents;
import com.velvoto.crucio.base.instances.AuthStore;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Reflection;

import unnamed.CompatHelper;
import unnamed.EnvHolderProvider;
import unnamed.LocalContentStyle;
import unnamed.PersonaEditorComposable;
import unnamed.SimpleScaffoldKt;
import unnamed.ThemeColors2;

public final class ProfilePersonaEditorComposable implements Function2 {

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = (Integer) obj2;
        ComposableSingletons.ProfilePersonaEditorFragmentKt composableSingletons = ComposableSingletons.ProfilePersonaEditorFragmentKt.INSTANCE;
        // The low two bits of changed tell whether the caller's arguments changed; a value of 2
        // (for example changed = 2) means nothing changed, so the composer may skip the body and
        // jump to the group end.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1812039718, changed, -1, "com.velvoto.crucio.feature.profile.persona.ComposableSingletons$ProfilePersonaEditorFragmentKt.lambda$-1812039718.<anonymous> (ProfilePersonaEditorFragment.kt:103)");
            }
            FragmentManager fragmentManager = (FragmentManager) composer.consume(LocalContentStyle.LocalContentStyle);
            LifecycleOwner lifecycleOwner = composer.consume(LocalLifecycleOwnerKt.getLocalLifecycleOwner());
            ViewModelStoreOwner current = LocalViewModelStoreOwner.INSTANCE.getCurrent(composer, 6);
            // With no owner the body stops early and returns null rather than Unit.INSTANCE.
            if (current == null) {
                CompatHelper.throwIllegalState("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                return null;
            }
            CreationExtras defaultViewModelCreationExtras = ViewModelStoreOwnerDefaults.getViewModelCreationExtras(current);
            // The view model is scoped to the found owner with no key, so recompositions under the
            // same owner get the same instance.
            ViewModel viewModel = ViewModelKt.viewModel(Reflection.getOrCreateKotlinClass(ProfilePersonaEditorViewModel.class), current, (String) null, null, defaultViewModelCreationExtras, composer, 0, 0);
            ProfilePersonaEditorViewModel profilePersonaEditorViewModel = (ProfilePersonaEditorViewModel) viewModel;
            // The mask 7 marks the three nullable arguments as defaults, so the lifecycle owner
            // comes from the local and collection pauses below the default minimum state.
            State uiState = FlowExtKt.collectAsStateWithLifecycle(profilePersonaEditorViewModel.getUiStateFlow(), (LifecycleOwner) null, (Lifecycle.State) null, (CoroutineContext) null, composer, 0, 7);
            State submittingState = FlowExtKt.collectAsStateWithLifecycle(profilePersonaEditorViewModel.getSubmittingFlow(), (LifecycleOwner) null, (Lifecycle.State) null, (CoroutineContext) null, composer, 0, 7);
            State accountState = FlowExtKt.collectAsStateWithLifecycle(AuthStore.Companion.getInstance().getSettingFlow(), (LifecycleOwner) null, (Lifecycle.State) null, (CoroutineContext) null, composer, 0, 7);
            // The listener is rebuilt when any of the three instances differs from the last
            // composition, or on first composition when the slot is still empty.
            boolean changedInstance = (composer.changedInstance(fragmentManager) | composer.changedInstance(lifecycleOwner)) | composer.changedInstance(profilePersonaEditorViewModel);
            // Remembered slots are read by position, so the order of these rememberedValue calls
            // must stay fixed between compositions.
            Object nameResultListener = composer.rememberedValue();
            if (changedInstance || nameResultListener == Composer.Companion.getEmpty()) {
                nameResultListener = new ComposableSingletons.NameResultListener(fragmentManager, lifecycleOwner, profilePersonaEditorViewModel);
                composer.updateRememberedValue(nameResultListener);
            }
            // Keyed only on fragmentManager: a new listener built for a changed lifecycle owner or
            // view model alone does not restart the running effect.
            EffectsKt.LaunchedEffect(fragmentManager, (Function2) nameResultListener, composer, 0);
            boolean changedInstance2 = (composer.changedInstance(fragmentManager) | composer.changedInstance(lifecycleOwner)) | composer.changedInstance(profilePersonaEditorViewModel);
            Object descResultListener = composer.rememberedValue();
            if (changedInstance2 || descResultListener == Composer.Companion.getEmpty()) {
                descResultListener = new ComposableSingletons.DescResultListener(fragmentManager, lifecycleOwner, profilePersonaEditorViewModel);
                composer.updateRememberedValue(descResultListener);
            }
            EffectsKt.LaunchedEffect(fragmentManager, (Function2) descResultListener, composer, 0);
            ThemeColors2.INSTANCE.getClass();
            long backgroundColor = ThemeColors2.colors(composer).backgroundColor;
            // Content lambda is remembered under a fixed key and given the view model with the UI
            // and account states; the scaffold background is the theme background color read just
            // above.
            SimpleScaffoldKt.simpleScaffold(null, null, ComposableSingletons.ProfilePersonaEditorFragmentKt.composableLambdaFive, null, backgroundColor, 0L, ComposableLambdaKt.rememberComposableLambda(1336475752, true, new PersonaEditorComposable(profilePersonaEditorViewModel, uiState, accountState, (byte) 1), composer, 54), composer, 1573248, 43);
            // Reading the value here subscribes this scope, so each change of the submitting flow
            // recomposes it and updates the dialog's shown flag.
            final boolean isSubmitting = ((Boolean) submittingState.getValue()).booleanValue();
            boolean changedInstance3 = composer.changedInstance(profilePersonaEditorViewModel);
            Object dismissCallback = composer.rememberedValue();
            if (changedInstance3 || dismissCallback == Composer.Companion.getEmpty()) {
                // Built once per view model instance and reused as the dialog's dismiss callback.
                dismissCallback = new EnvHolderProvider(profilePersonaEditorViewModel, (byte) 20);
                composer.updateRememberedValue(dismissCallback);
            }
            final Function0 onDismiss = (Function0) dismissCallback;
            LoadingComponents.LoadingDialog(isSubmitting, onDismiss, null, composer, 0, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Skipped composition keeps the previous output of this group untouched.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
