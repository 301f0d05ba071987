/*
 * Flow collector that turns the report screen's loading state into a loading dialog on the
 * fragment's child fragment manager: true shows a dialog, false dismisses it.
 */
package unnamed;

import androidx.fragment.app.FragmentManager;

import com.velvoto.crucio.feature.report.common.Report2Fragment;
import com.velvoto.crucio.ui.dialog.LoadingDialogFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class ReportLoadingCollector implements FlowCollector {
    public ReportLoadingCollector(Report2Fragment report2Fragment) {
        this.fragment = report2Fragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        boolean loading = ((Boolean) obj).booleanValue();
        Report2Fragment report2Fragment = this.fragment;
        if (loading) {
            // Each true emission creates and shows a new non-cancelable dialog (argument false),
            // so two true values in a row ask for two shows.
            LoadingDialogFragment.Companion.create(false).showDialog(report2Fragment.getChildFragmentManager());
        } else {
            LoadingDialogFragment.Companion companion = LoadingDialogFragment.Companion;
            FragmentManager childFragmentManager = report2Fragment.getChildFragmentManager();
            companion.getClass();
            // Dismissal goes through the companion on the same child fragment manager that showed
            // the dialog; using another manager would not find it.
            LoadingDialogFragment.Companion.dismiss(childFragmentManager);
        }
        return Unit.INSTANCE;
    }

    public final Report2Fragment fragment;
}
