/*
 * Collects a Boolean flow and mirrors it onto a loading dialog over UgcWritingContainerActivity:
 * true creates and shows a new LoadingDialogFragment through the activity's support fragment
 * manager, and false asks the companion to dismiss the dialog through that same manager.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.velvoto.crucio.feature.ugc_dialog.writing.UgcWritingContainerActivity;
import com.velvoto.crucio.ui.dialog.LoadingDialogFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class LoadingStateCollector2 implements FlowCollector {
    public final UgcWritingContainerActivity activity;

    public LoadingStateCollector2(UgcWritingContainerActivity ugcWritingContainerActivity) {
        this.activity = ugcWritingContainerActivity;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        // The value is cast and unboxed, so the flow must emit non-null Booleans; each true
        // creates a fresh fragment, so two trues in a row make two create and show calls.
        if (((Boolean) obj).booleanValue()) {
            LoadingDialogFragment.Companion companion = LoadingDialogFragment.Companion;
            LoadingDialogFragment.Companion.create(false).showDialog(this.activity.getSupportFragmentManager());
        } else {
            LoadingDialogFragment.Companion companion2 = LoadingDialogFragment.Companion;
            FragmentActivity fragmentActivity = this.activity;
            FragmentManager supportFragmentManager = fragmentActivity.getSupportFragmentManager();
            companion2.getClass();
            LoadingDialogFragment.Companion.dismiss(supportFragmentManager);
        }
        // Returns without suspending, so the flow continues as soon as the show or dismiss call
        // returns.
        return Unit.INSTANCE;
    }
}
