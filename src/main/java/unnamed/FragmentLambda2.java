/*
 * Supplies view model objects for the story chapter dialog, chosen by the action byte. Action 0
 * returns the reader view model owned by the host activity. Any other action returns a factory
 * that builds Story3ChapterDialogViewModel around the fragment's reader view model.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder;

import com.velvoto.crucio.feature.story3.chapter.Story3ChapterDialogFragment;
import com.velvoto.crucio.feature.story3.chapter.Story3ChapterDialogViewModel;
import com.velvoto.crucio.feature.story3.green_mode.Story3GreenActivity;
import com.velvoto.crucio.feature.story3.green_mode.Story3GreenReaderViewModel;
import com.velvoto.crucio.feature.story3.reader.Story3BaseReaderViewModel;
import com.velvoto.crucio.feature.story3.reader.Story3ReaderViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

public final class FragmentLambda2 implements Function0 {

    public final byte action;
    public final Story3ChapterDialogFragment fragment;

    public FragmentLambda2(Story3ChapterDialogFragment fragment, byte index) {
        this.action = index;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (action) {
            case 0: {
                Story3ChapterDialogFragment.Companion companion = Story3ChapterDialogFragment.Companion;
                // requireActivity throws IllegalStateException if the fragment is not attached;
                // the getClass call below is a null check.
                FragmentActivity activity = this.fragment.requireActivity();
                activity.getClass();
                if (activity instanceof Story3GreenActivity) {
                    // With the activity as the ViewModelStoreOwner, the dialog gets the same
                    // instance that the activity and its other fragments see for this class.
                    ViewModelProvider provider = new ViewModelProvider(activity);
                    Class<Story3GreenReaderViewModel> modelClass = Story3GreenReaderViewModel.class;
                    return (Story3BaseReaderViewModel) provider.get(modelClass);
                } else {
                    ViewModelProvider provider2 = new ViewModelProvider(activity);
                    return (Story3BaseReaderViewModel) provider2.get(Story3ReaderViewModel.class);
                }
            }
            // Covers every action other than 0; the getClass calls below throw
            // NullPointerException if the reader view model is null.
            default: {
                Story3ChapterDialogFragment.Companion companion = Story3ChapterDialogFragment.Companion;
                Story3ChapterDialogViewModel.Companion companion2 = Story3ChapterDialogViewModel.Companion;
                Story3BaseReaderViewModel model = this.fragment.getReaderViewModel();
                companion2.getClass();
                model.getClass();
                // The builder registers one initializer keyed by the view model's Kotlin class,
                // and build() turns it into a ViewModelProvider.Factory.
                InitializerViewModelFactoryBuilder builder = new InitializerViewModelFactoryBuilder();
                BindingDispatcher binder = new BindingDispatcher(model, (byte) 3);
                builder.addInitializer(Reflection.getOrCreateKotlinClass(Story3ChapterDialogViewModel.class), (kotlin.jvm.functions.Function1) binder);
                return builder.build();
            }
        }
    }
}
