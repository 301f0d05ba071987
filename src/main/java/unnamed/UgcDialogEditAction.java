/*
 * Supplies three actions tied to the fragment, chosen by kind. Kind 0 builds a ViewModel factory
 * for the sendbar view model, kind 1 creates an audio record popup host for the fragment, and any
 * other value clears the sendbar editor text.
 */
package unnamed;

import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder;

import com.velvoto.crucio.databinding.IncludeUgcPublishSendbar2Binding;
import com.velvoto.crucio.feature.ugc_dialog.dialog_editor.UgcDialogEditFragment;
import com.velvoto.crucio.feature.ugc_dialog.writing.UgcWritingViewModel;
import com.velvoto.crucio.feature.ugc_dialog.writing.sendbar.UgcWritingSendbarViewModel;
import com.velvoto.crucio.ui.media.audio.AudioRecordPopupHost;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class UgcDialogEditAction implements Function0 {
    public final byte kind;
    public final UgcDialogEditFragment fragment;

    public UgcDialogEditAction(UgcDialogEditFragment ugcDialogEditFragment, byte kind) {
        this.kind = kind;
        this.fragment = ugcDialogEditFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                UgcDialogEditFragment.Companion companion = UgcDialogEditFragment.Companion;
                UgcWritingSendbarViewModel.Companion.getClass();
                // The writing view model is read when the factory is built and captured by
                // initializer kind 11, so the sendbar view model is created from this instance.
                UgcWritingViewModel viewModel = this.fragment.getWritingViewModel();
                viewModel.getClass();
                InitializerViewModelFactoryBuilder initializerViewModelFactoryBuilder = new InitializerViewModelFactoryBuilder();
                ViewModelInitializer initializer = new ViewModelInitializer(viewModel, (byte) 11);
                KClass sendbarViewModelClass = Reflection.getOrCreateKotlinClass(UgcWritingSendbarViewModel.class);
                // Only the sendbar view model class is registered, so the built factory has no
                // initializer for any other class.
                initializerViewModelFactoryBuilder.addInitializer(sendbarViewModelClass, initializer);
                return initializerViewModelFactoryBuilder.build();
            case 1:
                return new AudioRecordPopupHost(this.fragment);
            default:
                IncludeUgcPublishSendbar2Binding includeUgcPublishSendbar2Binding = this.fragment.getSendbarBinder().getBinding();
                // The binding is null when the sendbar views are not bound; nothing is cleared
                // then, and Unit is still returned.
                if (includeUgcPublishSendbar2Binding != null) {
                    includeUgcPublishSendbar2Binding.editorEditText.setText("");
                }
                return Unit.INSTANCE;
        }
    }
}
