/*
 * Resolves reader view models for a Story3TimeupDialog from its host activity, whenever the
 * function is invoked. Id 0 returns the activity-scoped reader view model, choosing the green
 * reader when the activity is a Story3GreenActivity. Any other id reads the dialog's
 * readerViewModelLazy and, when that value is a Story3ReaderViewModel, returns an activity-scoped
 * Story3ReaderActionViewModel built from it; otherwise it returns null. Both paths call
 * requireActivity, so they throw if the dialog is not attached.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.velvoto.crucio.feature.story3.green_mode.Story3GreenActivity;
import com.velvoto.crucio.feature.story3.green_mode.Story3GreenReaderViewModel;
import com.velvoto.crucio.feature.story3.reader.Story3BaseReaderViewModel;
import com.velvoto.crucio.feature.story3.reader.Story3ReaderActionViewModel;
import com.velvoto.crucio.feature.story3.reader.Story3ReaderViewModel;
import com.velvoto.crucio.feature.story3.timeup.Story3TimeupDialog;

import kotlin.jvm.functions.Function0;

public final class ReaderViewModelSupplier implements Function0 {
    public final byte id;
    public final Story3TimeupDialog dialog;

    public ReaderViewModelSupplier(Story3TimeupDialog dialog, byte id) {
        this.id = id;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0: {
                // The green mode activity hosts its own reader view model
                FragmentActivity activity = this.dialog.requireActivity();
                // The provider is scoped to the activity, so the dialog gets the same instance as
                // the activity and its other fragments.
                return activity instanceof Story3GreenActivity
                        ? (Story3BaseReaderViewModel) new ViewModelProvider(activity)
                        .get(Story3GreenReaderViewModel.class)
                        : (Story3BaseReaderViewModel) new ViewModelProvider(activity)
                        .get(Story3ReaderViewModel.class);
            }
            default: {
                // Calling getValue creates the lazy value the first time and returns the same
                // value on later calls.
                Story3BaseReaderViewModel value = (Story3BaseReaderViewModel) this.dialog.readerViewModelLazy.getValue();
                Story3ReaderActionViewModel actionViewModel = null;
                Story3ReaderViewModel readerViewModel;
                // A value that is not a Story3ReaderViewModel, including null, leaves
                // readerViewModel null, so the method returns null.
                if (value instanceof Story3ReaderViewModel) {
                    readerViewModel = (Story3ReaderViewModel) value;
                } else {
                    readerViewModel = null;
                }
                // Only the regular reader has an action view model
                if (readerViewModel != null) {
                    FragmentActivity activity = this.dialog.requireActivity();
                    // The factory is only used when the activity's store has no
                    // Story3ReaderActionViewModel yet; after that, the existing instance is
                    // returned.
                    ViewModelProvider.Factory factory = Story3ReaderActionViewModel.Companion.createFactory(readerViewModel);
                    actionViewModel = new ViewModelProvider(activity, factory).get(Story3ReaderActionViewModel.class);
                }
                return actionViewModel;
            }
        }
    }
}
